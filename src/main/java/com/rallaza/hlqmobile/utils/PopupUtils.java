/*
 * Shows a bottom popup that lists service price plans and updates a total price label as the user
 * picks one. showChoosePop inflates the layout, binds the list to a vertical RecyclerView through
 * LinePriceAdapter, shows the first plan's price by default, and anchors the window at the bottom
 * of the window that holds targetView. The wxPayTV button only opens a notice dialog; no payment
 * call is made here.
 */
package com.rallaza.hlqmobile.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rallaza.hlqmobile.R;
import com.rallaza.hlqmobile.adapter.LinePriceAdapter;
import com.rallaza.hlqmobile.bean.ServicePriceGens;

import java.util.List;

public class PopupUtils {
    /**
     * servicePriceGensList needs at least one entry, because get(0) is read before any tap and
     * throws on an empty list. The same list backs the adapter and the click handler, so an
     * adapter position indexes straight into it.
     */
    public static void showChoosePop(final Activity activity, View targetView, final List<ServicePriceGens> servicePriceGensList) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.layout_buy_line, null);
        // Declared final so the item click listener below can update it.
        final TextView priceTV = popupView.findViewById(R.id.totalPriceTV);
        final TextView wxPayTV = popupView.findViewById(R.id.wxPayTV);
        wxPayTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's single button only dismisses it.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setTitle("提示");
                alertDialog.setMessage("APP暂不支撑微信支付");
                alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.create().show();
            }
        });

        RecyclerView recyclerView = popupView.findViewById(R.id.recyclerView);
        final LinePriceAdapter linePriceAdapter = new LinePriceAdapter(servicePriceGensList, activity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(linePriceAdapter);

        // Spans the full screen width and wraps its content height.
        PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);//外部可点击
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismiss the activity window's alpha goes back to 1, fully opaque, and
                // FLAG_BLUR_BEHIND is added to the window.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
                activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            }
        });
        //默认第一个
        if (servicePriceGensList.get(0).getNowPrice().intValue() == 0) {
            // A zero nowPrice shows periodPrice divided by 100 with integer division, so 1999
            // becomes "¥19". Any other nowPrice is shown as it is after "¥".
            priceTV.setText("¥" + servicePriceGensList.get(0).getPeriodPrice().intValue() / 100);
        } else {
            priceTV.setText("¥" + servicePriceGensList.get(0).getNowPrice());
        }

        linePriceAdapter.setOnItemClickListener(new LinePriceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same rule as the default price: nowPrice is compared through intValue, so any
                // value that truncates to 0 counts as zero and shows periodPrice/100, e.g. 2500
                // gives ¥25.
                if (servicePriceGensList.get(position).getNowPrice().intValue() == 0) {
                    priceTV.setText("¥" + servicePriceGensList.get(position).getPeriodPrice().intValue() / 100);
                } else {
                    priceTV.setText("¥" + servicePriceGensList.get(position).getNowPrice());
                }
            }
        });
        // Gravity.BOTTOM with zero offsets places the popup flush with the bottom of the window
        // that holds targetView.
        popupWindow.showAtLocation(targetView, Gravity.BOTTOM, 0, 0);
    }
}
