/*
 * Loads a page of currencies for the service screen through the same getCurrencyList endpoint
 * MainModel uses, with the same threading and flag handling. The request runs on the io scheduler
 * and results arrive on the main thread. Flag 1 goes to onSuccessful, anything else goes to
 * onFailed with msg, and stream errors stay with ResultSubscriber.
 */
package com.rallaza.hlqmobile.mvp.model

import com.rallaza.hlqmobile.bean.BaseBean
import com.rallaza.hlqmobile.bean.CurrencyBean
import com.rallaza.hlqmobile.mvp.contracts.ServiceContrats
import com.rallaza.hlqmobile.net.OnHttpCallBack
import com.rallaza.hlqmobile.net.ResultSubscriber
import com.rallaza.hlqmobile.net.RetrofitService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ServiceModel: ServiceContrats.IServiceModel {
    /**
     * page, rows and type go to the endpoint unchecked and in that order.
     */
    override fun getCurrencyList(page: Int, rows: Int, type: Int, callBack: OnHttpCallBack<BaseBean<ArrayList<CurrencyBean>>>) {
        val networkApi = RetrofitService.init()
        networkApi.getCurrencyList(page, rows, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<BaseBean<ArrayList<CurrencyBean>>>(callBack) {
                    override fun onNext(baseBean: BaseBean<ArrayList<CurrencyBean>>) {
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
}
