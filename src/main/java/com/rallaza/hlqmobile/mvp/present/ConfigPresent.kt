/*
 * Fetches configuration through its own ConfigModel and hands the result to the view given at
 * construction. A failed request leads to no view call.
 */
package com.rallaza.hlqmobile.mvp.present

import com.rallaza.hlqmobile.bean.BaseBean
import com.rallaza.hlqmobile.bean.ConfigBean
import com.rallaza.hlqmobile.mvp.contracts.ConfigContrscts
import com.rallaza.hlqmobile.mvp.model.ConfigModel
import com.rallaza.hlqmobile.net.OnHttpCallBack

class ConfigPresent : ConfigContrscts.IConfigPresent {

    var iConfigView: ConfigContrscts.IConfigView
    val configModel: ConfigModel

    constructor(iConfigView: ConfigContrscts.IConfigView) {
        this.iConfigView = iConfigView
        this.configModel = ConfigModel()
    }


    override fun getConfigInfo() {
        configModel.getConfigInfo(object : OnHttpCallBack<BaseBean<ConfigBean>>() {
            override fun onFailed(errorMsg: String?) {

            }

            override fun onSuccessful(t: BaseBean<ConfigBean>?) {
                // Only the bean's content reaches the view; its flag and msg are not passed on.
                iConfigView.showConfigInfo(t!!.content)
            }

        })

    }

}
