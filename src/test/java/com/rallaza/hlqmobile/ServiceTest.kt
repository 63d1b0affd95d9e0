/*
 * Robolectric tests that log in through a played WeChat answer and let the app load from the
 * shared TestBackend server. They then check what the service list, the price popup and
 * ServiceDetailActivity show and store. The app's requests finish on RxJava tasks that idle
 * drains, so views are read through eq, which polls until the value settles. Tests that rebuild
 * ServiceDetailActivity from one intent check that a click reached the server and is not just held
 * by the old screen.
 */
package com.rallaza.hlqmobile

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.os.Looper
import android.os.Parcel
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import com.astuetz.PagerSlidingTabStrip
import com.rallaza.hlqmobile.TestBackend.idle
import com.rallaza.hlqmobile.bean.CurrencyBean
import com.rallaza.hlqmobile.mvp.views.MainActivity
import com.rallaza.hlqmobile.mvp.views.ServiceDetailActivity
import com.rallaza.hlqmobile.weight.ToggleButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The service tab, the price popup, the service detail and its line switches. */
@RunWith(RobolectricTestRunner::class)
class ServiceTest {
    /**
     * JUnit makes a new instance per test, so each test calls start again: it clears tasks still
     * queued and returns the one lazily made BackendServer.
     */
    private val server = TestBackend.start()

    /**
     * Returns the token the server issued for code, once the app's user carries it; the !! fails
     * the test if the server has none for that code.
     */
    private fun login(code: String): String {
        TestBackend.wechatAnswers(code)
        return server.tokenFor(code)!!.also { eq(it) { AppContext.instance.userBean.token } }
    }

    /**
     * Checks f up to 40 times and runs idle after each miss, then asserts, so a late value passes
     * and a failure reports the last value seen.
     */
    private fun <T> eq(x: T, f: () -> T) {
        repeat(40) { if (f() != x) idle() }
        assertEquals(x, f())
    }

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup()

    private fun count(a: Activity, id: Int) = a.findViewById<RecyclerView>(id)!!.adapter!!.itemCount

    /**
     * The login comes before the activity is built, so its first load already has a user; three
     * services and three currency tabs mean both loads have landed.
     */
    private fun loggedIn(code: String) = login(code).let { main().get() }.also { a ->
        idle() // the service tab loads in onViewCreated and again in onResume after a login
        eq(3) { count(a, R.id.serviceRecyclerView) }
        eq(3) { a.findViewById<TabLayout>(R.id.mainTopTab)!!.tabCount }
    }

    /**
     * The Parcel round trip hands the detail screen extras rebuilt by their Parcelable code, not
     * the objects the main screen put in; setDataPosition(0) rewinds so reading starts at the
     * first byte.
     */
    private fun openDetail(m: Activity): Intent {
        m.findViewById<View>(R.id.pushSettingTV)!!.performClick()
        val p = Parcel.obtain()
        shadowOf(m).nextStartedActivity.writeToParcel(p, 0)
        p.setDataPosition(0)
        return Intent.CREATOR.createFromParcel(p)
    }

    private fun rows(a: Activity, id: Int) = rows(a.findViewById<RecyclerView>(id)!!)

    /**
     * RecyclerView makes row views only while laying out, so an exact 1000 by 4000 pixel pass
     * gives room for every row expected here.
     */
    private fun rows(rv: RecyclerView): List<View> {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1000, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id)!!.text.toString()
    private fun text(a: Activity, id: Int) = text(a.window.decorView, id)
    private fun texts(l: List<View>, id: Int) = l.map { text(it, id) }


    /**
     * Each call builds a new activity from the same intent, so a second call shows only what the
     * server kept.
     */
    private fun detail(i: Intent) =
        Robolectric.buildActivity(ServiceDetailActivity::class.java, i).setup().get().also { a ->
            eq(4) { count(a, R.id.wxLineRecyclerView) }
            eq(4) { count(a, R.id.phoneLineRecyclerView) }
        }

