/*
 * Not an assertion test: a walk through the app's first screens that prints what each shows, for
 * running by hand. It starts the backend, builds HomeActivity and agrees to its privacy dialog.
 * Then it logs in as WeChat would answer and builds MainActivity. Every screen here gets the 400
 * by 1400 dp size set in Config.
 */
package com.rallaza.hlqmobile

import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import com.github.mikephil.charting.charts.CombinedChart
import com.rallaza.hlqmobile.mvp.views.HomeActivity
import com.rallaza.hlqmobile.mvp.views.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * The start in the host (README: mvn -B test -Dtest=StartApp): runs the backend stand-in, launches the
 * launcher HomeActivity, logs in as WeChat would answer, then opens MainActivity, printing each screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class StartApp {

    @Test
    fun start() {
        // Starting the backend also points the app at its base URL, so it must come before any
        // activity is built.
        println("backend stand-in at " + TestBackend.start().baseUrl)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val privacy = ShadowAlertDialog.getLatestAlertDialog()
        println("HomeActivity: privacy dialog: " + privacy.findViewById<TextView>(R.id.privacyDesc)!!.text)
        privacy.findViewById<Button>(R.id.agree)!!.performClick()
        // Agreeing replaces the privacy dialog with the next one, whose texts are printed.
        println("HomeActivity: 同意 -> " + texts(ShadowDialog.getLatestDialog().window!!.decorView))

        TestBackend.wechatAnswers("start-user")
        println("HomeActivity: logged in as " + AppContext.instance.userBean.userName +
                ", web home: " + shadowOf(home.findViewById<WebView>(R.id.homeWebView)).lastLoadedUrl)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until the main screen's requests and their results have been handled, so the
        // counts printed below are loaded ones.
        TestBackend.idle()
        println("MainActivity: tabs " + tabs(main.findViewById(R.id.main_tab_bar)!!))
        println("  currencies " + tabs(main.findViewById(R.id.mainTopTab)!!) +
                ", periods " + tabs(main.findViewById(R.id.mainFilterTab)!!))
        println("  alarm rows " + main.findViewById<RecyclerView>(R.id.mainAlarmRecyclerView)!!.adapter!!.itemCount +
                ", candles " + main.findViewById<CombinedChart>(R.id.klineChart)!!.candleData.getDataSetByIndex(0).entryCount)
        println("  prompt: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }

    /**
     * A tab without text shows a custom view, whose texts are gathered instead.
     */
    private fun tabs(bar: TabLayout) = (0 until bar.tabCount).map {
        val tab = bar.getTabAt(it)!!
        tab.text ?: texts(tab.customView!!)
    }

    /**
     * Walks the view tree depth first; views that are neither TextView nor ViewGroup give an empty
     * string, and empty parts are dropped before joining, so a tab reads e.g. "BTC 42" without
     * doubled spaces.
     */
    private fun texts(view: View): String = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).map { texts(view.getChildAt(it)) }.filter { it.isNotEmpty() }.joinToString(" ")
        else -> ""
    }
}
