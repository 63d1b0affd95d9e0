/*
 * Holds one alarm row of a RecyclerView list. It looks up the row's time, title and content text
 * views once, so binding code can fill a recycled row through the getters without searching the
 * layout again.
 */
package com.rallaza.hlqmobile.adapter.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallaza.hlqmobile.R;

public class AlarmViewHolder extends RecyclerView.ViewHolder {

    private TextView titleTV;

    private TextView contentTV;

    private TextView timeTV;

    public AlarmViewHolder(@NonNull View itemView) {
        super(itemView);
        timeTV = itemView.findViewById(R.id.alarm_time_tv);
        titleTV = itemView.findViewById(R.id.alarm_title_tv);
        contentTV = itemView.findViewById(R.id.alarm_content_tv);
    }

    public TextView getTitleTV() {
        return titleTV;
    }

    public TextView getContentTV() {
        return contentTV;
    }

    public TextView getTimeTV() {
        return timeTV;
    }
}
