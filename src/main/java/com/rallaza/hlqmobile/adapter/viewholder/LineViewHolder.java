/*
 * Keeps the name label and SwitchCompat of one list row, found once in the constructor, for an
 * adapter to read or replace through the accessors.
 */
package com.rallaza.hlqmobile.adapter.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.rallaza.hlqmobile.R;

public class LineViewHolder extends RecyclerView.ViewHolder {

    private TextView nameTV;
    private SwitchCompat switchCompat;

    public LineViewHolder(@NonNull View itemView) {
        super(itemView);
        nameTV = itemView.findViewById(R.id.nameTV);
        switchCompat = itemView.findViewById(R.id.switchCompat);
    }

    public TextView getNameTV() {
        return nameTV;
    }

    /**
     * Only replaces the cached reference; the view inside itemView is unchanged, so text set on a
     * replacement TextView does not show in this row.
     */
    public void setNameTV(TextView nameTV) {
        this.nameTV = nameTV;
    }

    public SwitchCompat getSwitchCompat() {
        return switchCompat;
    }

    public void setSwitchCompat(SwitchCompat switchCompat) {
        this.switchCompat = switchCompat;
    }
}
