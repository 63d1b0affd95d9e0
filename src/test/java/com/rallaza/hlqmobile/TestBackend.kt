package com.rallaza.hlqmobile

import android.app.Activity
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import com.rallaza.hlqmobile.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import hlqserver.BackendServer
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The backend stand-in, started once on a free port; the app is pointed at it by hlq.baseUrl. */
object TestBackend {
    val server: BackendServer by lazy { BackendServer(0) }

    fun start(): BackendServer {
        System.setProperty("hlq.baseUrl", server.baseUrl)
        return server
    }

    /** Plays WeChat: hands WXEntryActivity a login answer with this code, as the SDK's handleIntent would. */
    fun wechatAnswers(code: String) {
        val resp = SendAuth.Resp()
        resp.code = code
        Robolectric.buildActivity(WXEntryActivity::class.java).setup().get().onResp(resp)
        idle()
    }

    /** Installs WeChat with the signature the SDK checks (its own constant), so sendReq starts WeChat. */
    fun installWeChat() {
        val f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
        f.isAccessible = true
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(f.get(null) as String))
        })
    }

    /** The screen's last started activity is WeChat's: the login request went out. */
    fun assertWeChatAsked(a: Activity) =
        assertEquals("com.tencent.mm", shadowOf(a).nextStartedActivity.component!!.packageName)

    /** Lets the requests run and their results reach the main thread. */
    fun idle() {
        repeat(20) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
