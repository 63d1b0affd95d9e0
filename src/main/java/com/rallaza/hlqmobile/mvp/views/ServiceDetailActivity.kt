/*
 * Shows one service, passed in as a CurrencyBean under the "serviceBean" intent extra, with its
 * icon, name, price or renewal label, and a two-tab pager. onCreate hands the bean to initView,
 * which builds the screen and asks two presenters for the warning subscription state and the
 * config data. Their callbacks update the warning toggle, the hint text and error toasts. The two
 * strategy buttons set strategy and push it to the fragment at index 1.
 */
package com.rallaza.hlqmobile.mvp.views

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.astuetz.PagerSlidingTabStrip
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.rallaza.hlqmobile.BaseActivity
import com.rallaza.hlqmobile.R
import com.rallaza.hlqmobile.adapter.ServiceDetailViewPagerAdapter
import com.rallaza.hlqmobile.bean.ConfigBean
import com.rallaza.hlqmobile.bean.CurrencyBean
import com.rallaza.hlqmobile.bean.FreeTrailBean
import com.rallaza.hlqmobile.bean.LineBean
import com.rallaza.hlqmobile.bean.ServicePriceGens
import com.rallaza.hlqmobile.mvp.contracts.ConfigContrscts
import com.rallaza.hlqmobile.mvp.contracts.ServiceDetailContrats
import com.rallaza.hlqmobile.mvp.present.ConfigPresent
import com.rallaza.hlqmobile.mvp.present.ServiceDetailPresent
import com.rallaza.hlqmobile.utils.PopupUtils
import com.rallaza.hlqmobile.weight.GlideCircleTransform
import com.rallaza.hlqmobile.weight.ToggleButton

