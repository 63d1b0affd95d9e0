/*
 * Declares the user-center MVP interfaces: the presenter logs in with a code string, while the
 * model takes a prepared OkHttp RequestBody. appBinding exists only on the model and has no view
 * result.
 */
package com.rallaza.hlqmobile.mvp.contracts

import com.rallaza.hlqmobile.bean.BaseBean
import com.rallaza.hlqmobile.bean.UserBean
import com.rallaza.hlqmobile.net.OnHttpCallBack

import okhttp3.RequestBody

/**
 * 用户中心版块契约类
 * */
class UserContrats{

    interface  IUserPresent{
        fun login(code:String)
    }

    interface IUserView{
        fun loginResult(userBean: UserBean)
        fun showError(error : String)
    }

    interface IUserModel{
        fun login(params:RequestBody,callBack:OnHttpCallBack<BaseBean<UserBean>>)
        fun appBinding(params:RequestBody ,callBack:OnHttpCallBack<BaseBean<String>>)
    }
}
