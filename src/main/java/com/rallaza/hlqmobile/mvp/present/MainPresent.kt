/*
 * Presenter for the main screen: each method asks MainModel for data and forwards the result to
 * the IMainView held from construction. Currency lists are requested as page 1 with size 200, and
 * entries named SVIP are removed. Filters pass through unchanged. Historical quotations go to
 * either the refresh or the load-more view method, depending on the caller's isRefresh flag. A
 * failure with a non-null message goes to showError, and a null message produces no view call.
 */
package com.rallaza.hlqmobile.mvp.present

import com.rallaza.hlqmobile.bean.BaseBean
import com.rallaza.hlqmobile.bean.CurrencyBean
import com.rallaza.hlqmobile.bean.FilterBean
import com.rallaza.hlqmobile.bean.HistoricalQuotationsBean
import com.rallaza.hlqmobile.mvp.contracts.MainContracts
import com.rallaza.hlqmobile.mvp.model.MainModel
import com.rallaza.hlqmobile.net.OnHttpCallBack

class MainPresent : MainContracts.IMainPresent {
    var iMainView: MainContracts.IMainView
    val mainModel: MainModel

    constructor(iMainView: MainContracts.IMainView) {
        this.iMainView = iMainView
        mainModel = MainModel()
    }

    override fun getCurrencyList(type: Int) {

        mainModel.getCurrencyList(
            1,
            200,
            type,
            object : OnHttpCallBack<BaseBean<ArrayList<CurrencyBean>>>() {
                override fun onFailed(errorMsg: String?) {
                    errorMsg?.let { iMainView.showError(errorMsg) }

                }

                override fun onSuccessful(t: BaseBean<ArrayList<CurrencyBean>>?) {
                    t?.let {
                        // The filter keeps every entry whose name is not SVIP and builds a new
                        // list, so all SVIP entries are dropped; for names [A, SVIP, B] the view
                        // receives [A, B].
                        val filter = it.content.filter {
                            it.currencyName != "SVIP"
                        }
                        iMainView.showCurrencyListResult(filter)
                    }
                }

            })
    }

    override fun getFiltersList(currencyID: Int) {

        mainModel.getFiltersList(currencyID, object : OnHttpCallBack<BaseBean<ArrayList<FilterBean>>>() {
            override fun onSuccessful(t: BaseBean<ArrayList<FilterBean>>?) {
                t?.let {
                    iMainView.showFiltersResult(it.content)
                }
            }

            override fun onFailed(errorMsg: String?) {
                errorMsg?.let { iMainView.showError(errorMsg) }
            }

        })
    }

    override fun getHistoricalQuotationList(
        currencyID: Int,
        periodType: String,
        strategy: Int,
        beforeDate: Long?,
        isRefresh: Boolean
    ) {


        mainModel.getHistoricalQuotationList(
            currencyID, periodType, beforeDate, strategy, object : OnHttpCallBack<BaseBean<HistoricalQuotationsBean>>() {
                override fun onSuccessful(t: BaseBean<HistoricalQuotationsBean>) {

                    // A null content is replaced by an empty HistoricalQuotationsBean, so both
                    // view methods receive a non-null object even when the server sends no data.
                    if (t.content == null) {
                        t.content = HistoricalQuotationsBean()
                    }
                    if (isRefresh) {
                        iMainView.showRefreshHistoricalQuotationResult(
                            t.content!!
                        )
                    } else {
                        iMainView.showLoadMoreCurrencyResult(t.content)
                    }
                }

                override fun onFailed(errorMsg: String?) {
                    errorMsg?.let { iMainView.showError(errorMsg) }
                }

            }
        )
    }
}
