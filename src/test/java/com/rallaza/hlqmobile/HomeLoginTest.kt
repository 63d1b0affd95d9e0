/*
 * Runs HomeActivity under Robolectric with a backend from TestBackend, and checks WeChat login,
 * the web home, logout from a page and notice intents. Each test gets its activity from home(),
 * which marks first use and, given a code, calls wechatAnswers before the activity is built, so
 * those tests start logged in. Every controller goes into homes so end() can tear it down
 * afterwards. Checks read Robolectric shadows: the latest dialog, the WebView's last URL, history
 * and client. After a tap, idle() is called before the next assert.
 */
package com.rallaza.hlqmobile

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.view.KeyEvent
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import com.alibaba.sdk.android.man.MANServiceProvider
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.rallaza.hlqmobile.TestBackend.idle
import com.rallaza.hlqmobile.mvp.views.HomeActivity
import com.rallaza.hlqmobile.webview.JavaScriptObject
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast.showedToast

/** HomeActivity, its login and its web home. */
@RunWith(RobolectricTestRunner::class)
class HomeLoginTest {
    /**
     * JUnit 4 makes a new instance for each test, so each test starts its own backend here.
     */
    private val server = TestBackend.start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every built controller is kept so end() can pause, stop and destroy each one in that order,
     * however many a test makes.
     */
    private val homes = mutableListOf<ActivityController<HomeActivity>>()

    @After
    fun end() = homes.forEach { it.pause().stop().destroy() }

    /**
     * A test that passes a code starts logged in: webHomeLinksInjectionAndBack checks the loaded
     * home straight after this returns.
     */
    private fun home(code: String? = null, intent: Intent? = null): HomeActivity {
        UseTimeInfoKeeper.firstTimeUse(app)
        if (code != null) TestBackend.wechatAnswers(code)
        return Robolectric.buildActivity(HomeActivity::class.java, intent).also { homes += it }.setup().get()
    }

