/*
 * Fetches the app configuration over Retrofit and hands a typed ConfigBean to the caller's
 * OnHttpCallBack. The raw response arrives as a BaseBean wrapping a Gson JsonObject. A flatMap
 * step turns a flag of 1 into a fresh BaseBean<ConfigBean> and any other flag into an error, so
 * onNext only ever receives converted results.
 */
package com.rallaza.hlqmobile.mvp.model

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.rallaza.hlqmobile.bean.BaseBean
import com.rallaza.hlqmobile.bean.ConfigBean
import com.rallaza.hlqmobile.mvp.contracts.ConfigContrscts
import com.rallaza.hlqmobile.net.OnHttpCallBack
import com.rallaza.hlqmobile.net.ResultSubscriber
import com.rallaza.hlqmobile.net.RetrofitService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ConfigModel : ConfigContrscts.IConfigModel{
    override fun getConfigInfo(callBack: OnHttpCallBack<BaseBean<ConfigBean>>) {
        val networkApi = RetrofitService.init()
        networkApi.getConfigInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { baseBean: BaseBean<JsonObject> ->
                    if (baseBean.flag == 1) {
                        // Only the "base" member of the content object is parsed. Because flatMap
                        // comes after observeOn, this Gson parsing runs on the main thread.
                        val configBean= Gson().fromJson<ConfigBean>(baseBean.content.get("base"), ConfigBean::class.java);
                        val res = BaseBean<ConfigBean>()
                        // The new wrapper carries only flag 1 and the parsed content. The msg from
                        // the server response is not copied over.
                        res.flag = 1
                        res.content = configBean
                        Observable.just(res)
                    }else
                        Observable.error(Exception())
                }
                .subscribe(object : ResultSubscriber<BaseBean<ConfigBean>>(callBack) {
                    override fun onNext(baseBean: BaseBean<ConfigBean>) {
                        if (baseBean.flag == 1) {
                            callBack.onSuccessful(baseBean)
                        } else {
                            callBack.onFailed(baseBean.msg)
                        }
                    }

                    // A non-1 flag from the server reaches this path as the plain Exception raised
                    // in flatMap, not through onFailed.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }


}
