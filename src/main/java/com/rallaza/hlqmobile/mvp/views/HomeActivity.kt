/*
 * Shows the app's home web page in a WebView, behind a first-run privacy dialog and a login check.
 * onCreate either shows the privacy dialog, whose agree button runs the same
 * setup-then-login-or-load sequence, or runs that sequence at once. A stored token is written into
 * a WebView cookie before the home URL loads. Login results arrive through onActivityResult or an
 * EventBus UserBean event, and both end in syncCookie then loadMainPage. The page calls back
 * through the "android" JavaScript bridge, whose callLogout clears cookies, local storage and
 * saved user info, then restarts this activity.
 */
package com.rallaza.hlqmobile.mvp.views

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import com.alibaba.sdk.android.push.AndroidPopupActivity
import com.rallaza.hlqmobile.AppContext
import com.rallaza.hlqmobile.R
import com.rallaza.hlqmobile.UseTimeInfoKeeper
import com.rallaza.hlqmobile.UserInfoKeeper
import com.rallaza.hlqmobile.bean.UserBean
import com.rallaza.hlqmobile.utils.LoginDialog
import com.rallaza.hlqmobile.utils.ScreenUtils
import com.rallaza.hlqmobile.webview.JavaScriptObject
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.activity_home.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlin.system.exitProcess

class HomeActivity : AndroidPopupActivity(), JavaScriptObject.JavaScriptCallback {

    private val TAG = "Init"
    /**
     * Time of the last back press that found no WebView history; it starts at zero, so the first
     * such press never exits because the current time minus zero far exceeds 2000.
     */
    private var exitTime: Long = 0
    /**
     * Assigned in onCreate, so login() must not run before onCreate or the lateinit access throws.
     */
    private lateinit var api: IWXAPI

    /**
     * Back presses are consumed in onKeyDown, so this empty override keeps the default finish from
     * running for any back event that still reaches it.
     */
    override fun onBackPressed() {
        //让返回键失效
    }

    override fun onDestroy() {
        // Pairs with the register call in onCreate so EventBus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        EventBus.getDefault().register(this)
        //初始化
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        val isFirstTime = UseTimeInfoKeeper.isFirstTime(this)
        //第一次使用显示用户隐私条款协议
        if (isFirstTime) {
            showPrivacyPolicy()
        } else {
            initView()
            val userBean = AppContext.instance.userBean
            // A null or empty token shows the login dialog and leaves the WebView unloaded until a
            // login result arrives.
            if (TextUtils.isEmpty(userBean.token)) {
                LoginDialog.showLoginDialog("用户未登录，请登录", this)
            } else {
                //把用户信息保存到cookie
                syncCookie(this)
                loadMainPage()
            }
        }
    }

    /**
     * 用户注册条款协议
     */
    private fun showPrivacyPolicy() {
        val contentView = LayoutInflater.from(this).inflate(R.layout.privacy_policy_layout, null, false)
        val alertDialog = AlertDialog.Builder(this).setView(contentView).create()
        // Html.fromHtml renders the markup held in the string resource; String.format is given no
        // arguments.
        contentView.findViewById<TextView>(R.id.privacyDesc).text = Html.fromHtml(String.format(resources.getString(R.string.privacy_desc)))
        contentView.findViewById<TextView>(R.id.privacyDesc).setOnClickListener {
            //用户协议
            val intent = Intent(this, PrivacyPolicyActivity::class.java)
            startActivity(intent)
        }
        // Declining ends the whole process, so the app cannot be used without agreement.
        contentView.findViewById<Button>(R.id.cancel).setOnClickListener {
            finish()
            alertDialog.dismiss()
            exitProcess(0)
        }
        contentView.findViewById<Button>(R.id.agree).setOnClickListener {
            alertDialog.dismiss()
            // Agreement is recorded before continuing so the next onCreate skips this dialog.
            UseTimeInfoKeeper.firstTimeUse(this)
            initView()
            val userBean = AppContext.instance.userBean
            if (TextUtils.isEmpty(userBean.token)) {
                LoginDialog.showLoginDialog("用户未登录，请登录", this)
            } else {
                //把用户信息保存到cookie
                syncCookie(this)
                loadMainPage()
            }
        }
        // Together with setCancelable(false), this means only the two buttons can close the
        // dialog.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setCancelable(false)
        alertDialog.show()
        // Width is four fifths of the screen, computed by integer division first: 1080 gives
        // 1080/5*4 = 864, and 1081 also gives 864.
        alertDialog.window!!.setLayout(ScreenUtils.getScreenWidth(this) / 5 * 4,ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun logout() {
        val alertDialog: android.support.v7.app.AlertDialog
        val builder = android.support.v7.app.AlertDialog.Builder(this)
        builder.setTitle("提示")
        builder.setMessage("确定要退出登录？")
        // The button labelled as exit performs the logout. It restarts HomeActivity so onCreate
        // reruns the token check, which now finds a null token and shows the login dialog.
        builder.setNegativeButton("退出") { dialog, _ ->
            dialog.dismiss()
            clearInfo()
            startActivity(Intent(this, HomeActivity::class.java))
            this.finish()
        }
        builder.setPositiveButton("取消") { dialog, _ -> dialog.dismiss() }
        alertDialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    private fun clearInfo() {
        cleanCookie(this)
        // The in-memory token is cleared as well as the stored info, because the restarted
        // activity reads AppContext.instance.userBean.
        AppContext.instance.userBean.token = null
        UserInfoKeeper.clearInfo(this)
    }

    /**
     * 初始化webview相关设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        val settings = homeWebView.settings
        //支持Js
        settings.javaScriptEnabled = true
        //设置缓存模式
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        // With a wide viewport and overview mode, the page is scaled to fit the screen width.
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        //设置屏幕缩放
        settings.setSupportZoom(false)
        //隐藏webview缩放按钮
        settings.builtInZoomControls = false
        settings.displayZoomControls = false
        // 设置WebView支持通过JS打开新的窗口 ，即确保js中的 window.open()能够生效
        settings.javaScriptCanOpenWindowsAutomatically = true
        // 支持自动适配
        settings.loadWithOverviewMode = true
        //关闭 Application Caches
        settings.setAppCacheEnabled(false)
        //开启 DOM storage API 功能//html5 的缓存功能需要有
        settings.domStorageEnabled = true

        //可调试构建才开启webView调式模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Remote debugging of web contents is enabled only when the build's debuggable flag is
            // set.
            WebView.setWebContentsDebuggingEnabled(true)
        }
        //设置图片自动加载
        settings.blockNetworkImage = false
        // 允许加载兼容模式下的混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        val javaScriptObject = JavaScriptObject(this)
        // The bridge object receives this activity as its callback, so a call from the page to
        // callLogout reaches this activity.
        homeWebView.addJavascriptInterface(javaScriptObject, "android")
    }

    /**
     * 加载主页面
     */
    private fun loadMainPage() {
        homeWebView.loadUrl("https://app.example/btc/home")
        // Each call to loadMainPage installs a new client that replaces the previous one.
        homeWebView.webViewClient = object : WebViewClient() {

            //点击屏幕中链接跳转逻辑,站内链接在应用内打开,其他链接交给系统浏览器
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (isAppUrl(url)) {
                    homeWebView.loadUrl(url)
                } else {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        Log.w(TAG, "No activity to open $url")
                    }
                }
                // Returning true stops the WebView from loading the URL itself, which is why
                // in-app URLs are loaded explicitly above.
                return true
            }


            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The same globals are set again in onPageFinished so they are also present on the
                // finished page.
                homeWebView.loadUrl("javascript:(function() { window.deviceType='android'})()")
                homeWebView.loadUrl("javascript:(function() { window.appMarket='vivo'})()")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                homeWebView.loadUrl("javascript:(function() { window.deviceType='android'})()")
                homeWebView.loadUrl("javascript:(function() { window.appMarket='vivo'})()")
            }
        }
    }

