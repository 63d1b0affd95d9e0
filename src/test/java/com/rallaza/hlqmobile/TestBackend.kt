package com.rallaza.hlqmobile

import android.app.Activity
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import com.rallaza.hlqmobile.bean.UserBean
import com.rallaza.hlqmobile.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import hlqserver.BackendServer
import io.reactivex.plugins.RxJavaPlugins
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ConcurrentHashMap

/** The backend stand-in, started once on a free port; the app is pointed at it by hlq.baseUrl. */
object TestBackend {
    val server: BackendServer by lazy { BackendServer(0) }

    /** The RxJava tasks (the app's requests and their results) scheduled and not yet run. */
    private val pending: MutableSet<Runnable> = ConcurrentHashMap.newKeySet()

    fun start(): BackendServer {
        System.setProperty("hlq.baseUrl", server.baseUrl)
        pending.clear() // an earlier test's queued tasks went with its looper
        RxJavaPlugins.setScheduleHandler { r ->
            object : Runnable {
                override fun run() = try { r.run() } finally { pending.remove(this) }
            }.also { pending.add(it) }
        }
        return server
    }

    /**
     * Plays WeChat: hands WXEntryActivity a login answer with this code, as the SDK's handleIntent would,
     * and returns once its outcome (the UserBean for HomeActivity) is posted on the main thread.
     */
    fun wechatAnswers(code: String, errCode: Int = BaseResp.ErrCode.ERR_OK) {
        val resp = SendAuth.Resp()
        resp.code = code
        resp.errCode = errCode
        val outcome = object {
            var user: UserBean? = null
            @Subscribe fun on(u: UserBean) { user = u }
        }
        EventBus.getDefault().register(outcome)
        try {
            Robolectric.buildActivity(WXEntryActivity::class.java).setup().get().onResp(resp)
            until { outcome.user != null }
        } finally {
            EventBus.getDefault().unregister(outcome)
        }
    }

    /** Runs the main looper until c holds, for 10 s at most. */
    fun until(c: () -> Boolean) {
        repeat(500) { if (c()) return; Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        fail("timed out")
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

    /** Lets the requests run and their results reach the main thread: returns once every one has been handled. */
    fun idle() {
        repeat(20) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }
        until { pending.isEmpty() }
    }
}
