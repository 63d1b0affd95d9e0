/*
 * Tests MineFragment in MainActivity's third tab: the profile and VIP mark, avatar rounding, the
 * links that open WebActivity, and logging out. mine() calls wechatAnswers with a code, builds
 * MainActivity, idles once and returns the MineFragment's view; main keeps the controller so a
 * test can pause and resume the activity later. Native graphics mode makes bitmaps hold real
 * pixels, which the avatar checks read back.
 */
package com.rallaza.hlqmobile

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.sdk.android.man.MANServiceProvider
import com.rallaza.hlqmobile.TestBackend.idle
import com.rallaza.hlqmobile.mvp.views.MainActivity
import com.rallaza.hlqmobile.mvp.views.MineFragment
import com.rallaza.hlqmobile.mvp.views.WebActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/** MineFragment, the third tab of MainActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MineTest {
    /**
     * A new instance per test, so each test has its own backend.
     */
    private val server = TestBackend.start()

    private lateinit var main: ActivityController<MainActivity>

    private fun mine(code: String): View {
        TestBackend.wechatAnswers(code)
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return main.get().supportFragmentManager.fragments.first { it is MineFragment }.view!!
    }

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun View.vip() = findViewById<View>(R.id.vipIV)!!.visibility
    private fun View.tap(id: Int) = findViewById<View>(id)!!.performClick()
    private fun confirm(button: Int) { ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick(); idle() }

    @Test
    fun vipUserSeesProfileAndPages() {
        // The VIP is granted before the login, so the first profile already shows it.
        server.grantVip(server.tokenFor("j16"), 30)
        val v = mine("j16")
        val user = AppContext.instance.userBean
        assertEquals(user.userName, v.text(R.id.nickNameTV))
        assertEquals("退出", v.text(R.id.loginTV))
        assertEquals(View.VISIBLE, v.vip())
        val avatar = v.findViewById<ImageView>(R.id.avatarImg)!!
        // Before any avatar path is set, the built-in avatar drawable is shown.
        assertEquals(R.drawable.avatar, shadowOf(avatar.drawable).createdFromResId)
        // The stand-in's users have no avatar: give one as WeChat would.
        val png = File(main.get().cacheDir, "a.png")
        // A 40×20 red PNG in the cache directory gives a non-square source to round.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, png.outputStream())
        user.avatar = png.path
        // The flag makes the next resume reload the profile with the new avatar path.
        AppContext.instance.refreshMinePage = true
        main.pause().resume()
        repeat(4) { idle() }
        val round = (avatar.drawable as BitmapDrawable).bitmap
        // The 40×20 source comes out square; its corner is transparent (0) and its centre red, so
        // it was cut to a circle.
        assertEquals(round.width, round.height)
        assertEquals(0, round.getPixel(0, 0))
        assertEquals(Color.RED, round.getPixel(round.width / 2, round.height / 2))
        for ((id, title, url) in listOf(
                Triple(R.id.blbTV, R.string.my_blb, "https://quant.example/nativeApp?token=" + user.token),
                Triple(R.id.descTV, R.string.desc, "https://mp.weixin.qq.com/s/utNiIaqxMlGk0ne9mECfOg"),
                Triple(R.id.contactUsTV, R.string.contact_us, "https://quant.example/btc/contact-us"),
                Triple(R.id.svipLayout, R.string.svip_centre, "https://quant.example/btc/myVip"))) {
            v.tap(id)
            // The tap starts WebActivity from a non-activity context, so the intent is read from
            // the application's shadow and then built by hand.
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
            assertEquals(web.getString(title), web.findViewById<TextView>(R.id.titleTv)!!.text.toString())
            assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.webView)!!).lastLoadedUrl)
        }
    }

    @Test
    fun logoutConfirmResetsMine() {
        // WeChat is installed here so the last login tap can ask it.
        TestBackend.installWeChat()
        val v = mine("j17")
        val app = AppContext.instance
        val token = app.userBean.token
        // Without VIP the mark is INVISIBLE before logout and GONE after.
        assertEquals(View.INVISIBLE, v.vip())
        v.tap(R.id.loginTV)
        // The positive button keeps the login: token and refresh flags are unchanged.
        confirm(BUTTON_POSITIVE)
        assertEquals(token, UserInfoKeeper.readUserInfo(app)!!.token)
        assertFalse(app.refreshMainPage || app.refreshServicePage)
        assertEquals("退出", v.text(R.id.loginTV))

        v.tap(R.id.loginTV)
        // The negative button logs out, clearing stored and current token, the cookies and the
        // analytics user, and setting the main and service refresh flags.
        confirm(BUTTON_NEGATIVE)
        assertEquals("", UserInfoKeeper.readUserInfo(app)!!.token)
        assertEquals("", app.userBean.token)
        assertTrue(app.refreshMainPage && app.refreshServicePage)
        assertNull(CookieManager.getInstance().getCookie("http://app.example"))
        assertEquals(View.GONE, v.vip())
        assertEquals("登录", v.text(R.id.loginTV))
        assertEquals("登录", v.text(R.id.nickNameTV))
        with(MANServiceProvider.getService().getMANAnalytics()) { assertEquals("" to "", userNick to userId) }

        v.tap(R.id.loginTV)
        // Once logged out, the same button asks WeChat for a new login.
        TestBackend.assertWeChatAsked(main.get())
    }
}