    private fun isAppUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        // Both comparisons ignore case, and a null scheme or host makes equals return false.
        return "https".equals(uri.scheme, ignoreCase = true) && "app.example".equals(uri.host, ignoreCase = true)
    }

    fun login() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "none"
        // This sends a WeChat authorization request; the response is not returned to this method.
        api.sendReq(req)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK counts as a login, whatever the requestCode.
        if (resultCode == Activity.RESULT_OK) {
            Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
            //把用户信息保存到cookie
            syncCookie(this)
            loadMainPage()
        }
    }

    override fun onSysNoticeOpened(title: String?, content: String?, extraMap: Map<String, String>?) {
        Log.d(TAG, "Receive notification, title: $title, content: $content, extraMap: $extraMap")
    }

    /**
     * EventBus接收用户登录信息
     * @param userBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(userBean: UserBean) {
        // Only a null token counts as failure here, so an empty token is treated as success,
        // unlike the isEmpty check in onCreate.
        if (null != userBean.token) {
            Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
            //把用户信息保存到cookie
            syncCookie(this)
            loadMainPage()
        } else {
            Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show()
            LoginDialog.showLoginDialog("登录失败，请重新登录", this)
        }
    }

    /**
     * 监听返回键按钮，让WebView返回上一个链接
     * @param keyCode
     * @param event
     * @return
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (homeWebView.canGoBack()) {
                homeWebView.goBack()
            } else {
                //让点两次才退出
                if (System.currentTimeMillis() - exitTime <= 2000) {
                    finish()
                    exitProcess(0)
                }
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show()
                exitTime = System.currentTimeMillis()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 把用户信息保存到cookie中，实现单点登录
     */
    private fun syncCookie(context: Context) {
        // createInstance must run before CookieSyncManager.getInstance, which is called below.
        CookieSyncManager.createInstance(context)
        val cookieManager = CookieManager.getInstance()
        //接受cookie
        cookieManager.setAcceptCookie(true)
        // Session cookies are removed before the token is set; a null token is written as
        // "token=null".
        cookieManager.removeSessionCookie()
        cookieManager.setCookie("https://app.example/", "token=" + AppContext.instance.userBean.token)
        val cookieSyncManager = CookieSyncManager.getInstance()
        cookieSyncManager.sync()
    }


    /**
     * 清空cookie
     */
    private fun cleanCookie(context: Context) {
        CookieSyncManager.createInstance(context)
        val cookieManager = CookieManager.getInstance()
        //接受cookie
        cookieManager.setAcceptCookie(true)
        cookieManager.removeAllCookie()
        // WebView methods must run on the UI thread, and this method can be reached from
        // callLogout's path.
        runOnUiThread { homeWebView.loadUrl("javascript:localStorage.clear()") }
    }

    /**
     * 处理h5页面调用app点击退出登录事件
     */
    override fun callLogout() {
        // Calls from the JavaScript bridge arrive on a WebView background thread, so showing the
        // dialog is posted to the UI thread.
        runOnUiThread { logout() }
    }
}
