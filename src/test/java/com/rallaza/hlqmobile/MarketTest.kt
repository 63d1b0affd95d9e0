/*
 * Tests MainActivity's tab bar, login and auto-start prompts and back key, and the market tab's
 * currency and filter tabs, alarm list and candle chart. open() calls wechatAnswers and builds a
 * MainActivity; show() waits for a MainFragment with a view, keeps its root and the activity, and
 * checks that a load filled the chart with 200 candles. The other helpers read views and chart
 * data from that root, so they need show() first. draw() renders onto a 400×400 bitmap and returns
 * the texts that the shadow canvas recorded, to see what the chart or a marker paints. The
 * qualifiers fix a 400dp-wide, 1400dp-tall screen for every test.
 */
package com.rallaza.hlqmobile

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.provider.Settings
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.aspsine.irecyclerview.IRecyclerView
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CandleEntry
import com.rallaza.hlqmobile.TestBackend.idle
import com.rallaza.hlqmobile.TestBackend.until
import com.rallaza.hlqmobile.mvp.views.MainActivity
import com.rallaza.hlqmobile.mvp.views.MainFragment
import com.rallaza.hlqmobile.utils.OpenAutoStartUtil
import com.rallaza.hlqmobile.weight.LoadingDialog
import com.rallaza.hlqmobile.weight.LowTrianglePoint
import hlqserver.BackendServer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.*
import java.security.Permission
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit.MILLISECONDS

