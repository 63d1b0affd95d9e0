/*
 * Checks that network failures reach the screen as toasts and that requests and answers are
 * written to the okhttplog tag. until() idles up to 40 rounds and then asserts with a message, so
 * a miss names what was awaited. errorsReachTheScreen goes through a missing currency, a refused
 * switch, a 401 with a stored but unknown token, and a port with no server. requestsAreLogged
 * reuses the app's OkHttp client with one more interceptor that answers without the network.
 */
package com.rallaza.hlqmobile

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import com.rallaza.hlqmobile.bean.CurrencyBean
import com.rallaza.hlqmobile.bean.UserBean
import com.rallaza.hlqmobile.mvp.views.ServiceDetailActivity
import com.rallaza.hlqmobile.net.RetrofitService
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class NetTest {
    /**
     * The condition is checked before each round, so n++ < 40 allows at most 40 idles.
     */
    private fun until(what: String, c: () -> Boolean) {
        var n = 0
        while (!c() && n++ < 40) TestBackend.idle()
        assertTrue(what, c())
    }

    private fun login(code: String) {
        TestBackend.wechatAnswers(code)
        // A login counts as done once the current user has a non-empty token.
        until("login") { AppContext.instance.userBean.token.isNotEmpty() }
    }

    /**
     * Builds the detail screen for a CurrencyBean with this id, named BTC, and idles once so its
     * first request can start.
     */
    private fun detail(id: Int) = Robolectric.buildActivity(ServiceDetailActivity::class.java,
        Intent().putExtra("serviceBean", CurrencyBean().apply { currencyId = id; currencyName = "BTC" }))
        .setup().get().also { TestBackend.idle() }

    private fun toast(text: String) = until(text) { ShadowToast.showedToast(text) }

    /** 404 meta.message, a refused flag's msg, 401 drops the stored user, no server. */
    @Test
    fun errorsReachTheScreen() {
        TestBackend.start()
        login("net-err")
        detail(99)
        toast("币种不存在: 99")

        val lines = detail(1).findViewById<RecyclerView>(R.id.wxLineRecyclerView)!!
        // Waits until row 2 is bound; switching it on asks for a 4小时 alarm, which needs a
        // subscription.
        until("lines") { lines.findViewHolderForAdapterPosition(2) != null }
        lines.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<SwitchCompat>(R.id.switchCompat).performClick()
        toast("BTC 4小时需订阅后才能开启")

        val app = AppContext.instance
        // A stored token the server does not know gets a 401, which clears the stored user.
        UserInfoKeeper.writeUserInfo(app, UserBean().apply { token = "gone" })
        app.refreshUserBean()
        detail(1)
        toast("401")
        assertEquals("", UserInfoKeeper.readUserInfo(app)!!.token)

        // Port 0 picks a free port and closing the socket leaves nothing listening there, so
        // requests fail to connect.
        System.setProperty("hlq.baseUrl", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        try {
            detail(1)
            toast("网络断开,请打开网络!")
        } finally {
            // The backend starts again even if the toast check fails.
            TestBackend.start()
        }
    }

    /** Requests and answers are logged, a form with its parameters, and "" comes out as null. */
    @Test
    fun requestsAreLogged() {
        val base = TestBackend.start().baseUrl
        login("net-log")
        val log = { ShadowLog.getLogsForTag("okhttplog").map { it.msg } }
        until("login logged") { log().any { it.startsWith("| Request{method=POST, url=${base}hlq/u/appLogin") } }
        assertTrue(log().any { it.startsWith("| Response:{\"flag\":1") && it.contains("openid-net-log") })

        // invoke(null) works only because client() needs no instance; newBuilder keeps the app's
        // interceptors and this one goes last, so it answers innermost.
        val client = (RetrofitService::class.java.getDeclaredMethod("client").apply { isAccessible = true }
            .invoke(null) as OkHttpClient).newBuilder().addInterceptor {
            Response.Builder().request(it.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(null, """{"flag":0,"msg":""}""")).build()
        }.build()
        val form = FormBody.Builder().add("a", "1").add("b", "x").build()
        val body = client.newCall(Request.Builder().url(base + "f").post(form).build()).execute().body()!!.string()
        // The app's interceptors log the raw answer but hand the caller "" turned into null.
        assertEquals("""{"flag":0,"msg":null}""", body)
        // A form body is logged as its fields, a=1 and b=x.
        assertTrue(log().contains("| RequestParams:{a=1,b=x}"))
        assertTrue(log().contains("""| Response:{"flag":0,"msg":""}"""))
    }
}
