/*
 * Caches the icon and five text views of one service row, all resolved once from itemView. Adapter
 * binding can then set the image and text through the getters on every recycled row without new
 * lookups.
 */
package com.rallaza.hlqmobile.adapter.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallaza.hlqmobile.R;

public class ServiceViewHolder extends RecyclerView.ViewHolder {

    private ImageView serviceIconIV;

    private TextView nameTV;

    private TextView statusTV;

    private TextView descTV;

    private TextView detailTV;

    private TextView newCoinTV;

    /**
     * All six lookups search only itemView, so the ids must belong to this row's layout; an id
     * missing from it leaves that field null, and its getter returns null.
     */
    public ServiceViewHolder(@NonNull View itemView) {
        super(itemView);
        serviceIconIV = itemView.findViewById(R.id.serviceIconIV);
        nameTV = itemView.findViewById(R.id.serviceNameTV);
        statusTV = itemView.findViewById(R.id.serviceStatusTV);
        descTV = itemView.findViewById(R.id.serviceDescTV);
        detailTV = itemView.findViewById(R.id.serviceDetailTV);
        newCoinTV = itemView.findViewById(R.id.newCoinTV);
    }

    public ImageView getServiceIconIV() {
        return serviceIconIV;
    }

    public TextView getNameTV() {
        return nameTV;
    }

    public TextView getStatusTV() {
        return statusTV;
    }

    public TextView getDescTV() {
        return descTV;
    }

    public TextView getDetailTV() {
        return detailTV;
    }

    public TextView getNewCoinTV() {
        return newCoinTV;
    }
}
