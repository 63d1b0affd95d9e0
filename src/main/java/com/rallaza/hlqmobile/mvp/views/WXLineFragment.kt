package com.rallaza.hlqmobile.mvp.views

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.rallaza.hlqmobile.BaseFragment
import com.rallaza.hlqmobile.R
import com.rallaza.hlqmobile.adapter.LineAdapter
import com.rallaza.hlqmobile.bean.LineBean
import com.rallaza.hlqmobile.mvp.contracts.ServiceDetailContrats
import com.rallaza.hlqmobile.mvp.present.ServiceDetailPresent

/**
 * 微信推送
 */
class WXLineFragment : BaseFragment(), ServiceDetailContrats.IServiceDetailView {
    /**
     * This view does not use these contract callbacks, so they do nothing.
     */
    override fun setLineNotifyTypeResult(lineId: Int, isNotify: Boolean) {}

    override fun showWaringSubStatus(isSub: Boolean) {
    }

    override fun subWaringResult(isSub: Boolean) {
    }

    override fun getPhoneCount(count: Int) {
    }

    private lateinit var adapter: LineAdapter

    /**
     * Must be set before onViewCreated, which sends it with the first request. The default is 0.
     */
    var lineId = 0

    /**
     * The strategy the lines are listed and switched for: 0 高低点, 1 七星.
     */
    private var strategy = 0

    /**
     * Each result replaces the list, as refreshData asks for the same lines again under another
     * strategy. The adapter holds this same list, so a notify is enough to show them.
     */
    override fun showLineBeansResult(lineBeans: ArrayList<LineBean>) {
        this.lineBeans.clear()
        this.lineBeans.addAll(lineBeans)
        adapter.notifyDataSetChanged()
    }

    override fun showError(error: String) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
    }

    private val lineBeans = arrayListOf<LineBean>()
    private lateinit var serviceDetailPresent: ServiceDetailPresent
    companion object Factory {
        /**
         * The WeChat channel; the phone lines use 2.
         */
        private const val CHANNEL = 1

        fun newInstance(): WXLineFragment {
            return WXLineFragment()
        }
    }

    /**
     * Lists the lines again for the strategy chosen in ServiceDetailActivity; their switches then
     * set that strategy's notify type.
     */
    fun refreshData(strategy: Int) {
        this.strategy = strategy
        adapter.setStrategy(strategy)
        serviceDetailPresent.getLineBeans(lineId, CHANNEL, strategy)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        serviceDetailPresent = ServiceDetailPresent(this)
        serviceDetailPresent.getLineBeans(lineId, CHANNEL, strategy)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.wxLineRecyclerView).layoutManager = layoutManager
        adapter = LineAdapter(lineBeans, context, serviceDetailPresent, CHANNEL, strategy)
        requireView().findViewById<RecyclerView>(R.id.wxLineRecyclerView).adapter = adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wx_line, container, false)
    }
}
