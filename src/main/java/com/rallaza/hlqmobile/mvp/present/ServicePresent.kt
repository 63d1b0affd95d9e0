/*
 * Loads the currency list through ServiceModel and shows it on the IServiceView given at
 * construction. Each request uses the current page value with a page size of 200. page starts at 1
 * and is not changed in this class.
 */
package com.rallaza.hlqmobile.mvp.present

import com.rallaza.hlqmobile.bean.BaseBean
import com.rallaza.hlqmobile.bean.CurrencyBean
import com.rallaza.hlqmobile.mvp.contracts.ServiceContrats
import com.rallaza.hlqmobile.mvp.model.ServiceModel
import com.rallaza.hlqmobile.net.OnHttpCallBack

class ServicePresent : ServiceContrats.IServicePresent {
    var iServiceView: ServiceContrats.IServiceView

    constructor(iServiceView: ServiceContrats.IServiceView) {
        this.iServiceView = iServiceView
    }

    private val serviceModel = ServiceModel()

    var page = 1

    override fun getCurrencyList(type: Int) {
        serviceModel.getCurrencyList(
            this.page,
            200,
            type,
            object : OnHttpCallBack<BaseBean<ArrayList<CurrencyBean>>>() {
                override fun onFailed(errorMsg: String?) {

                    errorMsg?.let {
                        iServiceView.showError(it)
                    }

                }

                override fun onSuccessful(t: BaseBean<ArrayList<CurrencyBean>>?) {
                    // Only the last SVIP entry is removed, in place, from the server's list. For
                    // names [SVIP, A, SVIP] the view gets [SVIP, A], unlike MainPresent, which
                    // drops every SVIP entry.
                    t?.let { bean ->

                        val filter = bean.content.indexOfLast { it.currencyName == "SVIP" }
                        if (filter != -1) {
                            bean.content.removeAt(filter)
                        }
                        iServiceView.showCurrencyListResult(bean.content)
                    }
                }
            })
    }


}
