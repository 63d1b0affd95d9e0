/*
 * Declares the main-screen MVP interfaces for currency lists, historical quotations and filters.
 * Presenter methods take no callback, while their model counterparts report through OnHttpCallBack
 * with BaseBean-wrapped results. The view has separate refresh and load-more quotation results.
 */
package com.rallaza.hlqmobile.mvp.contracts

import com.rallaza.hlqmobile.bean.BaseBean
import com.rallaza.hlqmobile.bean.CurrencyBean
import com.rallaza.hlqmobile.bean.FilterBean
import com.rallaza.hlqmobile.bean.HistoricalQuotationsBean
import com.rallaza.hlqmobile.net.OnHttpCallBack

import java.util.ArrayList

/**
 * mvp主页板块契约类
 * */
class MainContracts {

    interface IMainPresent{
        fun getCurrencyList(type:Int)
        /**
         * The model version takes beforeDate before strategy and has no isRefresh flag, so the
         * arguments must be reordered when forwarding.
         */
        fun getHistoricalQuotationList(
            currencyID: Int, periodType: String,strategy:Int,beforeDate: Long?,isRefresh: Boolean
        )
        fun getFiltersList(currencyID:Int)
    }

    interface IMainView{
        fun  showCurrencyListResult(currencyList:List<CurrencyBean>?)
        fun showError(error:String)
        fun  showRefreshHistoricalQuotationResult(historicalQuotationsBeans: HistoricalQuotationsBean)
        fun  showLoadMoreCurrencyResult(mainListBean:HistoricalQuotationsBean?)
        fun showFiltersResult(filters: java.util.ArrayList<FilterBean>)
    }

    interface IMainModel{
        /**
         * Unlike the presenter, the model also needs page and rows.
         */
        fun  getCurrencyList(page:Int,rows:Int,type:Int,callBack:OnHttpCallBack<BaseBean<ArrayList<CurrencyBean>>>)
        fun  getHistoricalQuotationList(currencyID:Int,periodType:String,beforeDate:Long?,strategy:Int,callBack:OnHttpCallBack<BaseBean<HistoricalQuotationsBean>>)
        fun  getFiltersList( currencyID:Int,callback:OnHttpCallBack<BaseBean<ArrayList<FilterBean>>>)
    }
}
