/*
 * Presenter for a service detail screen that passes alarm subscription, line notification, phone
 * count and line list requests to ServiceDetailModel and forwards results to the
 * IServiceDetailView given at construction. Each success handler acts only when the bean is
 * non-null. Some handlers turn the reply content into a simpler value, such as a subscription
 * Boolean or a bare phone count. Others report back the values the caller sent. A failure with a
 * non-null message goes to showError.
 */
package com.rallaza.hlqmobile.mvp.present

import com.rallaza.hlqmobile.bean.AlarmSubStatusBean
import com.rallaza.hlqmobile.bean.BaseBean
import com.rallaza.hlqmobile.bean.LineBean
import com.rallaza.hlqmobile.bean.PhoneCountBean
import com.rallaza.hlqmobile.mvp.contracts.ServiceDetailContrats
import com.rallaza.hlqmobile.mvp.model.ServiceDetailModel
import com.rallaza.hlqmobile.net.OnHttpCallBack

class ServiceDetailPresent : ServiceDetailContrats.IServiceDetailPresent {

    var iServiceDetailView: ServiceDetailContrats.IServiceDetailView

    constructor(iServiceDetailView: ServiceDetailContrats.IServiceDetailView) {
        this.iServiceDetailView = iServiceDetailView
    }

    /**
     * Each presenter creates its own ServiceDetailModel; in Kotlin, property initializers run
     * before the secondary constructor body.
     */
    private val serviceDetailModel = ServiceDetailModel()

    override fun getWaringSub(currencyId: Int) {

        serviceDetailModel.getWaringSub(
            currencyId,
            object : OnHttpCallBack<BaseBean<AlarmSubStatusBean>>() {

                override fun onSuccessful(t: BaseBean<AlarmSubStatusBean>?) {
                    t?.let {
                        // Only a status of exactly 1 counts as subscribed; 0 or any other value is
                        // shown as not subscribed.
                        iServiceDetailView.showWaringSubStatus(t.content.status == 1)
                    }
                }

                override fun onFailed(errorMsg: String?) {
                    errorMsg?.let { iServiceDetailView.showError(errorMsg) }
                }

            }
        )
    }

    override fun subWaring(currencyId: Int, status: Int) {

        serviceDetailModel.subWaring(
            currencyId, status, object : OnHttpCallBack<BaseBean<Int>>() {
                override fun onSuccessful(t: BaseBean<Int>?) {
                    // The Boolean comes from the requested status, not from the reply, so once the
                    // server accepts the call, status 1 reports subscribed and any other value
                    // reports unsubscribed.
                    t?.let { iServiceDetailView.subWaringResult(status == 1) }
                }

                override fun onFailed(errorMsg: String?) {
                    errorMsg?.let { iServiceDetailView.showError(errorMsg) }
                }

            }
        )
    }

    override fun setLineNotifyType(
        lineId: Int,
        channel: Int,
        isActive: Int,
        strategy: Int?
    ) {
        // strategy may be null and is forwarded unchanged to the model.
        serviceDetailModel.setLineNotifyType(
            lineId, channel, isActive, strategy,
            object : OnHttpCallBack<BaseBean<String>>() {
                override fun onSuccessful(t: BaseBean<String>?) {
                    // The reply body is not read; the view gets back the caller's lineId together
                    // with isActive == 1.
                    t?.let { iServiceDetailView.setLineNotifyTypeResult(lineId, isActive == 1) }

                }

                override fun onFailed(errorMsg: String?) {
                    errorMsg?.let { iServiceDetailView.showError(errorMsg) }
                }

            }
        )
    }

    override fun getPhoneCount() {

        serviceDetailModel.getPhoneCount(
            object : OnHttpCallBack<BaseBean<PhoneCountBean>>() {
                override fun onSuccessful(t: BaseBean<PhoneCountBean>?) {
                    // Only the phoneCount field of the content reaches the view.
                    t?.let { iServiceDetailView.getPhoneCount(t.content.phoneCount) }
                }

                override fun onFailed(errorMsg: String?) {
                    errorMsg?.let { iServiceDetailView.showError(errorMsg) }
                }

            }
        )
    }

    override fun getLineBeans(
        serviceId: Int,
        channel: Int,
        strategy: Int
    ) {

        serviceDetailModel.getLineBeans(
            serviceId, channel, strategy,
            object : OnHttpCallBack<BaseBean<ArrayList<LineBean>>>() {
                override fun onSuccessful(t: BaseBean<ArrayList<LineBean>>?) {
                    t?.let {
                        iServiceDetailView.showLineBeansResult(it.content)
                    }
                }

                override fun onFailed(errorMsg: String?) {
                    errorMsg?.let { iServiceDetailView.showError(errorMsg) }
                }

            }
        )
    }

}
