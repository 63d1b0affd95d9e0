/*
 * Wraps three Retrofit endpoints (currency list, historical quotations and filters) behind the
 * main screen's model contract. Each method gets the API from RetrofitService.init(), runs the
 * request on the io scheduler and delivers the result on the Android main thread. The response
 * goes through a ResultSubscriber built around the same callback. A BaseBean with flag 1 goes to
 * onSuccessful unchanged, and any other flag goes to onFailed with the server's msg. Stream errors
 * are left to ResultSubscriber's onError.
 */
package com.rallaza.hlqmobile.mvp.model

import com.rallaza.hlqmobile.bean.BaseBean
import com.rallaza.hlqmobile.bean.CurrencyBean
import com.rallaza.hlqmobile.bean.FilterBean
import com.rallaza.hlqmobile.bean.HistoricalQuotationsBean
import com.rallaza.hlqmobile.mvp.contracts.MainContracts
import com.rallaza.hlqmobile.net.OnHttpCallBack
import com.rallaza.hlqmobile.net.ResultSubscriber
import com.rallaza.hlqmobile.net.RetrofitService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MainModel: MainContracts.IMainModel {
    /**
     * page, rows and type are forwarded to the endpoint in that order, with no range check here.
     */
    override fun getCurrencyList(page: Int, rows: Int, type: Int, callBack: OnHttpCallBack<BaseBean<ArrayList<CurrencyBean>>>) {
        val networkApi = RetrofitService.init()
        networkApi.getCurrencyList(page, rows, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<BaseBean<ArrayList<CurrencyBean>>>(callBack) {
                    override fun onNext(baseBean: BaseBean<ArrayList<CurrencyBean>>) {
                        // Success is decided only by flag == 1. The content is not checked, so a
                        // success response with an empty list still reaches onSuccessful.
                        if (baseBean.flag == 1) {
                            callBack.onSuccessful(baseBean)
                        } else {
                            callBack.onFailed(baseBean.msg)
                        }
                    }

                    // Overriding only to call super keeps ResultSubscriber's error handling
                    // unchanged.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }

    override fun getHistoricalQuotationList(currencyID: Int, periodType: String, beforeDate: Long?, strategy: Int, callBack: OnHttpCallBack<BaseBean<HistoricalQuotationsBean>>) {
        val networkApi = RetrofitService.init()
        // The third argument is fixed at 200 for every request. beforeDate may be null and is
        // passed through as is, and so is strategy.
        networkApi.getHistoricalQuotationList(currencyID, periodType, 200, beforeDate, strategy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<BaseBean<HistoricalQuotationsBean>>(callBack) {
                    override fun onNext(baseBean: BaseBean<HistoricalQuotationsBean>) {
                        if (baseBean.flag == 1) {
                            callBack.onSuccessful(baseBean)
                        } else {
                            callBack.onFailed(baseBean.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }

    /**
     * Same pattern as the other two methods. Only currencyID is sent, and the callback parameter
     * is the one handed to the subscriber.
     */
    override fun getFiltersList(currencyID: Int, callback: OnHttpCallBack<BaseBean<ArrayList<FilterBean>>>) {
        val networkApi = RetrofitService.init()
        networkApi.getFilters(currencyID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<BaseBean<ArrayList<FilterBean>>>(callback) {
                    override fun onNext(baseBean: BaseBean<ArrayList<FilterBean>>) {
                        if (baseBean.flag == 1) {
                            callback.onSuccessful(baseBean)
                        } else {
                            callback.onFailed(baseBean.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }
}
