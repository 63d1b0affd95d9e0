/*
 * Binds a list of alarm records to rows built from the alarm layout, each showing a heading, the
 * record's content and its formatted creation time; an optional title set through setTitle
 * replaces every row's heading.
 */
package com.rallaza.hlqmobile.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallaza.hlqmobile.R;
import com.rallaza.hlqmobile.adapter.viewholder.AlarmViewHolder;
import com.rallaza.hlqmobile.bean.AlarmBean;
import com.rallaza.hlqmobile.utils.TimeUtils;

import java.util.List;

public class AlarmAdapter extends RecyclerView.Adapter<AlarmViewHolder> {

    private Context context;
    private List<AlarmBean> alarmBeans;
    /**
     * Null or empty lets each row build its own heading; setTitle does not notify the adapter, so
     * rows already on screen keep their old heading until rebound.
     */
    private String title;

    public AlarmAdapter(Context context, List<AlarmBean> alarmBeans) {
        this.context = context;
        this.alarmBeans = alarmBeans;
    }

    @NonNull
    @Override
    public AlarmViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_alarm, viewGroup, false);
        AlarmViewHolder alarmViewHolder = new AlarmViewHolder(view);
        return alarmViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmViewHolder alarmViewHolder, int i) {
        // The fallback heading is the currency type with underscores turned into slashes and
        // upper-cased, so "btc_usdt" becomes "BTC/USDT"; a non-empty title wins for every row.
        String currencyType = alarmBeans.get(i).getCurrencyType().replace("_", "/");
        alarmViewHolder.getTitleTV().setText(TextUtils.isEmpty(title) ? currencyType.toUpperCase() : title);
        alarmViewHolder.getContentTV().setText(alarmBeans.get(i).getContent());
        alarmViewHolder.getTimeTV().setText(TimeUtils.getStrTime(alarmBeans.get(i).getCreatedDate()));
    }

    @Override
    public int getItemCount() {
        return alarmBeans.size();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
