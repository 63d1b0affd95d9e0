/*
 * Lists currencies as subscribable services, each row with a circular icon, a formatted
 * description and a status line showing either the remaining subscription days or the first plan's
 * price and period. Tapping the detail link opens the service detail screen, or sends a WeChat
 * authorization request instead when the stored user token is empty. Tapping the status line opens
 * the plan chooser popup anchored on the root view passed to the constructor.
 */
package com.rallaza.hlqmobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rallaza.hlqmobile.AppContext;
import com.rallaza.hlqmobile.R;
import com.rallaza.hlqmobile.adapter.viewholder.ServiceViewHolder;
import com.rallaza.hlqmobile.bean.CurrencyBean;
import com.rallaza.hlqmobile.bean.ServicePriceGens;
import com.rallaza.hlqmobile.mvp.views.ServiceDetailActivity;
import com.rallaza.hlqmobile.utils.PopupUtils;
import com.rallaza.hlqmobile.weight.GlideCircleTransform;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceViewHolder> {

    private Context context;
    private List<CurrencyBean> currencyBeans;
    private String desc;
    private RequestOptions requestOptions;
    private LoginListener loginListener;
    private View rootView;
    private IWXAPI api;

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public ServiceAdapter(Context context, List<CurrencyBean> currencyBeans, View rootView) {
        this.context = context;
        this.currencyBeans = currencyBeans;
        this.rootView = rootView;
        // Built once and reused for every icon load, so each image is center-cropped and then made
        // circular.
        requestOptions = new RequestOptions()
                .centerCrop()
                .transform(new GlideCircleTransform());
        // Format string that receives the currency name on each bind.
        desc = context.getResources().getString(R.string.service_desc);
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_service, viewGroup, false);
        ServiceViewHolder serviceViewHolder = new ServiceViewHolder(view);
        return serviceViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder serviceViewHolder, int i) {
        final CurrencyBean serviceBean = currencyBeans.get(i);
        serviceViewHolder.getNameTV().setText(serviceBean.getCurrencyName());
        Glide.with(context).load(serviceBean.getSkuPic()).apply(requestOptions).into(serviceViewHolder.getServiceIconIV());
        serviceViewHolder.getDescTV().setText(String.format(desc, serviceBean.getCurrencyName()));

        // Cleared first because rows are recycled: when neither branch below sets the status, for
        // example for a subscribed item whose daysRest is null or negative, the row would
        // otherwise keep a previous item's text.
        serviceViewHolder.getStatusTV().setText("");
        if (serviceBean.getHasSub() == 1) {
            if (serviceBean.getDaysRest() != null && serviceBean.getDaysRest() >= 0) {
                serviceViewHolder.getStatusTV().setText(processDaysRest(serviceBean.getDaysRest()) + "|续费");
            }
        } else if (serviceBean.getServicePriceGens() != null && serviceBean.getServicePriceGens().size() > 0) {

            StringBuilder sb = new StringBuilder("¥");

            // Only the first plan is shown: a positive nowPrice is used as-is, otherwise
            // periodPrice is scaled down by 100. For example, nowPrice 0, periodPrice 3000, a
            // monthly unit and period 3 build ¥30|一季度订阅.
            if (serviceBean.getServicePriceGens().get(0).getNowPrice() > 0) {
                sb.append(serviceBean.getServicePriceGens().get(0).getNowPrice());
                sb.append("|");
            } else {
                sb.append(serviceBean.getServicePriceGens().get(0).getPeriodPrice() / 100);
                sb.append("|");
            }

            // Promotional plans skip the period text, so the line holds only the price, the
            // separator and the subscribe word.
            if (serviceBean.getServicePriceGens().get(0).getPromotion() != 1 ) {//不是新手价格
                sb.append(generatePeriodDescription(serviceBean.getServicePriceGens().get(0)));
            }
            sb.append("订阅");

            serviceViewHolder.getStatusTV().setText(sb.toString());
        }


        serviceViewHolder.getDetailTV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //没有登陆的时候
                if (AppContext.instance.getUserBean().getToken().isEmpty()) {
                    login();
                    return;
                }

                Intent intent = new Intent(context, ServiceDetailActivity.class);
                intent.putExtra("serviceBean", serviceBean);
                context.startActivity(intent);
            }
        });

        serviceViewHolder.getStatusTV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an Activity here, because it is cast before the popup is
                // shown.
                PopupUtils.showChoosePop((Activity) context, rootView, serviceBean.getServicePriceGens());
            }
        });
    }

    private void login() {
        final SendAuth.Req req = new SendAuth.Req();
        // Asks the WeChat SDK for the user-info scope; the response is delivered outside this
        // adapter.
        req.scope = "snsapi_userinfo";
        req.state = "none";
        api.sendReq(req);
    }

    private String generatePeriodDescription(ServicePriceGens gens) {
        String desc = "";
        // Unit 1 means days, so period 7 gives 7 followed by the day character. Any other unit is
        // read as months, where only 1, 3, 6 and 12 are named and any other period yields an empty
        // string.
        if (gens.getPeriodUnit() == 1) {
            desc = gens.getPeriod() + "天";
        } else {
            switch (gens.getPeriod()) {
                case 1: {//1个月
                    desc = "一个月";
                    break;
                }
                case 3: {
                    desc = "一季度";
                    break;
                }
                case 6: {
                    desc = "半年";
                    break;
                }
                case 12: {//一年
                    desc = "一年";
                    break;
                }
            }

        }

        return desc;
    }

    private String processDaysRest(int daysRest) {
        // A positive count shows the number of days left, and 0 shows the less-than-a-day text;
        // the only caller passes values of 0 or more.
        if (daysRest > 0) {
            return "剩余" + daysRest + "天";
        }else {
            return "不足一天";
        }
    }

    @Override
    public int getItemCount() {
        return currencyBeans.size();
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public interface LoginListener {
        void login();
    }
}