class ServiceDetailActivity : BaseActivity(), ServiceDetailContrats.IServiceDetailView,
    ConfigContrscts.IConfigView {

    /**
     * Starts at 0 to match highAndLowBtn being selected by default. The two strategy buttons
     * change it, and it is passed on to WXLineFragment.refreshData.
     */
    var strategy = 0 //1七星；0高低点

    private lateinit var serviceDetailPresent: ServiceDetailPresent
    private lateinit var configPresent: ConfigPresent
    /**
     * Only showConfigInfo fills this, with addAll, so each config callback appends its entries.
     * setConfigInfoVisibility uses the first entry that matches.
     */
    private val freeTrailBean = mutableListOf<FreeTrailBean>()

    /**
     * Intent extra key, read both in onCreate and again in showConfigInfo.
     */
    private val SERVICEBEAN = "serviceBean"

    /**
     * Passed to the pager adapter in this order; onPageSelected treats page 0, the first title, as
     * the page that shows notifyLayout.
     */
    private val TITLES = arrayOf("推送通知", "电话通知")

    /**
     * Runs when ConfigPresent answers the request made in initView. The bean is read again from
     * the intent because the activity does not keep it in a field.
     */
    override fun showConfigInfo(configBean: ConfigBean) {
        freeTrailBean.addAll(configBean.freeTrail)
        val currencyBean = intent.getParcelableExtra<CurrencyBean>(SERVICEBEAN)
        setConfigInfoVisibility(currencyBean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_detail)
        val currencyBean = intent.getParcelableExtra<CurrencyBean>(SERVICEBEAN)
        initView(currencyBean)
    }

    /**
     * configTV becomes visible only when hasSub is 0 and some free-trail entry's currencyType
     * equals currencyName. In that case it shows that entry's alarmListHint. A null hasSub, any
     * other value, or no match hides it.
     */
    private fun setConfigInfoVisibility(currencyBean: CurrencyBean) {
        currencyBean.hasSub?.apply {
            if (this == 0) {
                freeTrailBean.forEach {
                    if (it.currencyType == currencyBean.currencyName) {
                        val textView = findViewById<TextView>(R.id.configTV)
                        textView.visibility = View.VISIBLE
                        textView.text = it.alarmListHint
                        // Because forEach is inline, this return leaves setConfigInfoVisibility
                        // itself, which skips the GONE below.
                        return
                    }
                }
            }
        }
        val textView = findViewById<TextView>(R.id.configTV)
        textView.visibility = View.GONE
    }


    private fun initView(serviceBean: CurrencyBean) {
        // Both presenters are built before the two requests below, because their callbacks arrive
        // through this activity's view interfaces.
        serviceDetailPresent = ServiceDetailPresent(this)
        configPresent = ConfigPresent(this)

        //获取预警订阅状态
        serviceDetailPresent.getWaringSub(serviceBean.currencyId)
        //获取配置信息
        configPresent.getConfigInfo()

        val titleTv = findViewById<TextView>(R.id.titleTv)
        titleTv.text = serviceBean.currencyName
        findViewById<ImageView>(R.id.return_iv).setOnClickListener { finish() }
        val options = RequestOptions().centerCrop().transform(GlideCircleTransform())
        val serviceDesc = resources.getString(R.string.service_desc)
        Glide.with(this).load(serviceBean.skuPic)
            .apply(options)
            .into(findViewById(R.id.serviceIconIV))

        // Subscribed case. A non-negative daysRest shows the remaining time plus a renew label. A
        // null or negative value leaves the label unchanged.
        if (serviceBean.hasSub == 1) {
            if (serviceBean.daysRest != null && serviceBean.daysRest!! >= 0) {
                findViewById<TextView>(R.id.serviceSubStatusTV).text =
                    "${processDaysRest(serviceBean.daysRest!!)}|续费"
            }
        } else {
            // Unsubscribed case. Only the first price entry is used to build the label.
            if (serviceBean.servicePriceGens != null && serviceBean.servicePriceGens.size > 0) {
                val subscribedText = StringBuilder("¥")
                val item = serviceBean.servicePriceGens[0]
                // A positive nowPrice is shown as it is; otherwise periodPrice divided by 100 is
                // shown. For example, nowPrice 30 with period 3 in a non-day unit and no promotion
                // gives "¥30|一季度订阅".
                if (item.nowPrice > 0) {
                    subscribedText.append(item.nowPrice)
                        .append("|")
                } else {
                    subscribedText.append(item.periodPrice!! / 100)
                        .append("|")
                }
                // A promotion entry skips the period text, giving for example "¥30|订阅".
                if (item.promotion == 1) {
                } else {
                    subscribedText.append(generatePeriodDescription(item))
                }
                subscribedText.append("订阅")
                findViewById<TextView>(R.id.serviceSubStatusTV).text = subscribedText.toString()
            }
        }

        findViewById<TextView>(R.id.serviceNameTV).text = serviceBean.currencyName
        findViewById<TextView>(R.id.serviceDescTV).text =
            String.format(serviceDesc, serviceBean.currencyName)
        val adapter = ServiceDetailViewPagerAdapter(supportFragmentManager, TITLES.toMutableList(),serviceBean.currencyId)
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = adapter
        findViewById<PagerSlidingTabStrip>(R.id.pagerSlidingTabStrip).setViewPager(
            findViewById(
                R.id.viewPager
            )
        )

        // The click sends the toggle's current checked state to the presenter as 1 or 0.
        // subWaringResult then sets the toggle from the presenter's answer.
        findViewById<ToggleButton>(R.id.waringRadioButton).apply {
            setOnClickListener {
                serviceDetailPresent.subWaring(serviceBean.currencyId, if (isChecked) 1 else 0)
            }
        }

        // Opens the plan picker with every price entry, anchored on rootView.
        findViewById<TextView>(R.id.serviceSubStatusTV).setOnClickListener {
            PopupUtils.showChoosePop(
                this@ServiceDetailActivity,
                this@ServiceDetailActivity.findViewById<LinearLayout>(R.id.rootView),
                serviceBean.servicePriceGens
            )
        }
        //default
        findViewById<Button>(R.id.highAndLowBtn).apply {
            isSelected = true
        }
        // This handler relies on fragments[1] being a WXLineFragment; if it is not, the cast
        // throws. High/low mode shows the warning toggle, and seven-star mode hides it.
        findViewById<Button>(R.id.highAndLowBtn).setOnClickListener {
            findViewById<ToggleButton>(R.id.waringRadioButton).visibility =
                View.VISIBLE
            strategy = 0
            findViewById<Button>(R.id.highAndLowBtn).isSelected = true
            findViewById<Button>(R.id.sevenStarBtn).isSelected = false
            ((supportFragmentManager.fragments[1]) as WXLineFragment).refreshData(strategy)
        }
        findViewById<Button>(R.id.sevenStarBtn).setOnClickListener {
            findViewById<ToggleButton>(R.id.waringRadioButton).visibility = View.GONE
            strategy = 1
            findViewById<Button>(R.id.highAndLowBtn).isSelected = false
            findViewById<Button>(R.id.sevenStarBtn).isSelected = true
            ((supportFragmentManager.fragments[1]) as WXLineFragment).refreshData(strategy)

        }
        //监听viewPage

        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // notifyLayout is visible only while the first tab is selected.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    findViewById<FrameLayout>(R.id.notifyLayout).visibility = View.VISIBLE
                } else {
                    findViewById<FrameLayout>(R.id.notifyLayout).visibility = View.GONE
                }
            }

        })
    }


    /**
     * Sets the toggle to the subscription state fetched by getWaringSub in initView.
     */
    override fun showWaringSubStatus(isSub: Boolean) {
        findViewById<ToggleButton>(R.id.waringRadioButton).apply { isChecked = isSub }
    }

    override fun subWaringResult(isSub: Boolean) {
        findViewById<ToggleButton>(R.id.waringRadioButton).apply { isChecked = isSub }
    }

    override fun showError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }


    /**
     * When periodUnit is 1, period is a count of days; for example, 7 gives "7天". Any other unit
     * maps periods 1, 3, 6 and 12 to month-based names. Any other period returns an empty string,
     * so only the price and the subscribe word remain.
     */
    private fun generatePeriodDescription(item: ServicePriceGens): String {
        if (item.periodUnit == 1) {
            return "${item.period!!}天"
        } else {
            when (item.period) {
                1 -> {
                    return "一个月"
                }
                3 -> {
                    return "一季度"
                }
                6 -> {
                    return "半年"
                }
                12 -> {
                    return "一年"
                }
            }
        }
        return ""
    }

    /**
     * Left empty in this activity, along with the two callbacks below.
     */
    override fun getPhoneCount(count: Int) {
    }

    override fun setLineNotifyTypeResult(lineId: Int, isNotify: Boolean) {
    }

    override fun showLineBeansResult(lineBeans: ArrayList<LineBean>) {
    }

    /**
     * Both branches assume daysRest is not negative, as initView checks before calling. For
     * example, 5 gives "剩余5天", and 0 gives "不足一天".
     */
    private fun processDaysRest(daysRest: Int): String {
        return if (daysRest > 0) {
            "剩余$daysRest" + "天"
        } else {
            "不足一天"
        }
    }

}
