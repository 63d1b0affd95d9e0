/*
 * Declares the service detail screen's MVP interfaces for line lists, per-line notify settings,
 * warning subscription and a phone count. Each presenter method matches a model method that adds
 * an OnHttpCallBack. The view receives unwrapped results such as booleans and an Int count, plus
 * an error string.
 */
package com.rallaza.hlqmobile.mvp.contracts

import com.rallaza.hlqmobile.bean.AlarmSubStatusBean
import com.rallaza.hlqmobile.bean.BaseBean
import com.rallaza.hlqmobile.bean.LineBean
import com.rallaza.hlqmobile.bean.PhoneCountBean
import com.rallaza.hlqmobile.net.OnHttpCallBack

import java.util.ArrayList

/**
 * 服务详情版块契约类
 * */
class ServiceDetailContrats {

    interface  IServiceDetailPresent{
        fun  getLineBeans( serviceId:Int, channel:Int, strategy:Int)
        /**
         * strategy is nullable only here, unlike in getLineBeans, and isActive is an Int while the
         * matching view result reports a Boolean.
         */
        fun setLineNotifyType( lineId:Int, channel:Int, isActive:Int, strategy:Int?)
        fun subWaring(currencyId: Int, status: Int)
        fun getWaringSub(currencyId: Int)
        fun getPhoneCount()
    }

    interface IServiceDetailView{
        fun showLineBeansResult(lineBeans:ArrayList<LineBean>)
        fun setLineNotifyTypeResult(lineId:Int,isNotify:Boolean)
        fun subWaringResult(isSub:Boolean)
        fun showWaringSubStatus(isSub:Boolean)
        fun getPhoneCount(count: Int)
        fun showError(error: String)
    }

    interface  IServiceDetailModel{
        fun  getLineBeans( serviceId:Int, channel:Int, strategy:Int,callBack:OnHttpCallBack<BaseBean<ArrayList<LineBean>>>)
        fun setLineNotifyType(lineId:Int, channel:Int, isActive:Int, strategy:Int?, callBack:OnHttpCallBack<BaseBean<String>>)
        fun subWaring(currencyId: Int, status: Int, callBack: OnHttpCallBack<BaseBean<Int>>)
        fun getWaringSub(currencyId: Int,callBack: OnHttpCallBack<BaseBean<AlarmSubStatusBean>>)
        fun getPhoneCount(callBack: OnHttpCallBack<BaseBean<PhoneCountBean>>)
    }
}