/** MainActivity's tabs and prompts, and the market tab (MainFragment) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class MarketTest {
    /**
     * A new instance per test means a new backend per test.
     */
    private val server = TestBackend.start()
    /**
     * Both are set only by show(), so view helpers throw before the first show().
     */
    private lateinit var root: View
    private lateinit var act: MainActivity
    /**
     * Looked up again on each use, so it follows whatever root show() stored last.
     */
    private val chart get() = v<CombinedChart>(R.id.klineChart)

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun open(code: String): MainActivity {
        TestBackend.wechatAnswers(code)
        return show(main())
    }

    private fun show(a: MainActivity): MainActivity {
        until { a.supportFragmentManager.fragments.any { it is MainFragment && it.view != null } }
        root = a.supportFragmentManager.fragments.first { it is MainFragment }.view!!
        idle() // after a login the tab loads twice (onViewCreated, then onResume): both have landed
        // Each load of the market tab brings 200 candles; refresh and load-more tests count from
        // this.
        assertEquals(200, n())
        act = a
        return a
    }

    private fun <T : View> v(id: Int): T = root.findViewById<T>(id)!!
    private fun text(id: Int) = v<TextView>(id).text.toString()
    private fun tabs(id: Int) = v<TabLayout>(id).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } }
    /**
     * With no first row this gives the string "null", not null, so until loops keep waiting until
     * the expected title appears.
     */
    private fun rowTitle() = v<IRecyclerView>(R.id.mainAlarmRecyclerView).getChildAt(0)?.findViewById<TextView>(R.id.alarm_title_tv)?.text.toString()
    private fun loading() = act.supportFragmentManager.fragments.any { it is LoadingDialog }
    /**
     * 0 when there is no candle data or no first data set, e.g. while a filter needs a
     * subscription.
     */
    private fun n() = chart.candleData?.getDataSetByIndex(0)?.entryCount ?: 0
    private fun set() = chart.candleData!!.getDataSetByIndex(0)
    private fun entries() = (0 until n()).map { set().getEntryForIndex(it) }
    /**
     * Each entry's data holds its time in milliseconds, formatted here the way the alarm time is
     * shown.
     */
    private fun day(e: CandleEntry) = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(e.data)
    private fun color(id: Int) = ContextCompat.getColor(root.context, id)

    /** What a drawing puts on a canvas: its texts (with paint colours). */
    private fun draw(d: (Canvas) -> Unit) = Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)).let { c ->
        d(c); val s = shadowOf(c); (0 until s.textHistoryCount).map { s.getDrawnTextEvent(it) }
    }
    /**
     * Null for a candle without an icon; first() throws if the drawable paints no text.
     */
    private fun label(d: Drawable?) = d?.let { i -> draw { i.draw(it) }.first().text }

    /**
     * Events start at down time 0 with event time t, so a later t on ACTION_UP measures how long
     * the press lasted.
     */
    private fun touch(action: Int, x: Float, y: Float = 100f, t: Long = 0) =
        chart.dispatchTouchEvent(MotionEvent.obtain(0, t, action, x, y, 0))

    @Test
    fun tabsLoginAutoStartAndBack() {
        ShadowBuild.setManufacturer("Google")
        val ac = Robolectric.buildActivity(MainActivity::class.java).setup()
        val a = ac.get()
        // Exactly one AlertDialog is up at start, the not-logged-in prompt.
        val login = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().single()
        assertEquals("用户未登录，请登录", login.findViewById<TextView>(android.R.id.message)!!.text.toString())
        val bar = a.findViewById<TabLayout>(R.id.main_tab_bar)!!
        val pager = a.findViewById<ViewPager>(R.id.main_view_pager)!!
        val icons = listOf(R.drawable.main_icon, R.drawable.server_icon, R.drawable.mine_icon)
        val img = { i: Int -> bar.getTabAt(i)!!.customView!!.findViewById<ImageView>(R.id.img_tab)!! }
        listOf("行情", "服务", "我的").forEachIndexed { i, s ->
            assertEquals(s, bar.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.tv_tab)!!.text.toString())
            assertEquals(icons[i], shadowOf(img(i).drawable).createdFromResId)
        }
        // Tab bar and pager follow each other in both directions: selecting tab 2 moves the pager,
        // and setting the pager to 1 selects tab 1 and its icon.
        bar.getTabAt(2)!!.select()
        assertEquals(2, pager.currentItem)
        pager.currentItem = 1
        assertEquals(1, bar.selectedTabPosition)
        assertTrue(img(1).isSelected && !img(2).isSelected)

        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick() // 暂不设置
        ShadowLooper.idleMainLooper()
        assertFalse(AutoStartInfoKeeper.readSettingInfo(a))
        ac.pause().stop() // off to WeChat's login and back: the market loads
        TestBackend.wechatAnswers("m5")
        ac.restart().resume()
        show(a)
        // A Xiaomi device gets the auto-start prompt; its negative button stores the setting and
        // opens the security centre app.
        ShadowBuild.setManufacturer("Xiaomi")
        val b = main()
        val prompt = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(prompt.isShowing)
        prompt.getButton(BUTTON_NEGATIVE).performClick() // 设置
        ShadowLooper.idleMainLooper()
        assertTrue(AutoStartInfoKeeper.readSettingInfo(b))
        assertEquals("com.miui.securitycenter", shadowOf(b).nextStartedActivity.component!!.packageName)
        val c = main()
        // The setting is now stored, so a third activity shows no new prompt and the latest dialog
        // is still the old one.
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog())
        ShadowBuild.setManufacturer("Google")
        // On a manufacturer with no known screen, the jump falls back to the app details settings.
        OpenAutoStartUtil.jumpStartInterface(c)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(c).nextStartedActivity.action)

        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // The second press within 2 s calls System.exit after finish(): refuse the exit here.
        System.setSecurityManager(object : SecurityManager() {
            // Allowing every other permission check keeps the rest of the run working under this
            // manager.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit")
        })
        val toasts = ShadowToast.shownToastCount()
        try {
            assertTrue(c.onKeyDown(KeyEvent.KEYCODE_BACK, back))
            assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
            // Waiting past the 2 s window makes the next press count as a first press again: a
            // second toast and no finish.
            Thread.sleep(2100)
            c.onKeyDown(KeyEvent.KEYCODE_BACK, back)
            assertEquals(toasts + 2, ShadowToast.shownToastCount())
            assertFalse(c.isFinishing)
            // The third press comes within the window, so finish() runs and then System.exit,
            // which the manager turns into this exception.
            assertThrows(SecurityException::class.java) { c.onKeyDown(KeyEvent.KEYCODE_BACK, back) }
        } finally {
            System.setSecurityManager(null)
        }
        assertTrue(c.isFinishing)
    }

    @Test
    fun currenciesFiltersAlarmsAndCandles() {
        open("m6")
        assertEquals(listOf("BTC", "ETH", "EOS"), tabs(R.id.mainTopTab))
        assertEquals(0, v<TabLayout>(R.id.mainTopTab).selectedTabPosition)
        assertFalse(loading())
        assertEquals(listOf("15分钟", "1小时", "4小时", "日线"), tabs(R.id.mainFilterTab))
        assertEquals(0, v<TabLayout>(R.id.mainFilterTab).selectedTabPosition)
        val list = v<IRecyclerView>(R.id.mainAlarmRecyclerView)
        val row = list.getChildAt(0)
        assertEquals("BTC", row.findViewById<TextView>(R.id.alarm_title_tv)!!.text.toString())
        val content = row.findViewById<TextView>(R.id.alarm_content_tv)!!.text.toString()
        assertTrue(content, content.startsWith("BTC 15分钟 "))
        val time = row.findViewById<TextView>(R.id.alarm_time_tv)!!.text.toString()
        // Candles with a marker icon match the alarm rows one for one.
        val marked = entries().filter { it.icon != null }
        assertEquals(list.adapter!!.itemCount, marked.size)
        // The first alarm's time matches exactly one marked candle.
        val e = marked.single { day(it) == time }
        val low = "低点" in content
        assertEquals(low, e.icon is LowTrianglePoint)
        val mark = shadowOf(Canvas().also { e.icon!!.draw(it) })
        assertEquals(if (low) "低" else "高", mark.getDrawnTextEvent(0).text)
        // An alarm whose content contains 形成 draws in the warning colour; the others use
        // klineGreen.
        assertEquals(color(if ("形成" in content) R.color.warning else R.color.klineGreen), mark.getDrawnPathPaint(0).color)
        // The marker's letter also appears when the whole chart is drawn.
        assertTrue(draw { chart.draw(it) }.any { it.text == mark.getDrawnTextEvent(0).text })
        v<TabLayout>(R.id.mainTopTab).getTabAt(1)!!.select()
        until { rowTitle() == "ETH" }
        assertTrue(list.getChildAt(0).findViewById<TextView>(R.id.alarm_content_tv)!!.text.startsWith("ETH 15分钟 "))
    }

    @Test
    fun refreshLoadMoreAndEdgeDrag() {
        open("m7")
        val first = set().getEntryForIndex(0).data as Long
        touch(MotionEvent.ACTION_DOWN, 20f)
        var x = 20f
        // Drag from x 20 to 380 in 18 steps of 20 px, hitting the chart's right edge, which asks
        // for older candles.
        while (x < 380f) { x += 20f; touch(MotionEvent.ACTION_MOVE, x) }
        touch(MotionEvent.ACTION_UP, x)
        until { n() == 400 }
        assertFalse(loading())
        assertTrue((set().getEntryForIndex(0).data as Long) < first)
        // After 200 older candles are added in front, the view stays where it was: the old first
        // candle sits at the left edge.
        assertEquals(first, set().getEntryForXValue(chart.lowestVisibleX + 0.25f, Float.NaN).data)

        val list = v<IRecyclerView>(R.id.mainAlarmRecyclerView)
        val rows = list.adapter!!.itemCount
        val earliest = set().getEntryForIndex(0).data
        // Scrolling the alarm list far past its end loads more; 200 more candles go in front, so
        // the earlier first entry moves to index 200.
        list.scrollBy(0, 100000)
        until { n() == 600 }
        assertEquals(earliest, set().getEntryForIndex(200).data)
        assertTrue(list.adapter!!.itemCount > rows)

        list.isRefreshing = true
        // A pull-to-refresh drops the loaded history and reloads only the latest 200.
        until { n() == 200 && !list.isRefreshing }
        assertEquals(first, set().getEntryForIndex(0).data)
    }

    @Test
    fun candleDetailsAndLongPressHighlight() {
        open("m8")
        val info = v<TextView>(R.id.klineInfoTv)
        // Candles within one x unit of either edge are skipped so each touch lands inside the
        // chart.
        val shown = entries().filter { it.x > chart.lowestVisibleX + 1 && it.x < chart.highestVisibleX - 1 }
        val f = DecimalFormat("0.00")
        // One falling candle (open above close) and one rising one, to check both text colours.
        for (e in listOf(shown.first { it.open > it.close }, shown.first { it.open < it.close })) {
            val p = chart.getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(e.x, e.y)
            touch(MotionEvent.ACTION_DOWN, p.x.toFloat(), p.y.toFloat())
            // Holding the press for a simulated second makes it a long press, which shows the
            // details.
            ShadowLooper.idleMainLooper(1000, MILLISECONDS)
            assertEquals(View.VISIBLE, info.visibility)
            // Prices are shown with two decimals, e.g. 1234.5 as 1234.50.
            assertEquals("开:${f.format(e.open)} 高:${f.format(e.high)} 低:${f.format(e.low)} 收:${f.format(e.close)}", info.text.toString())
            assertEquals(color(if (e.open > e.close) R.color.klineRed else R.color.klineGreen), info.currentTextColor)
            assertTrue(set().isHighlightEnabled)
            // While highlighted, the chart also draws the candle's date.
            assertTrue(draw { chart.draw(it) }.any { it.text == day(e) })
            // Lifting at t = 1000 ends the long press and clears the highlight.
            touch(MotionEvent.ACTION_UP, p.x.toFloat(), p.y.toFloat(), 1000)
            assertFalse(set().isHighlightEnabled)
        }
        // A plain tap with no hold hides the details again.
        touch(MotionEvent.ACTION_DOWN, 200f)
        touch(MotionEvent.ACTION_UP, 200f)
        assertEquals(View.GONE, info.visibility)
    }

    @Test
    fun sevenStarStrategy() {
        open("m9")
        v<TextView>(R.id.dataTypeTV).performClick()
        val lv = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Item 1 of the type dialog picks 七星序列, which swaps the legend texts below.
        lv.performItemClick(lv.adapter.getView(1, null, lv), 1, 1)
        assertEquals("七星序列", text(R.id.dataTypeTV))
        assertEquals(root.context.getString(R.string.low_point), text(R.id.waringTV))
        assertEquals(root.context.getString(R.string.high_point), text(R.id.becomingTV))
        until { entries().any { label(it.icon) == "7" } }
        val labels = entries().map { label(it.icon) }
        val sevens = labels.indices.filter { labels[it] == "7" }
        assertEquals(v<IRecyclerView>(R.id.mainAlarmRecyclerView).adapter!!.itemCount, sevens.size)
        // Each 7 is the last of seven candles numbered 1 to 7; a 7 at index 10 means indexes 4 to
        // 10 read 1 through 7, and a 7 before index 6 is skipped as its run starts before the
        // loaded data.
        for (i in sevens.filter { it >= 6 }) assertEquals((1..7).map { "$it" }, labels.subList(i - 6, i + 1))
        // Every label drawn in this mode is a single digit from 1 to 7.
        assertEquals(labels.count { it != null }, labels.count { it != null && it.matches(Regex("[1-7]")) })
    }

    @Test
    fun contractCurrenciesOnlyForVip() {
        open("m10")
        v<TextView>(R.id.currencyTypeBtn).performClick()
        assertEquals("仅SVIP会员才能查看合约币种", ShadowToast.getTextOfLatestToast())
        assertEquals("现货", text(R.id.currencyTypeBtn))
        // The VIP is granted on the server, so only a new login with the same code shows it.
        server.grantVip(server.tokenFor("m10"), 30)
        open("m10")
        v<TextView>(R.id.currencyTypeBtn).performClick()
        assertEquals("合约", text(R.id.currencyTypeBtn))
        until { tabs(R.id.mainTopTab) == listOf("BTC合约", "ETH合约") && rowTitle() == "BTC合约" }
        v<TextView>(R.id.currencyTypeBtn).performClick()
        until { tabs(R.id.mainTopTab) == listOf("BTC", "ETH", "EOS") }
    }

    @Test
    fun freeTrialHint() {
        open("m11")
        val hint = v<TextView>(R.id.configTV)
        assertEquals(View.GONE, hint.visibility)
        // Tab 2 is 4小时, which without a subscription shows the hint and loads no candles.
        v<TabLayout>(R.id.mainFilterTab).getTabAt(2)!!.select()
        assertEquals(View.VISIBLE, hint.visibility)
        assertEquals("BTC 4h/1d 周期的行情与提醒需订阅后查看", hint.text.toString())
        until { n() == 0 }
        // The empty chart draws exactly one text, the subscription notice.
        val none = draw { chart.draw(it) }.single()
        assertEquals("请订阅后查看", none.text)
        assertEquals(color(R.color.klineGreen), none.paint.color)
        val list = v<IRecyclerView>(R.id.mainAlarmRecyclerView) // a pull for more with no candle asks for nothing
        for ((a, y) in listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 100f))
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 100f, y, 0))
        v<TabLayout>(R.id.mainFilterTab).getTabAt(1)!!.select()
        assertEquals(View.GONE, hint.visibility)

        // After a subscription and a new login, tab 3 (日线) loads with no hint.
        server.grantSubscription(server.tokenFor("m11"), 1, 30)
        open("m11")
        v<TabLayout>(R.id.mainFilterTab).getTabAt(3)!!.select()
        assertEquals(View.GONE, v<TextView>(R.id.configTV).visibility)
        // 200 daily candles reach back about 200 days, so the first one is older than 100 days,
        // 100 × 86,400,000 ms.
        until { n() == 200 && (set().getEntryForIndex(0).data as Long) < BackendServer.NOW - 100 * 86_400_000L }
    }
}
