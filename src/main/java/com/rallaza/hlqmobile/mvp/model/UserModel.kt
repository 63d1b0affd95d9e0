/*
 * Sends user binding and login requests through RetrofitService and reports each reply to the
 * caller's OnHttpCallBack. Both methods run the request on the RxJava io scheduler and deliver the
 * result on the Android main thread, so callbacks can update views directly. A reply counts as
 * success only when its flag equals 1. Any other flag passes the server's msg to onFailed. Stream
 * errors are handled by ResultSubscriber, which is built with the same callback.
 */
package com.rallaza.hlqmobile.mvp.model

import com.rallaza.hlqmobile.bean.BaseBean
import com.rallaza.hlqmobile.bean.UserBean
import com.rallaza.hlqmobile.mvp.contracts.UserContrats
import com.rallaza.hlqmobile.net.OnHttpCallBack
import com.rallaza.hlqmobile.net.ResultSubscriber
import com.rallaza.hlqmobile.net.RetrofitService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody

class UserModel : UserContrats.IUserModel {


    override fun appBinding(
        params: RequestBody,
        callBack: OnHttpCallBack<BaseBean<String>>
    ) {
        RetrofitService.init().appBinding(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<BaseBean<String>>(callBack) {
                override fun onNext(bean: BaseBean<String>) {
                    if (bean.flag == 1) {
                        callBack.onSuccessful(bean)
                    } else {
                        callBack.onFailed(bean.msg)
                    }
                }

            })
    }

    override fun login(params: RequestBody, callBack: OnHttpCallBack<BaseBean<UserBean>>) {
        RetrofitService.init().login(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<BaseBean<UserBean>>(callBack) {
                override fun onNext(baseBean: BaseBean<UserBean>) {
                    if (baseBean.flag == 1) {
                        callBack.onSuccessful(baseBean)
                    } else {
                        callBack.onFailed(baseBean.msg)
                    }

                }

                // This override only defers to ResultSubscriber, so login errors are handled the
                // same way as in appBinding.
                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })

    }
}
