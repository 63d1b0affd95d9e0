/*
 * Lists notification lines, each with a switch whose taps are sent to the service-detail presenter
 * as a new on/off notify type for that line, tagged with the adapter's channel and optional
 * strategy. The strategy is fixed by the five-argument constructor or later by setStrategy; the
 * four-argument form leaves it null.
 */
package com.rallaza.hlqmobile.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallaza.hlqmobile.R;
import com.rallaza.hlqmobile.adapter.viewholder.LineViewHolder;
import com.rallaza.hlqmobile.bean.LineBean;
import com.rallaza.hlqmobile.mvp.present.ServiceDetailPresent;

import java.util.List;

public class LineAdapter extends RecyclerView.Adapter<LineViewHolder> {

    private List<LineBean> lineBeans;
    private Context context;
    private ServiceDetailPresent detailPresent;
    private int channel;//0  是公众号 1是电话号
    private Integer strategy;//策略共享不为空

    public LineAdapter(List<LineBean> lineBeans, Context context, ServiceDetailPresent detailPresent, int channel, int strategy) {
        this.lineBeans = lineBeans;
        this.context = context;
        this.detailPresent = detailPresent;
        this.channel = channel;
        this.strategy = strategy;
    }

    public LineAdapter(List<LineBean> lineBeans, Context context, ServiceDetailPresent detailPresent, int channel) {
        this.lineBeans = lineBeans;
        this.context = context;
        this.detailPresent = detailPresent;
        this.channel = channel;
    }

    /**
     * Affects only taps made after the call, because the value is read inside each click handler
     * rather than at bind time.
     */
    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    @NonNull
    @Override
    public LineViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_line, viewGroup, false);
        LineViewHolder lineViewHolder = new LineViewHolder(view);
        return lineViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final LineViewHolder lineViewHolder, int i) {

        final LineBean lineBean = lineBeans.get(i);

        lineViewHolder.getNameTV().setText(lineBean.getLineName() + "(" + lineBean.getLineSimpleName() + ")");
        // An isActive of 1 shows the switch on; any other value shows it off.
        lineViewHolder.getSwitchCompat().setChecked(lineBean.getIsActive() == 1);
        lineViewHolder.getSwitchCompat().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A SwitchCompat toggles itself before its click listener runs, so this reads the
                // new state: turning it on sends 1 and turning it off sends 0.
                int type = lineViewHolder.getSwitchCompat().isChecked() ? 1 : 0;
                // With the four-argument constructor and no setStrategy call, strategy stays null
                // and the presenter receives null.
                if (strategy != null) {
                    detailPresent.setLineNotifyType(lineBean.getLineId(), channel, type, strategy);
                } else {
                    detailPresent.setLineNotifyType(lineBean.getLineId(), channel, type, null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lineBeans.size();
    }

}
