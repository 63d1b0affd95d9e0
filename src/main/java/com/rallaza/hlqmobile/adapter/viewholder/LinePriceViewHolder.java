/*
 * Caches the name, description, actual price and price text views of one row. The adapter can then
 * set their text on each bind without repeating findViewById lookups.
 */
package com.rallaza.hlqmobile.adapter.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallaza.hlqmobile.R;

public class LinePriceViewHolder extends RecyclerView.ViewHolder {
    private TextView nameTV;

    private TextView descTV;

    //实际金额
    private TextView actualPriceTV;

    private TextView priceTV;

    public LinePriceViewHolder(@NonNull View itemView) {
        // Each id must exist in the inflated row layout; findViewById returns null for a missing
        // id, and that null reaches the binding code through the getter.
        super(itemView);
        nameTV = itemView.findViewById(R.id.lineNameTV);
        descTV = itemView.findViewById(R.id.lineDescTV);
        actualPriceTV = itemView.findViewById(R.id.actualPriceTV);
        priceTV = itemView.findViewById(R.id.priceTV);
    }

    public TextView getNameTV() {
        return nameTV;
    }

    public TextView getDescTV() {
        return descTV;
    }

    public TextView getActualPriceTV() {
        return actualPriceTV;
    }

    public TextView getPriceTV() {
        return priceTV;
    }

}
