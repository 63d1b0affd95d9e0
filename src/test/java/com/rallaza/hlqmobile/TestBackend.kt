package com.rallaza.hlqmobile

import android.os.Looper
import com.rallaza.hlqmobile.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import hlqserver.BackendServer
import org.robolectric.Robolectric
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

    /** Lets the requests run and their results reach the main thread. */
    fun idle() {
        repeat(20) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
