/*
 * Declares the service section's MVP interfaces: the presenter takes only a type, while the model
 * also takes page and rows and replies by callback. The view gets either a currency list or an
 * error string.
 */
package com.rallaza.hlqmobile.mvp.contracts

import com.rallaza.hlqmobile.bean.BaseBean
import com.rallaza.hlqmobile.bean.CurrencyBean
import com.rallaza.hlqmobile.net.OnHttpCallBack

import java.util.ArrayList

/**
 * 服务版块契约类
 * */
class ServiceContrats{

    interface IServicePresent{
        fun getCurrencyList(type:Int)
    }

    interface  IServiceView{
        fun showCurrencyListResult(currencyBeans:List<CurrencyBean>)
        fun showError(error:String)
    }

    interface IServiceModel{
        fun  getCurrencyList(page:Int,rows:Int,type:Int,callBack:OnHttpCallBack<BaseBean<ArrayList<CurrencyBean>>>)
    }
}
