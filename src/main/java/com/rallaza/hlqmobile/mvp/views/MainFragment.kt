/*
 * Shows a candlestick chart of historical quotations for the chosen currency and period, marks
 * alarm points on the candles, and lists the alarms below it. Loading runs as a chain driven by
 * tab selection: the currency list fills the top tabs, selecting one fetches its filters into the
 * lower tabs, and selecting a filter fetches quotations, with each presenter result arriving
 * through one of the show methods. The fragment keeps the raw klines and alarms, rebuilds every
 * candle entry from them in configData, and keeps xValues as the index-to-time map read by the
 * axis formatter and the edge loader. Older pages are prepended, either from the list's load-more
 * or from dragging to a chart edge, and the viewport is shifted so the earlier view stays in
 * place.
 */
package com.rallaza.hlqmobile.mvp.views

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.utils.Transformer
import com.rallaza.hlqmobile.AppContext
import com.rallaza.hlqmobile.BaseFragment
import com.rallaza.hlqmobile.R
import com.rallaza.hlqmobile.adapter.AlarmAdapter
import com.rallaza.hlqmobile.bean.AlarmBean
import com.rallaza.hlqmobile.bean.ConfigBean
import com.rallaza.hlqmobile.bean.CurrencyBean
import com.rallaza.hlqmobile.bean.FilterBean
import com.rallaza.hlqmobile.bean.FreeTrailBean
import com.rallaza.hlqmobile.bean.HistoricalQuotationsBean
import com.rallaza.hlqmobile.bean.KLineBean
import com.rallaza.hlqmobile.chart.ChartFingerTouchListener
import com.rallaza.hlqmobile.chart.CoupleChartGestureListener
import com.rallaza.hlqmobile.chart.CoupleChartValueSelectedListener
import com.rallaza.hlqmobile.chart.HighlightCombinedRenderer
import com.rallaza.hlqmobile.chart.InBoundXAxisRenderer
import com.rallaza.hlqmobile.chart.InBoundYAxisRenderer
import com.rallaza.hlqmobile.mvp.contracts.ConfigContrscts
import com.rallaza.hlqmobile.mvp.contracts.MainContracts
import com.rallaza.hlqmobile.mvp.present.ConfigPresent
import com.rallaza.hlqmobile.mvp.present.MainPresent
import com.rallaza.hlqmobile.utils.SizeUtils
import com.rallaza.hlqmobile.utils.UserUtils
import com.rallaza.hlqmobile.weight.HighTrianglePoint
import com.rallaza.hlqmobile.weight.LoadingDialog
import com.rallaza.hlqmobile.weight.LowTrianglePoint

import kotlinx.android.synthetic.main.fragment_main.*