    private fun web(home: HomeActivity) = home.findViewById<WebView>(R.id.homeWebView)!!
    /**
     * Null when no cookie is set for the home page, which webLogoutConfirm relies on after logging
     * out.
     */
    private fun cookie() = CookieManager.getInstance().getCookie("https://app.example/btc/home")
    /**
     * Casts the most recently shown dialog, so it throws if the latest one is not an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun tap(button: Int) { dialog().getButton(button).performClick(); idle() }

    /** HomeActivity heard of a failed login: 登录失败, and a new login dialog. */
    private fun loginOfferedAgain(before: AlertDialog): AlertDialog {
        assertTrue(showedToast("登录失败"))
        // The failed login must show a new dialog instance, not leave the earlier one up.
        assertNotSame(before, dialog())
        assertEquals("登录失败，请重新登录", dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(dialog().isShowing)
        return dialog()
    }

    private fun homeLoaded(home: HomeActivity, token: String) {
        assertEquals("https://app.example/btc/home", shadowOf(web(home)).lastLoadedUrl)
        assertTrue(cookie().contains("token=$token"))
    }

    @Test
    fun wechatLoginLoadsHome() {
        TestBackend.installWeChat()
        val home = home()
        val asked = dialog()
        tap(BUTTON_POSITIVE)
        TestBackend.assertWeChatAsked(home)

        // A cancel with an empty code takes WXEntryActivity's else branch, which posts a UserBean
        // without a token.
        TestBackend.wechatAnswers("", BaseResp.ErrCode.ERR_USER_CANCEL)
        val again = loginOfferedAgain(asked)
        tap(BUTTON_POSITIVE)
        TestBackend.assertWeChatAsked(home)

        // The server refuses this code, so showError gives its toast and the same token-less bean
        // leads to a third dialog.
        TestBackend.wechatAnswers("bad-j2")
        assertTrue(showedToast("登录失败，code无效"))
        loginOfferedAgain(again)

        TestBackend.wechatAnswers("j2")
        val token = server.tokenFor("j2")
        val user = AppContext.instance.userBean
        assertEquals(token, user.token)
        assertEquals(token, UserInfoKeeper.readUserInfo(app)!!.token)
        // All three refresh flags are set, so each tab reloads for the new user.
        with(AppContext.instance) { assertTrue(refreshMainPage && refreshServicePage && refreshMinePage) }
        // The device id reaches the server later than the login, so the test waits for it.
        TestBackend.until { server.deviceIdOf(token) != null }
        assertEquals(PushServiceFactory.getCloudPushService().deviceId, server.deviceIdOf(token))
        assertEquals(user.userId, MANServiceProvider.getService().getMANAnalytics().userId)
        assertTrue(showedToast("登录成功"))
        homeLoaded(home, token)
    }

    @Test
    fun webHomeLinksInjectionAndBack() {
        val home = home("j3")
        val wv = web(home)
        val s = shadowOf(wv)
        homeLoaded(home, server.tokenFor("j3"))
        val client = s.webViewClient
        // A link on the app's own host is kept in the WebView and loaded there.
        assertTrue(client.shouldOverrideUrlLoading(wv, "https://app.example/btc/news"))
        assertEquals("https://app.example/btc/news", s.lastLoadedUrl)
        // A link to another host is still consumed, but opened outside with an ACTION_VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(wv, "https://other.example/a"))
        val open = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://other.example/a", open.dataString)
        val market = "javascript:(function() { window.appMarket='vivo'})()"
        client.onPageStarted(wv, "https://app.example/btc/news", null)
        assertEquals(market, s.lastLoadedUrl)
        // Loading a blank page first means the next assert can only pass if onPageFinished loads
        // the script again.
        wv.loadUrl("about:blank")
        client.onPageFinished(wv, "https://app.example/btc/news")
        assertEquals(market, s.lastLoadedUrl)

        // Two history entries let the first back press go back without a toast; after that goBack,
        // the second press has no page to return to, so it toasts and the activity stays.
        s.pushEntryToHistory("https://app.example/btc/home")
        s.pushEntryToHistory("https://app.example/btc/news")
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        assertEquals(1, s.goBackInvocations)
        assertFalse(showedToast("再按一次退出"))
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals(1, s.goBackInvocations)
        assertTrue(showedToast("再按一次退出"))
        assertFalse(home.isFinishing)
    }

    @Test
    fun webLogoutConfirm() {
        val home = home("j4")
        val token = server.tokenFor("j4")
        val js = shadowOf(web(home)).getJavascriptInterface("android") as JavaScriptObject
        // A page's android.logout() runs on the WebView's JavaBridge thread, not the main thread.
        val logout = { Thread({ js.logout() }, "JavaBridge").apply { start(); join() }; idle() }
        // The positive button keeps the login, so token, stored user and cookie are unchanged; the
        // negative one logs out.
        logout()
        tap(BUTTON_POSITIVE)
        assertEquals(token, AppContext.instance.userBean.token)
        assertEquals(token, UserInfoKeeper.readUserInfo(app)!!.token)
        assertTrue(cookie().contains(token))
        assertFalse(home.isFinishing)

        logout()
        tap(BUTTON_NEGATIVE)
        assertNull(AppContext.instance.userBean.token)
        assertEquals("", UserInfoKeeper.readUserInfo(app)!!.token)
        assertNull(cookie())
        // Logging out starts a fresh HomeActivity and finishes this one.
        assertEquals(HomeActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertTrue(home.isFinishing)
    }

    @Test
    fun noticeReachesHome() {
        home(intent = Intent(app, HomeActivity::class.java).putExtra("title", "T").putExtra("summary", "S")
                .putExtra("extraMap", "{\"currency\":\"BTC\"}"))
        // The notice's extraMap JSON is logged in its parsed map form, {currency=BTC}.
        assertTrue(ShadowLog.getLogsForTag("Init").any {
            it.msg == "Receive notification, title: T, content: S, extraMap: {currency=BTC}" })
    }
}
