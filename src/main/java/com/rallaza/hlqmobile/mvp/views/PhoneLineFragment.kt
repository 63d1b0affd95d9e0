/*
 * Lists phone-notification lines in a RecyclerView and shows a phone count, acting as the view for
 * ServiceDetailPresent. onViewCreated creates the presenter, requests the lines for lineId and the
 * count, then binds a LineAdapter to lineBeans. Results arrive through the contract callbacks,
 * which append to that same list and refresh the adapter. The subscription and notify-type
 * callbacks are left empty here.
 */
package com.rallaza.hlqmobile.mvp.views

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.rallaza.hlqmobile.BaseFragment
import com.rallaza.hlqmobile.R
import com.rallaza.hlqmobile.adapter.LineAdapter
import com.rallaza.hlqmobile.bean.LineBean
import com.rallaza.hlqmobile.mvp.contracts.ServiceDetailContrats
import com.rallaza.hlqmobile.mvp.present.ServiceDetailPresent

/**
 * 电话推送
 */
class PhoneLineFragment : BaseFragment(), ServiceDetailContrats.IServiceDetailView {
    override fun setLineNotifyTypeResult(lineId: Int, isNotify: Boolean) {}

    override fun showWaringSubStatus(isSub: Boolean) {
    }

    override fun subWaringResult(isSub: Boolean) {
    }

    override fun getPhoneCount(count: Int) {
        // The count is converted to text and inserted into the phoneCount string resource.
        requireView().findViewById<TextView>(R.id.phoneCountTV).text = String.format(resources.getString(R.string.phoneCount), count.toString())
    }

    private lateinit var adapter: LineAdapter

    /**
     * Read once in onViewCreated, so a caller must set it before the view is created; newInstance
     * leaves it at 0.
     */
    var lineId = 0

    /**
     * Appends rather than replaces, so repeated results add to the rows already shown.
     */
    override fun showLineBeansResult(lineBeans: ArrayList<LineBean>) {
        this.lineBeans.addAll(lineBeans)
        adapter.notifyDataSetChanged()
    }

    override fun showError(error: String) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * The adapter holds this same list, so adding to it and then calling notifyDataSetChanged
     * updates the rows.
     */
    private val lineBeans = arrayListOf<LineBean>()
    private lateinit var serviceDetailPresent: ServiceDetailPresent
    companion object Factory {
        fun newInstance(): PhoneLineFragment {
            return PhoneLineFragment()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        serviceDetailPresent = ServiceDetailPresent(this)
        serviceDetailPresent.getLineBeans(lineId, 2, 0)
        serviceDetailPresent.getPhoneCount()
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.phoneLineRecyclerView).layoutManager = layoutManager
        // The adapter also receives the presenter and the same 2 that was passed to getLineBeans.
        adapter = LineAdapter(lineBeans, context, serviceDetailPresent, 2)
        requireView().findViewById<RecyclerView>(R.id.phoneLineRecyclerView).adapter = adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_phone_line, container, false)
    }
}