import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MainFragment : BaseFragment(), MainContracts.IMainView, CoupleChartGestureListener.OnEdgeListener, CoupleChartValueSelectedListener.ValueSelectedListener, ChartFingerTouchListener.HighlightListener, ConfigContrscts.IConfigView {
    /**
     * Countdown used while building entries: getCandleEntry sets it to 7 when an alarm matches a
     * candle under strategy 1, then lowers it as each sequence icon is placed, so it is always
     * back at 0 or -1 before the next candle.
     */
    var sevenStarPosition = -1   // 七星序列的开始位置
    /**
     * Copied from the matching alarm in getCandleEntry and read by getSevenStarDrawIcon to pick
     * the low or the high triangle.
     */
    var isLowPrice = false       // 七星序列的高低价，默认值高价
    /**
     * Also the preselected index of the strategy dialog and a request parameter, and candle icons
     * are chosen from it when entries are built, so changing it needs a reload.
     */
    private var strategy = 0    // 0 是高低量化 1是七星序列
    /**
     * True for a page of older data; handleData subtracts the previous candle count from the new
     * one to keep the earlier view in place.
     */
    private var toLeft = false
    /**
     * Toggled only by currencyTypeBtn and passed to getCurrencyList.
     */
    private var type = 0      // 0现货，1合约
    private lateinit var configPresent: ConfigPresent
    private lateinit var mainPresent: MainPresent
    private lateinit var mainAdapter: AlarmAdapter
    private lateinit var loadingDialog: LoadingDialog

    //SVIP功能配置列表
    private var freeTrailBean = ArrayList<FreeTrailBean>()
    /**
     * The adapter is built on this same list instance, so it is cleared and refilled in place,
     * never reassigned; getCandleEntry also scans it for alarm icons.
     */
    private var alarmBeans: ArrayList<AlarmBean> = arrayListOf()
    /**
     * Held oldest first: index 0 supplies beforeDate for older pages and the last item bounds the
     * right-edge check; configData removes same-minute duplicates from it.
     */
    private var kLineBeans: ArrayList<KLineBean> = arrayListOf()
    private var currencyList = arrayListOf<CurrencyBean>()
    private var filterList = arrayListOf<FilterBean>()
    /**
     * One data set for the fragment's lifetime: configData replaces its entries on every rebuild
     * and the highlight listener toggles it.
     */
    private val candleSet = CandleDataSet(arrayListOf(), "Kline")
    /**
     * Keys run 0..n-1 and match each candle's x value, with the minute-formatted time of that
     * candle as the value.
     */
    private var xValues: MutableMap<Int, String> = HashMap()
    private val decimalFormat = DecimalFormat("0.00")
    /**
     * Minute precision: configData drops klines that format to the same minute, and edgeLoad
     * parses these strings back into timestamps.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    private var combinedData = CombinedData()

    // 视焦范围
    private var range = 78f


    /**
     * Appends on each call; setConfigInfoVisibility reads the list only when a filter tab is next
     * selected, so the hint can appear only after this arrives.
     */
    override fun showConfigInfo(configBean: ConfigBean) {
        // SIVP权限限制
        freeTrailBean.addAll(configBean.freeTrail)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpPresent()
        initView()
        initCurrencyList()
        getConfigInfo()
    }

    private fun getConfigInfo(){
        configPresent.getConfigInfo()
    }

    override fun onResume() {
        super.onResume()
        // The flag is reset right after the reload so each request for a refresh reloads once.
        if(AppContext.instance.isRefreshMainPage){
            initCurrencyList()
            AppContext.instance.isRefreshMainPage = false
        }
    }

    private fun setUpPresent() {
        mainPresent = MainPresent(this)
        configPresent = ConfigPresent(this)
    }


    private fun getFilterList() {
        // Top tabs are built from currencyList in the same order, so the tab position is a valid
        // index into it.
        val currencyPos = mainTopTab.selectedTabPosition
        mainPresent.getFiltersList(currencyList[currencyPos].currencyId)

    }

    private fun initCurrencyList() {
        // Each call replaces the field with a new dialog, and handleData and showError dismiss
        // only the latest one, so one still open (onViewCreated, then onResume) is closed here.
        if (::loadingDialog.isInitialized) loadingDialog.dismiss()
        loadingDialog = LoadingDialog.newInstance()
        loadingDialog.show(activity)
        mainPresent.getCurrencyList(type)
    }

    private fun getHistoricalQuotationList(selPosition: Int, beforeDate: Long?, isRefresh: Boolean) {
        // A refresh starts the chart over; any other load prepends older candles.
        toLeft = !isRefresh
        // beforeDate null asks for the newest page; the filter's currencyId is converted with
        // toInt.
        mainPresent.getHistoricalQuotationList(filterList[selPosition].currencyId.toInt(), filterList[selPosition].lineSimpleName, strategy, beforeDate, isRefresh)
    }

    private fun initView() {
        mainAdapter = AlarmAdapter(context, alarmBeans)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mainAlarmRecyclerView.layoutManager = layoutManager
        mainAlarmRecyclerView.iAdapter = mainAdapter
        // Pull-to-refresh reloads the newest page for the current filter;
        // showRefreshHistoricalQuotationResult and showError stop the spinner.
        mainAlarmRecyclerView.setOnRefreshListener {
            val selectedPosition = mainFilterTab.selectedTabPosition
            getHistoricalQuotationList(selectedPosition, null, true)
        }

        mainAlarmRecyclerView.setOnLoadMoreListener {
            // The earliest loaded candle bounds the older page; with none loaded there is nothing
            // to page from.
            if (kLineBeans.isEmpty()) return@setOnLoadMoreListener
            val beforeDate = kLineBeans[0].createdDate
            val selectedPosition = mainFilterTab.selectedTabPosition
            getHistoricalQuotationList(selectedPosition, beforeDate, false)
        }

        // filter tab 切换
        mainTopTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Each new currency reloads its filters, and showFiltersResult selecting the first
            // filter continues the chain to the quotations.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                getFilterList()
            }

        })

        mainFilterTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The quotations and the restriction hint both depend on the selected currency and
                // filter, so both are refreshed on every filter change.
                val selectedPosition = mainFilterTab.selectedTabPosition
                getHistoricalQuotationList(selectedPosition, null, true)
                setConfigInfoVisibility(currencyList[mainTopTab.selectedTabPosition])
            }

        })

        pushSettingTV.setOnClickListener {
            // Passes the currency bean of the selected top tab to the detail screen under the key
            // "serviceBean".
            val configBean = currencyList[mainTopTab.selectedTabPosition]
            val intent = Intent(context, ServiceDetailActivity::class.java)
            intent.putExtra("serviceBean", configBean)
            startActivity(intent)
        }

        currencyTypeBtn.setOnClickListener {
            if (!UserUtils.isVip()) {
                Toast.makeText(context, "仅SVIP会员才能查看合约币种", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // No loading dialog is shown here; the new list rebuilds the top tabs, which reloads
            // filters and quotations for the first currency.
            if (type == 0) {
                type = 1
                currencyTypeBtn.text = "合约"
            } else {
                type = 0
                currencyTypeBtn.text = "现货"
            }
            mainPresent.getCurrencyList(type)
        }

        dataTypeTV.setOnClickListener { chooseStrategyDialog() }

        initChart()
    }

    /**
     * 设定配置是否显隐
     */
    private fun setConfigInfoVisibility(currencyBean: CurrencyBean) {
        // The hint shows only when hasSub is 0, a free-trial entry matches the currency name, and
        // that entry's restricted periods contain the selected filter's lineSimpleName; otherwise
        // configTV is hidden.
        if (currencyBean.hasSub == 0) {
            for (element in freeTrailBean) {
                if (element.currencyType == currencyBean.currencyName) {
                    val lineSimpleName = filterList[mainFilterTab.selectedTabPosition].lineSimpleName
                    if (element.restrictionsPeroids.contains(lineSimpleName)) {
                        configTV.visibility = View.VISIBLE
                        configTV.text = element.alarmListHint
                        return
                    }
                }
            }
        }
        configTV.visibility = View.GONE
    }

    private fun chooseStrategyDialog() {
        val items = arrayOf<CharSequence>("高低量化", "七星序列")
        // The selected item index becomes the strategy, so item order must match the values 0 and
        // 1 used in getCandleEntry.
        AlertDialog.Builder(context!!).setSingleChoiceItems(items, strategy) { di, i ->
            di.dismiss()
            strategy = i
            dataTypeTV.text = items[i]
            // Under the sequence strategy the legend texts show low and high points instead of
            // warning and forming.
            if (strategy == 1) {
                waringTV.setText(R.string.low_point)
                becomingTV.setText(R.string.high_point)
            } else {
                waringTV.setText(R.string.waring)
                becomingTV.setText(R.string.becoming)
            }

            val selectedPosition = mainFilterTab.selectedTabPosition
            // Icons are fixed when entries are built and the request carries the strategy, so the
            // chart is reloaded from the newest page.
            getHistoricalQuotationList(selectedPosition, null, true)
        }.create()
            .show()
    }

    private fun initChart() {
        klineChart.setNoDataTextColor(getColorById(R.color.colorPrimary))
        klineChart.description = null
        klineChart.legend.isEnabled = false
        klineChart.isDragDecelerationEnabled = false
        klineChart.setMinOffset(0f)
        klineChart.setExtraBottomOffset(6f)
        klineChart.isHighlightPerDragEnabled = true
        klineChart.setNoDataText("请订阅后查看")
        klineChart.setNoDataTextColor(getColorById(R.color.klineGreen))
        klineChart.setScaleEnabled(true)
        klineChart.isScaleYEnabled = true
        // Keeps the y range fitted to the candles in view while scrolling.
        klineChart.isAutoScaleMinMaxEnabled = true
        klineChart.drawOrder = arrayOf(CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE)


        initXAndYAxis()

        initCandleSet()

        // 双坐标系联动
        // 点击事件监听
        val onGestureListener = object : CoupleChartGestureListener(this, klineChart) {}
        klineChart.onChartGestureListener = onGestureListener

        klineChart.setOnChartValueSelectedListener(CoupleChartValueSelectedListener(this, klineChart))

        klineChart.setOnTouchListener(ChartFingerTouchListener(klineChart, this))
    }

    private fun initXAndYAxis() {
        val lineColor = getColorById(R.color.black3B)

        val textColor = getColorById(R.color.gray8B)
        val textSize = SizeUtils.sp2px(context, 8f)
        // Both custom axis renderers share the left-axis transformer, the one the candle set
        // depends on, so labels line up with the candles.
        val candleLeftTransformer: Transformer = klineChart.getTransformer(YAxis.AxisDependency.LEFT)
        klineChart.xAxisRenderer = InBoundXAxisRenderer(klineChart.viewPortHandler, klineChart.xAxis, candleLeftTransformer, 10)
        klineChart.setRendererLeftYAxis(InBoundYAxisRenderer(klineChart.viewPortHandler, klineChart.axisLeft, candleLeftTransformer))
        klineChart.renderer = HighlightCombinedRenderer(klineChart, klineChart.animator, klineChart.viewPortHandler, textSize)


        val xAxis = klineChart.xAxis

        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.gridColor = lineColor // 网格线颜色
        xAxis.textColor = textColor
        xAxis.textSize = 8f
        xAxis.axisLineColor = lineColor
        xAxis.disableAxisLineDashedLine()
        // 图表边缘的值是否截短
        xAxis.setAvoidFirstLastClipping(true)

        // Forces exactly two x labels, the first and last positions of the visible range.
        xAxis.setLabelCount(2, true)

        xAxis.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase): String {
                // Values can fall between candles: for 99.5 with candles 0..99, toInt gives 99 and
                // its label is used; for a value truncating to 100 with no key 100, key 99 is used
                // instead; a value with no key at either index yields an empty label.
                var index = value.toInt()
                if (!xValues.containsKey(index)) {
                    if (xValues.containsKey(index - 1)) {  // 0.5格式
                        index -= 1
                    }
                }
                val text = xValues[index]
                return if (TextUtils.isEmpty(text)) {
                    ""
                } else {
                    text!!

                }
            }

        }

        val leftAxis = klineChart.axisLeft
        leftAxis.position = YAxis.YAxisLabelPosition.INSIDE_CHART
        leftAxis.gridColor = lineColor
        leftAxis.textColor = textColor
        leftAxis.textSize = 8f
        // With five forced labels spaced evenly, getIndexY maps them to indexes 0 to 4 and only
        // the bottom (0) and middle (2) get text.
        leftAxis.setLabelCount(5, true)  // 这个可以决定y轴刻度的个数
        leftAxis.enableGridDashedLine(5f, 4f, 0f)
        leftAxis.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                val index = getIndexY(value, axis!!.axisMinimum, axis.axisMaximum)
                return if (index == 0 || index == 2) {
                    decimalFormat.format(value)
                } else {
                    ""
                }
            }
        }

        val rightAxis = klineChart.axisRight
        rightAxis.isEnabled = false
    }

    private fun initCandleSet() {
        val redColor = getColorById(R.color.klineRed)
        val greenColor = getColorById(R.color.klineGreen)
        val highLightColor = getColorById(R.color.bgColor_overlay)
        candleSet.axisDependency = YAxis.AxisDependency.LEFT

        candleSet.setDrawHorizontalHighlightIndicator(true)
        candleSet.highlightLineWidth = 0.5f
        candleSet.highLightColor = highLightColor
        candleSet.setDrawIcons(true)
        candleSet.shadowWidth = 0.7f
        candleSet.increasingColor = greenColor
        candleSet.increasingPaintStyle = Paint.Style.FILL
        candleSet.decreasingColor = redColor
        candleSet.decreasingPaintStyle = Paint.Style.FILL
        candleSet.neutralColor = redColor
        candleSet.shadowColorSameAsCandle = true
        candleSet.setDrawValues(false)
        candleSet.isHighlightEnabled = true

    }

    private fun getColorById(colorId: Int): Int {
        return ContextCompat.getColor(context!!, colorId)
    }


    /**
     * Rounds the position of value across four equal intervals: with min 100 and max 200 the
     * interval is 25, so 150 gives 2 and 175 gives 3.
     */
    private fun getIndexY(value: Float, min: Float, max: Float): Int {
        val interval = (max - min) / 4
        val index = (value - min) / interval
        return Math.round(index)
    }


    /**
     * The label is the current countdown value, so the seven candles of a sequence are numbered 1
     * to 7 as getCandleEntry walks them.
     */
    private fun getSevenStarDrawIcon(): Drawable {
        return if (isLowPrice) { // 七星序列低价
            LowTrianglePoint(resources.getColor(R.color.warning), sevenStarPosition.toString())
        } else { // 七星序列高价
            HighTrianglePoint(resources.getColor(R.color.klineGreen), sevenStarPosition.toString())
        }
    }

    /**
     * alarmType must be "形成" (warning colour) or "预警" (green); any other value leaves the lateinit
     * local unset and reading it throws UninitializedPropertyAccessException.
     */
    private fun getHighOrLowDrawIcon(alarmBean: AlarmBean): Drawable {
        lateinit var drawable: Drawable
        if (alarmBean.alarmType == "形成") { // 形成,警告色
            drawable = if (alarmBean.isLowPrice) {
                LowTrianglePoint(resources.getColor(R.color.warning), "低")
            } else {
                HighTrianglePoint(resources.getColor(R.color.warning), "高")
            }
        } else if (alarmBean.alarmType == "预警") { // 预警，翠绿色
            drawable = if (alarmBean.isLowPrice) {
                LowTrianglePoint(resources.getColor(R.color.klineGreen), "低")
            } else {
                HighTrianglePoint(resources.getColor(R.color.klineGreen), "高")
            }
        }
        return drawable
    }

    override fun valueSelected(e: Entry?) {
        val idx = e!!.x
        klineInfoTv.visibility = View.VISIBLE
        // A rounding tolerance of 0 still returns the nearest entry to idx, so the text follows
        // the closest candle.
        val kLineEntry = candleSet.getEntryForXValue(idx, 0f)

        if (kLineEntry != null) {
            val open = decimalFormat.format(kLineEntry.open)
            val high = decimalFormat.format(kLineEntry.high)
            val low = decimalFormat.format(kLineEntry.low)
            val close = decimalFormat.format(kLineEntry.close)
            klineInfoTv.text = "开:" + open +
                    " 高:" + high + " 低:" + low + " 收:" + close
            // Red when the candle fell, green otherwise, so a flat candle shows green text.
            if (kLineEntry.open > kLineEntry.close) {
                klineInfoTv.setTextColor(getColorById(R.color.klineRed))
            } else {
                klineInfoTv.setTextColor(getColorById(R.color.klineGreen))
            }
        }

    }


    override fun nothingSelected() {
        klineInfoTv.visibility = View.GONE
    }

    override fun enableHighlight() {
        candleSet.isHighlightEnabled = true
    }

    override fun disableHighlight() {
        candleSet.isHighlightEnabled = false
    }


    /**
     * Called at a chart edge with the x value there; x is mapped to a time label the same way the
     * axis formatter does, and an empty or missing label loads nothing.
     */
    override fun edgeLoad(x: Float, left: Boolean) {
        var index = x.toInt()
        if (!left) {
            if (!xValues.containsKey(index)) {
                if (xValues.containsKey(index - 1)) {  // 0.5格式
                    index -= 1
                }
            }
        }
        val xValue = xValues[index]

        if (!TextUtils.isEmpty(xValue)) {
            try {
                val date = dateFormat.parse(xValue)
                val txtTimeStamp = date.time
                // At the right edge, nothing is loaded once the edge time reaches the newest
                // candle's createdDate.
                if (!left) {
                    val lastTimeStamp = kLineBeans[kLineBeans.size - 1].createdDate
                    if (txtTimeStamp >= lastTimeStamp) {
                        return
                    }
                }

                // Once past that check, either edge requests the page before the earliest candle;
                // getHistoricalQuotationList with isRefresh false sets toLeft to true again.
                loadingDialog = LoadingDialog.newInstance()
                loadingDialog.show(activity)
                this.toLeft = left

                val beforeDate = kLineBeans[0].createdDate

                getHistoricalQuotationList(mainFilterTab.selectedTabPosition, beforeDate, false)


            } catch (e: ParseException) {
                e.printStackTrace()
            }

        }

    }

    private fun handleData(prevDataSize: Int) {
        // Dismiss is skipped while the dialog is already being removed.
        if (!loadingDialog.isRemoving) {
            loadingDialog.dismiss()
        }
        configData()
        if (!xValues.isEmpty()) {
            // For an older page prevDataSize is the count before the rebuild: 100 candles plus 50
            // older ones gives index 150 - 50 = 50, the x of the previously first candle; after a
            // refresh prevDataSize is 0 and the view moves to the newest end.
            val index = xValues.size - if (toLeft) prevDataSize else 0
            if (!toLeft && prevDataSize > 0) { // 滑动加载主图
                klineChart.moveViewToAnimated(index.toFloat(), 0f, YAxis.AxisDependency.LEFT, 200)
            } else {
                klineChart.moveViewToX(index.toFloat())
            }

            klineChart.notifyDataSetChanged()
        }
    }

    private fun configData() {
        // With no klines the chart is cleared and xValues is left unchanged.
        if (kLineBeans.isEmpty()) {
            klineChart.clear()
        } else {
            xValues.clear()
            val candleEntryList = candleSet.values
            candleEntryList.clear()

            var i = 0
            // A kline whose minute label already exists is removed from kLineBeans and i stepped
            // back, so the next kline takes the freed index and keys stay contiguous;
            // containsValue scans the map, so this pass grows quadratically with the count.
            while (i < kLineBeans.size) {
                val kLineBean = kLineBeans[i]

                val timeStamp = kLineBean.createdDate
                val date = Date(timeStamp)
                val txtTime = dateFormat.format(date)
                if (xValues.containsValue(txtTime)) {
                    kLineBeans.removeAt(i)
                    i--
                } else {
                    xValues[i] = txtTime
                    getCandleEntry(i, kLineBean, candleEntryList)
                }
                i++
            }
            candleSet.values = candleEntryList
            candleSet.setDrawIcons(true)
            combinedData.setData(CandleData(candleSet))

            klineChart.data = combinedData
            // The half-step margin fits the last candle's body at x = size - 1.
            val max = xValues.size - 0.5f
            val xAxis = klineChart.xAxis
            xAxis.axisMaximum = max
            klineChart.setVisibleXRange(range * 2, range / 2)
        }

    }


    private fun getCandleEntry(index: Int, kLineBean: KLineBean, candleValues: MutableList<CandleEntry>) {
        // The kline's createdDate is stored as the entry's data.
        val candleEntry = CandleEntry(index.toFloat(), kLineBean.high, kLineBean.low, kLineBean.open, kLineBean.close, kLineBean.createdDate)
        // 给candle添加highicon
        for (alarmBean in alarmBeans) {
            // Alarms are matched by comparing their createdDate string with the kline's
            // millisecond timestamp written in decimal.
            if (alarmBean.createdDate == kLineBean.createdDate.toString()) { // 同一时间点数据
                if (strategy == 0) { // 高低亮量化
                    candleEntry.icon = getHighOrLowDrawIcon(alarmBean)
                } else { // 七星序列
                    isLowPrice = alarmBean.isLowPrice
                    sevenStarPosition = 7
                }
            }
        }

        candleValues.add(candleEntry)
        // 给candle添加七线序列的icon
        while (sevenStarPosition > 0) {
            val entryIndex = candleValues.size + sevenStarPosition - 8
            if (entryIndex >= 0) {
                val icon = getSevenStarDrawIcon()
                candleValues[entryIndex].setIcon(icon)
                --sevenStarPosition
            } else { // 七星图形已经画完
                sevenStarPosition = -1
            }
        }
    }

    override fun showRefreshHistoricalQuotationResult(historicalQuotationsBeans: HistoricalQuotationsBean) {
        // Alarms are replaced in place, keeping the adapter's list, and the refresh spinner is
        // stopped.
        alarmBeans.clear()
        alarmBeans.addAll(historicalQuotationsBeans.alarms)
        mainAdapter.setTitle(currencyList[mainTopTab.selectedTabPosition].currencyName)
        mainAdapter.notifyDataSetChanged()
        mainAlarmRecyclerView.isRefreshing = false

        kLineBeans.clear()
        kLineBeans.addAll(historicalQuotationsBeans.klines)
        // Reversing puts the klines oldest first, the order configData, edgeLoad and load-more
        // rely on.
        kLineBeans.reverse()
        xValues.clear()
        // xValues was just cleared, so this passes 0 and handleData moves to the newest end
        // instead of offsetting.
        handleData(xValues.size)
    }

    override fun showLoadMoreCurrencyResult(mainListBean: HistoricalQuotationsBean?) {
        // A null result throws here.
        mainListBean!!
        if (mainListBean.alarms != null) {
            alarmBeans.addAll(mainListBean.alarms)
            mainAdapter.setTitle(currencyList[mainTopTab.selectedTabPosition].currencyName)
            mainAdapter.notifyDataSetChanged()
        }

        if (mainListBean.klines != null) {
            val klineBeans = mainListBean.klines
            // The older page is reversed to oldest first and placed before the existing klines;
            // xValues.size is read before handleData rebuilds it, giving the old count.
            klineBeans.reverse()
            kLineBeans.addAll(0, klineBeans)
            handleData(xValues.size)
        } else {
            // With no klines returned, only the dialog is closed and the chart stays as it is.
            loadingDialog.dismiss()
        }

    }

    override fun showCurrencyListResult(currencyList: List<CurrencyBean>?) {
        // A null or empty list keeps the existing tabs and data.
        if (currencyList != null && !currencyList.isEmpty()) {
            this.currencyList.clear()
            this.currencyList.addAll(currencyList)
            mainTopTab.removeAllTabs()
            for ((index, currencyBean) in currencyList.withIndex()) {
                if (index == 0) {
                    // Adding the first tab as selected fires onTabSelected, which starts the
                    // filter request; the loading dialog stays open until handleData or showError.
                    mainTopTab.addTab(mainTopTab.newTab().setText(currencyBean.currencyName), true)
                } else {
                    mainTopTab.addTab(mainTopTab.newTab().setText(currencyBean.currencyName))
                }
            }

        }
    }

    override fun showFiltersResult(filters: ArrayList<FilterBean>) {
        if (!filters.isEmpty()) {
            filterList.clear()
            filterList.addAll(filters)
            mainFilterTab.removeAllTabs()
            for ((index, filterBean) in filters.withIndex()) {
                if (index == 0) {
                    // Selecting the first filter fires its listener, which loads quotations and
                    // updates the restriction hint.
                    mainFilterTab.addTab(mainFilterTab.newTab().setText(filterBean.lineName), true)
                } else {
                    mainFilterTab.addTab(mainFilterTab.newTab().setText(filterBean.lineName))
                }
            }
        }
    }

    override fun showError(error: String) {
        // An error of "401" gets no toast but still closes the dialog and stops the spinner.
        if ("401" != error) {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
        }
        if (loadingDialog.isAdded) {
            loadingDialog.dismiss()
        }

        mainAlarmRecyclerView.isRefreshing = false
    }

}