    private fun switches(a: Activity, id: Int) = rows(a, id).map { it.findViewById<SwitchCompat>(R.id.switchCompat)!! }

    @Test
    fun serviceTabListsServicesAndOpensDetail() {
        TestBackend.installWeChat()
        val c = main()
        val a = c.get()
        val btn = a.findViewById<View>(R.id.loginBtn)!!
        assertEquals(VISIBLE, btn.visibility)
        btn.performClick()
        TestBackend.assertWeChatAsked(a)

        val tk = login("svc-list")
        // The first two services get 5 and 1; below they read 4 days left and less than a day,
        // while EOS, not granted, shows its monthly price.
        server.grantSubscription(tk, 1, 5)
        server.grantSubscription(tk, 2, 1)
        c.pause().resume()
        eq(3) { count(a, R.id.serviceRecyclerView) }
        assertEquals(GONE, btn.visibility)
        val r = rows(a, R.id.serviceRecyclerView)
        assertEquals(listOf("BTC", "ETH", "EOS"), texts(r, R.id.serviceNameTV))
        assertEquals(listOf("剩余4天|续费", "不足一天|续费", "¥99|一个月订阅"), texts(r, R.id.serviceStatusTV))
        assertEquals("EOS 行情推送服务", text(r[2], R.id.serviceDescTV))
        r[2].findViewById<View>(R.id.serviceDetailTV)!!.performClick()
        // nextStartedActivity removes the intent it returns, so the WeChat check at the end sees
        // only what the later click starts.
        val i = shadowOf(a).nextStartedActivity
        assertEquals(ServiceDetailActivity::class.java.name, i.component!!.className)
        assertEquals("EOS", i.getParcelableExtra<CurrencyBean>("serviceBean")!!.currencyName)

        a.findViewById<View>(R.id.loginTV)!!.performClick()
        // After the negative button of loginTV's dialog, a detail click asks WeChat again instead
        // of opening the detail, so that button logs the user out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        r[0].findViewById<View>(R.id.serviceDetailTV)!!.performClick()
        TestBackend.assertWeChatAsked(a)
    }

