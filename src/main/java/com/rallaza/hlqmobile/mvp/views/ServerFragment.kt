/*
 * Shows a list of currency items to a user who has a stored token, or a login button that sends a
 * WeChat authorization request when there is none. onViewCreated creates the WeChat API object and
 * then calls initView, which builds the presenter and adapter; the presenter later calls back into
 * showCurrencyListResult or showError. onResume repeats the token check only while the shared
 * AppContext refresh flag is set, and then clears it.
 */
package com.rallaza.hlqmobile.mvp.views

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.rallaza.hlqmobile.AppContext
import com.rallaza.hlqmobile.BaseFragment
import com.rallaza.hlqmobile.R
import com.rallaza.hlqmobile.adapter.ServiceAdapter
import com.rallaza.hlqmobile.bean.CurrencyBean
import com.rallaza.hlqmobile.mvp.contracts.ServiceContrats
import com.rallaza.hlqmobile.mvp.present.ServicePresent
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.fragment_server.*

class ServerFragment : BaseFragment(), ServiceContrats.IServiceView {

    private lateinit var servicePresent: ServicePresent
    lateinit var api: IWXAPI
    private lateinit var adapter: ServiceAdapter
    // Passed unchanged to every getCurrencyList call, and nothing in this class changes it from 0.
    private var type = 0

    // The adapter holds this same list object, so new results are copied into it instead of
    // replacing it.
    private val serviceList by lazy {
        ArrayList<CurrencyBean>()
    }

    override fun showCurrencyListResult(currencyBeans: List<CurrencyBean>) {
        // Clearing first replaces the old rows, and an empty result leaves the list empty.
        serviceList.clear()
        serviceList.addAll(currencyBeans)
        adapter.notifyDataSetChanged()
    }

    override fun showError(error: String) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_server, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // api must be set before initView attaches the click listener that uses it.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")
        initView()
    }


    override fun onResume() {
        super.onResume()
        // The flag is cleared after handling, so a later resume reloads only if the flag has been
        // set to true again.
        if (AppContext.instance.isRefreshServicePage) {
            if (AppContext.instance.userBean.token.isEmpty()) {
                loginBtn.visibility = View.VISIBLE
                serviceRecyclerView.visibility = View.GONE
            } else {
                serviceRecyclerView.visibility = View.VISIBLE
                loginBtn.visibility = View.GONE
                servicePresent.getCurrencyList(type)
            }
            AppContext.instance.isRefreshServicePage = false
        }
    }

    private fun initView() {
        servicePresent = ServicePresent(this)
        adapter = ServiceAdapter(context, serviceList, rootView)
        serviceRecyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        serviceRecyclerView.adapter = adapter
        if (AppContext.instance.userBean.token.isEmpty()) {
            loginBtn.visibility = View.VISIBLE
        } else {
            loginBtn.visibility = View.GONE
            servicePresent.getCurrencyList(type)
        }

        // The click sends a SendAuth request with the "snsapi_userinfo" scope through api, and
        // this class does not handle the reply.
        loginBtn.setOnClickListener {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "none"
            api.sendReq(req)
        }
    }

}
