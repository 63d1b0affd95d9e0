/*
 * Declares the server endpoints the app calls through Retrofit, which builds the implementation
 * from these annotations; each method returns an RxJava Observable of a BaseBean wrapping the
 * typed payload. The GET methods pass their arguments as query strings or as an {id} path segment,
 * while login, appBinding and subWaring post a RequestBody that the caller builds.
 * setLineNotifyType is a POST, yet it sends all its values as query parameters and has no body.
 * Each path begins with a slash, so Retrofit resolves it against the root of the base URL's host
 * and drops any path the base URL has.
 */
package com.rallaza.hlqmobile.net;

import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.rallaza.hlqmobile.bean.AlarmSubStatusBean;
import com.rallaza.hlqmobile.bean.BaseBean;
import com.rallaza.hlqmobile.bean.CurrencyBean;
import com.rallaza.hlqmobile.bean.FilterBean;
import com.rallaza.hlqmobile.bean.HistoricalQuotationsBean;
import com.rallaza.hlqmobile.bean.LineBean;
import com.rallaza.hlqmobile.bean.PhoneCountBean;
import com.rallaza.hlqmobile.bean.UserBean;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every method sends the same two headers: a JSON content type in UTF-8 and an Accept that allows
 * any type. Retrofit leaves out a query parameter whose value is null, so a null strategy in
 * setLineNotifyType or a null beforeDate in getHistoricalQuotationList is left off the URL,
 * whereas primitive int parameters are always sent. In getServiceDetail the currency id fills the
 * path, so id 7 with channel 1 and strategy 2 requests
 * /hlq/currency/settings/7?channel=1&strategy=2. getWaringSub fills the same kind of segment with
 * an alarm type, and getCurrencyList pages with page and rows plus a type filter.
 */
public interface APIService {
    /**
     * 获取配置
     */
    @GET("/hlq/static_json/android_config.json")
    @Headers({
        "Content-Type: application/json;charset=UTF-8",
        "Accept: */*"
    })
    Observable<BaseBean<JsonObject>>getConfigInfo();

    /**
     * 登录
     */
    @POST("/hlq/u/appLogin")
    @Headers({
        "Content-Type: application/json;charset=UTF-8",
        "Accept: */*"
    })
    Observable<BaseBean<UserBean>> login(@Body RequestBody body);

    /**
     * 获取货币对列表
     */
    @GET("/hlq/currency/list")
    @Headers({
        "Content-Type: application/json;charset=UTF-8",
        "Accept: */*"
    })
    Observable<BaseBean<ArrayList<CurrencyBean>>> getCurrencyList(@Query("page") int page,
                                                                  @Query("rows") int rows,
                                                                  @Query("type") int type);

    /**
     * 订阅货币对价格
     */
    @POST("/hlq/currency/set")
    @Headers({
        "Content-Type: application/json;charset=UTF-8",
        "Accept: */*"
    })
    Observable<BaseBean<String>> setLineNotifyType(@Query("lineId") int lineId,
                                                   @Query("channel") int channel,
                                                   @Query("isActive") int isActive,
                                                   @Query("strategy") @Nullable Integer strategy);

    /**
     * 返回History
     */
    @GET("/hlq/currency/historicalQuotations")
    @Headers({
        "Content-Type: application/json;charset=UTF-8",
        "Accept: */*"
    })
    Observable<BaseBean<HistoricalQuotationsBean>> getHistoricalQuotationList(@Query("currencyId") int currencyId,
                                                                              @Query("periodType") String periodType,
                                                                              @Query("rows") int rows,
                                                                              @Query("beforeDate") Long beforeDate,
                                                                              @Query("strategy") int strategy);

    /**
     * 总的查询次数
     */
    @GET("/hlq/u/phoneCount")
    @Headers({
        "Content-Type: application/json;charset=UTF-8",
        "Accept: */*"
    })
    Observable<BaseBean<PhoneCountBean>> getPhoneCount();


    /**
     * 绑定
     */
    @POST("/hlq/u/appBinding")
    @Headers({
        "Content-Type: application/json;charset=UTF-8",
        "Accept: */*"
    })
    Observable<BaseBean<String>> appBinding(@Body RequestBody body);


    /**
     * 获取当前用户, 货币对的订阅信息
     */
    @GET("/hlq/currency/settings/{id}")
    @Headers({
        "Content-Type: application/json;charset=UTF-8",
        "Accept: */*"
    })
    Observable<BaseBean<ArrayList<LineBean>>> getServiceDetail(@Path("id") int currencyId,
                                                               @Query("channel") int channel,
                                                               @Query("strategy") int strategy);

    /**
     * 获取当前报警订阅状态
     */
    @GET("/hlq/currency/settings/alarmType/{id}")
    @Headers({
    "Content-Type: application/json;charset=UTF-8",
    "Accept: */*"
    })
    Observable<BaseBean<AlarmSubStatusBean>> getWaringSub(@Path("id") int alarmType);

    /**
     * 订阅报警
     */
    @POST("/hlq/currency/settings/alarmType")
    @Headers({
        "Content-Type: application/json;charset=UTF-8",
        "Accept: */*"
    })
    Observable<BaseBean<Integer>> subWaring(@Body RequestBody requestBody);


    /**
     * 获取筛选数据
     */
    @GET("/hlq/currency/filters")
    @Headers({
        "Content-Type: application/json;charset=UTF-8",
        "Accept: */*"
    })
    Observable<BaseBean<ArrayList<FilterBean>>> getFilters(@Query("currencyId") int currencyId);

}
