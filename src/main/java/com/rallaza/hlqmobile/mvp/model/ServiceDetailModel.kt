/*
 * Backs the service detail screen. It reads and toggles a currency's alarm subscription, sets a
 * line's notification channel, and loads the phone count and the line list. Every method follows
 * the same path: get the API from RetrofitService.init(), run the call on the io scheduler and
 * observe on the main thread. Flag 1 responses then go to onSuccessful, all others go to onFailed
 * with msg, and thrown errors are left to ResultSubscriber. The class holds no fields, so the
 * methods share no state, and each call subscribes to its own request.
 */
package com.rallaza.hlqmobile.mvp.model

import com.rallaza.hlqmobile.bean.AlarmSubStatusBean
import com.rallaza.hlqmobile.bean.BaseBean
import com.rallaza.hlqmobile.bean.LineBean
import com.rallaza.hlqmobile.bean.PhoneCountBean
import com.rallaza.hlqmobile.mvp.contracts.ServiceDetailContrats
import com.rallaza.hlqmobile.net.OkHttpUtils
import com.rallaza.hlqmobile.net.OnHttpCallBack
import com.rallaza.hlqmobile.net.ResultSubscriber
import com.rallaza.hlqmobile.net.RetrofitService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ServiceDetailModel : ServiceDetailContrats.IServiceDetailModel{
    /**
     * currencyId is the only value sent. On success the AlarmSubStatusBean reply is passed through
     * unchanged.
     */
    override fun getWaringSub(currencyId: Int, callBack: OnHttpCallBack<BaseBean<AlarmSubStatusBean>>) {
        val networkApi = RetrofitService.init()
        networkApi.getWaringSub(currencyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<BaseBean<AlarmSubStatusBean>>(callBack) {
                    override fun onNext(baseBean: BaseBean<AlarmSubStatusBean>) {
                        if (baseBean.flag == 1) {
                            callBack.onSuccessful(baseBean)
                        } else {
                            callBack.onFailed(baseBean.msg)
                        }
                    }

                    // Delegates straight to ResultSubscriber, which received callBack in its
                    // constructor.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }



    override fun subWaring(currencyId: Int, status: Int, callBack: OnHttpCallBack<BaseBean<Int>>) {
        // Unlike the other calls, this one sends its values in a request body. The map keys become
        // the field names in the body built by OkHttpUtils.createRequestBody, so renaming them
        // changes what is sent.
        val params = HashMap<String, Any>()
        params["currencyId"] = currencyId
        params["status"] = status
        val networkApi = RetrofitService.init()
        networkApi.subWaring(OkHttpUtils.createRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<BaseBean<Int>>(callBack) {
                    override fun onNext(baseBean: BaseBean<Int>) {
                        // flag 1 is the only success code here. The Int content is not inspected.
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
     * strategy is nullable and is forwarded as is. lineId, channel and isActive are plain Ints
     * with no range checks here.
     */
    override fun setLineNotifyType(lineId: Int, channel: Int, isActive: Int, strategy: Int?, callBack: OnHttpCallBack<BaseBean<String>>) {
        val networkApi = RetrofitService.init()
        networkApi.setLineNotifyType(lineId, channel, isActive, strategy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<BaseBean<String>>(callBack) {
                    override fun onNext(baseBean: BaseBean<String>) {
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
     * Takes no input beyond the callback, and the endpoint is called with no arguments.
     */
    override fun getPhoneCount(callBack: OnHttpCallBack<BaseBean<PhoneCountBean>>) {
        val networkApi = RetrofitService.init()
        networkApi.getPhoneCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<BaseBean<PhoneCountBean>>(callBack) {
                    override fun onNext(baseBean: BaseBean<PhoneCountBean>) {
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
     * The method name differs from the endpoint it calls. The line list comes from
     * getServiceDetail, keyed by serviceId, channel and strategy.
     */
    override fun getLineBeans(serviceId: Int, channel: Int, strategy: Int, callBack: OnHttpCallBack<BaseBean<ArrayList<LineBean>>>) {
        val networkApi = RetrofitService.init()
        networkApi.getServiceDetail(serviceId, channel, strategy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<BaseBean<ArrayList<LineBean>>>(callBack) {
                    override fun onNext(baseBean: BaseBean<ArrayList<LineBean>>) {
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
