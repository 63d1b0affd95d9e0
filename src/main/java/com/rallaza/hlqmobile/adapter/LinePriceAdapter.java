/*
 * Shows selectable price plans as rows with a period name, the price actually charged and, when a
 * discount exists, the struck-through regular price and the saving. A single selected position,
 * starting at the first row, drives each row's selected state; a tap moves it, rebinds all rows
 * and then reports the row to the registered listener.
 */
package com.rallaza.hlqmobile.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallaza.hlqmobile.R;
import com.rallaza.hlqmobile.adapter.viewholder.LinePriceViewHolder;
import com.rallaza.hlqmobile.bean.ServicePriceGens;

import java.util.List;

public class LinePriceAdapter extends RecyclerView.Adapter<LinePriceViewHolder> {

    private List<ServicePriceGens> servicePriceGens;
    private Context context;
    /**
     * Index of the highlighted plan; it starts at 0, so the first plan is highlighted before any
     * tap.
     */
    private int selPosition = 0;
    private OnItemClickListener onItemClickListener = null;

    public LinePriceAdapter(List<ServicePriceGens> servicePriceGens, Context context) {
        this.servicePriceGens = servicePriceGens;
        this.context = context;
    }

    @NonNull
    @Override
    public LinePriceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_buy_line, viewGroup, false);
        LinePriceViewHolder linePriceViewHolder = new LinePriceViewHolder(view);
        return linePriceViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final LinePriceViewHolder linePriceViewHolder, final int i) {

        // The regular price is always drawn struck through but becomes visible only when a
        // discounted nowPrice exists.
        linePriceViewHolder.getPriceTV().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        linePriceViewHolder.getActualPriceTV().setText(genActualPrice(servicePriceGens.get(i)));
        linePriceViewHolder.getNameTV().setText(genName(servicePriceGens.get(i)));

        if (servicePriceGens.get(i).getNowPrice() == 0) {//没有折扣
            // INVISIBLE rather than GONE keeps the space these views take, so rows line up whether
            // or not they have a discount.
            linePriceViewHolder.getPriceTV().setVisibility(View.INVISIBLE);
            linePriceViewHolder.getDescTV().setVisibility(View.INVISIBLE);
        } else {
            // Both figures scale periodPrice down by 100 to match nowPrice, which is in yuan:
            // periodPrice 3000 and nowPrice 20 show a regular price of 30 and a saving of 10.
            linePriceViewHolder.getPriceTV().setText(servicePriceGens.get(i).getPeriodPrice() / 100 + "");
            linePriceViewHolder.getPriceTV().setVisibility(View.VISIBLE);
            linePriceViewHolder.getDescTV().setVisibility(View.VISIBLE);
            linePriceViewHolder.getDescTV().setText("节省" + (servicePriceGens.get(i).getPeriodPrice() / 100 - servicePriceGens.get(i).getNowPrice()));
        }
        // This check runs last, so promotion 1 replaces the saving text with its own label and
        // shows the description even when there is no discount.
        if (servicePriceGens.get(i).getPromotion() == 1) {
            linePriceViewHolder.getDescTV().setText("新手特权");
            linePriceViewHolder.getDescTV().setVisibility(View.VISIBLE);
        }

        linePriceViewHolder.getActualPriceTV().setText(genActualPrice(servicePriceGens.get(i)));
        linePriceViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler keeps the position from bind time, and notifyDataSetChanged rebinds
                // every row so the old and new highlights update together. setOnItemClickListener
                // must be called before any tap, because the listener is invoked directly.
                selPosition = i;
                notifyDataSetChanged();
                onItemClickListener.onItemClick(linePriceViewHolder.itemView, i);
            }
        });

        // This is set on every bind because rows are recycled; without it, a reused row could keep
        // another plan's highlight.
        linePriceViewHolder.itemView.setSelected(i == selPosition);

    }

    private String genName(ServicePriceGens servicePriceGens) {
        String name = "";
        // Unit 1 counts days. Any other unit is read as months, and only 1, 3, 6 and 12 get a name;
        // other periods give an empty string.
        if (servicePriceGens.getPeriodUnit() == 1) {
            name = servicePriceGens.getPeriod() + "天";
        } else {
            switch (servicePriceGens.getPeriod()) {
                case 1: {//1个月
                    name = "一个月";
                    break;
                }
                case 3: {
                    name = "一季度";
                    break;
                }
                case 6: {
                    name = "半年";
                    break;
                }
                case 12: {
                    name = "一年";
                    break;
                }
            }
        }
        return name;
    }


    private String genActualPrice(ServicePriceGens gens) {
        /**
         * 折扣后的价格，单位是元，如果不是折扣，那么折扣后价格为0
         * */
        StringBuilder sb = new StringBuilder("¥");

        // With nowPrice 0 and periodPrice 3000, the figure after the ¥ sign is 30.
        if (gens.getNowPrice() != 0) {
            sb.append(gens.getNowPrice());
        } else {
            sb.append(gens.getPeriodPrice() / 100);
        }


        return sb.toString();
    }


    @Override
    public int getItemCount() {
        return servicePriceGens.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