    @Test
    fun statusOpensPricePopup() {
        val a = loggedIn("svc-pop")
        rows(a, R.id.serviceRecyclerView)[1].findViewById<View>(R.id.serviceStatusTV)!!.performClick()
        val p = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val rv = p.findViewById<RecyclerView>(R.id.recyclerView)!!
        var t = rows(rv)
        assertEquals(listOf("一个月", "一年", "7天"), texts(t, R.id.lineNameTV))
        assertEquals(listOf("¥99", "¥999", "¥9"), texts(t, R.id.actualPriceTV))
        // The yearly line strikes out 1188, twelve times 99, and its label shows the saving: 1188
        // minus 999 is 189.
        val struck = t[1].findViewById<TextView>(R.id.priceTV)!!
        assertEquals("1188", struck.text.toString())
        assertTrue(struck.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        // The first label is INVISIBLE rather than GONE, so it keeps its space in the row.
        assertEquals(listOf(View.INVISIBLE, VISIBLE, VISIBLE), t.map { it.findViewById<View>(R.id.lineDescTV)!!.visibility })
        assertEquals(listOf("节省189", "新手特权"), texts(t.drop(1), R.id.lineDescTV))
        assertEquals(listOf(true, false, false), t.map { it.isSelected })
        assertEquals("¥99", text(p, R.id.totalPriceTV))

        t[1].performClick()
        // Laying the rows out again lets the rebind the click triggers show in their selected
        // state.
        t = rows(rv)
        assertEquals(listOf(false, true, false), t.map { it.isSelected })
        assertEquals("¥999", text(p, R.id.totalPriceTV))
        t[2].performClick()
        assertEquals("¥9", text(p, R.id.totalPriceTV))

        p.findViewById<View>(R.id.wxPayTV)!!.performClick()
        val d = ShadowDialog.getLatestDialog() as android.support.v7.app.AlertDialog
        assertEquals("APP暂不支撑微信支付", d.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun serviceDetailFromMarketTab() {
        val i = openDetail(loggedIn("svc-detail"))
        val a = detail(i)
        assertEquals(listOf("BTC", "BTC", "BTC 行情推送服务", "¥99|一个月订阅", "BTC 4h/1d 周期的行情与提醒需订阅后查看"),
            listOf(R.id.titleTv, R.id.serviceNameTV, R.id.serviceDescTV, R.id.serviceSubStatusTV, R.id.configTV).map { text(a, it) })
        eq(VISIBLE) { a.findViewById<View>(R.id.configTV)!!.visibility }

        val toggle = a.findViewById<ToggleButton>(R.id.waringRadioButton)!!
        assertTrue(!toggle.isChecked)
        // A detail screen built afresh from the same intent shows the toggle checked, so the
        // change reached the server.
        toggle.performClick()
        idle()
        val b = detail(i)
        eq(true) { b.findViewById<ToggleButton>(R.id.waringRadioButton)!!.isChecked }

        val tabs = a.findViewById<PagerSlidingTabStrip>(R.id.pagerSlidingTabStrip)!!.getChildAt(0) as ViewGroup
        assertEquals(listOf("推送通知", "电话通知"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })
        tabs.getChildAt(1).performClick()
        assertEquals(1, a.findViewById<ViewPager>(R.id.viewPager)!!.currentItem)
        assertEquals(GONE, a.findViewById<View>(R.id.notifyLayout)!!.visibility)
        tabs.getChildAt(0).performClick()
        assertEquals(VISIBLE, a.findViewById<View>(R.id.notifyLayout)!!.visibility)

        val seven = a.findViewById<View>(R.id.sevenStarBtn)!!
        val high = a.findViewById<View>(R.id.highAndLowBtn)!!
        assertTrue(high.isSelected)
        seven.performClick()
        idle()
        assertTrue(seven.isSelected && !high.isSelected)
        assertEquals(GONE, toggle.visibility)
        switches(a, R.id.wxLineRecyclerView)[0].performClick()
        idle()
        high.performClick()
        assertEquals(VISIBLE, toggle.visibility)
        eq(false) { switches(a, R.id.wxLineRecyclerView)[0].isChecked }
        seven.performClick()
        eq(true) { switches(a, R.id.wxLineRecyclerView)[0].isChecked }
    }

    @Test
    fun lineSwitchesSetNotifyAtServer() {
        val m = loggedIn("svc-lines")
        // Granted before the detail opens, so its phone count reads 3.
        server.grantPhoneCount(server.tokenFor("svc-lines"), 3)
        m.findViewById<TabLayout>(R.id.mainTopTab)!!.getTabAt(1)!!.select()
        val i = openDetail(m)
        var a = detail(i)
        assertEquals(listOf("15分钟(15m)", "1小时(1h)", "4小时(4h)", "日线(1d)"), texts(rows(a, R.id.wxLineRecyclerView), R.id.nameTV))
        eq("剩余电话次数: 3") { text(a, R.id.phoneCountTV) }
        switches(a, R.id.wxLineRecyclerView)[0].performClick()
        switches(a, R.id.phoneLineRecyclerView)[1].performClick()
        idle()
        switches(a, R.id.wxLineRecyclerView)[2].performClick()
        idle()
        eq("ETH 4小时需订阅后才能开启") { ShadowToast.getTextOfLatestToast() }

        a = detail(i)
        eq(listOf(true, false, false, false)) { switches(a, R.id.wxLineRecyclerView).map { it.isChecked } }
        eq(listOf(false, true, false, false)) { switches(a, R.id.phoneLineRecyclerView).map { it.isChecked } }
        switches(a, R.id.wxLineRecyclerView)[0].performClick()
        idle()
        val b = detail(i)
        eq(false) { switches(b, R.id.wxLineRecyclerView)[0].isChecked }
    }
}
