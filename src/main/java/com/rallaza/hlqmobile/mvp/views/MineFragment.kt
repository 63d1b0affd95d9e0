/*
 * Shows the account page: avatar, nickname, VIP badge and links that open pages in WebActivity,
 * with login through the WeChat SDK and a confirmed logout. Logged-in state is read from
 * AppContext's userBean each time it is needed, and a non-empty token counts as logged in.
 * onViewCreated builds the WeChat API object and the Glide options before calling initView,
 * because both are lateinit and initView uses them. Logout clears stored user data and cookies and
 * raises refresh flags on AppContext. onResume rebuilds the view when this page's own flag is set.
 */
package com.rallaza.hlqmobile.mvp.views

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.sdk.android.man.MANServiceProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.rallaza.hlqmobile.AppContext
import com.rallaza.hlqmobile.BaseFragment
import com.rallaza.hlqmobile.R
import com.rallaza.hlqmobile.UserInfoKeeper
import com.rallaza.hlqmobile.utils.UserUtils
import com.rallaza.hlqmobile.weight.GlideCircleTransform
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class MineFragment : BaseFragment() {

    /**
     * Created in onViewCreated, so calling login() before that throws because the property is
     * still uninitialised.
     */
    private lateinit var api: IWXAPI
    /**
     * Circle-cropped avatar options shared by initView and logout; if a load fails,
     * R.drawable.avatar is shown instead.
     */
    private lateinit var requestOptions: RequestOptions
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")
        requestOptions = RequestOptions()
                .centerCrop()
                .error(R.drawable.avatar)
                .transform(GlideCircleTransform())
        initView()
    }

    override fun onResume() {
        super.onResume()
        // The flag lives on the shared AppContext and logout sets it. It is reset right after the
        // rebuild, so each time it is raised it causes exactly one rebuild on the next resume.
        if(AppContext.instance.isRefreshMinePage) {
            initView()
            AppContext.instance.isRefreshMinePage = false
        }
    }

    /**
     * Fills the header from userBean and binds the click listeners, replacing the earlier ones
     * when it runs again on a flagged resume. userBean is force-unwrapped, so it must be set
     * before this runs.
     */
    private fun initView() {
        // 处理token
        val token = AppContext.instance.userBean!!.token
        // With an empty token the header is left as the layout or logout last set it.
        if(token.isNotEmpty()) {
            Glide
                    .with(context!!)
                    .load(AppContext.instance!!.userBean!!.avatar)
                    .apply(requestOptions)
                    .into(requireView().findViewById<ImageView>(R.id.avatarImg))
            requireView().findViewById<TextView>(R.id.nickNameTV).text = AppContext.instance.userBean!!.userName
            requireView().findViewById<TextView>(R.id.loginTV).text = "退出"
        }

        // Tapping the header only starts login. Logout is offered only through loginTV.
        requireView().findViewById<LinearLayout>(R.id.loginLayout).setOnClickListener{
            if(AppContext.instance.userBean!!.token.isEmpty()) {
                login()
            }
        }

        // loginTV works as a toggle: when logged in it opens the logout dialog, otherwise it
        // starts WeChat login.
        requireView().findViewById<TextView>(R.id.loginTV).setOnClickListener{
            if(AppContext.instance.userBean!!.token.isNotEmpty()) {
                logout()
            } else {
                login()
            }
        }

        // 我的捞币宝
        requireView().findViewById<TextView>(R.id.blbTV).setOnClickListener{
            if(AppContext.instance.userBean!!.token.isEmpty()) {
                login()
            } else {
                // The token is read when the user taps, not when the listener was bound, and it is
                // appended to the query string of the page's URL.
                val url = "https://quant.example/nativeApp?token=" + AppContext.instance!!.userBean!!
                        .token
                val intent = Intent(activity, WebActivity::class.java).apply {
                    putExtra("title", R.string.my_blb)
                    putExtra("url", url)
                }
                startActivity(intent)
            }
        }
        // The description and contact pages open whether or not the user is logged in.
        requireView().findViewById<TextView>(R.id.descTV).setOnClickListener {
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra("title", R.string.desc)
            intent.putExtra("url", "https://mp.weixin.qq.com/s/utNiIaqxMlGk0ne9mECfOg")
            startActivity(intent)
        }

        requireView().findViewById<TextView>(R.id.contactUsTV).setOnClickListener {
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra("title", R.string.contact_us)
            intent.putExtra("url", "https://quant.example/btc/contact-us")
            startActivity(intent)
        }

        // Recomputed on each initView run, whereas logout hides the badge with GONE.
        requireView().findViewById<ImageView>(R.id.vipIV).visibility = if(UserUtils.isVip()) View.VISIBLE else View.INVISIBLE

        // Like the balance page, the VIP page needs a token and falls back to login otherwise.
        requireView().findViewById<FrameLayout>(R.id.svipLayout).setOnClickListener {
            if(AppContext.instance.userBean!!.token.isEmpty()) {
                login()
            } else {
                val intent = Intent(activity, WebActivity::class.java)
                intent.putExtra("title", R.string.svip_centre)
                intent.putExtra("url", "https://quant.example/btc/myVip")
                startActivity(intent)
            }
        }
    }

    /**
     * Asks for confirmation first. Nothing is cleared if the dialog is dismissed or the other
     * button is pressed.
     */
    private fun logout() {
        AlertDialog.Builder(context).apply {
            setTitle("退出登录")
            setMessage("确定要退出当前账号？")
            setPositiveButton("取消") { dialog, which -> dialog.dismiss() }
            // The negative button carries the logout action. Stored info is cleared before
            // refreshUserBean is called. The service and main pages are flagged so they reload,
            // and this page's own flag makes the next onResume rebuild it.
            setNegativeButton("退出") { dialog, which ->
                UserInfoKeeper.clearInfo(this@MineFragment.context)
                AppContext.instance.refreshUserBean()
                AppContext.instance.setRefreshServicePage(true)
                AppContext.instance.setRefreshMainPage(true)
                AppContext.instance.isRefreshMinePage = true
                // Cookies are removed so pages opened later in WebActivity no longer carry cookies
                // from the logged-in account.
                clearCookie()
                // 清空用户信息
                requireView().findViewById<ImageView>(R.id.vipIV).visibility = View.GONE
                // The header is reset in place so the change shows at once, without waiting for a
                // resume.
                Glide.with(this@MineFragment.context!!)
                        .load("")
                        .apply(requestOptions)
                        .into(requireView().findViewById<ImageView>(R.id.avatarImg))
                requireView().findViewById<TextView>(R.id.nickNameTV).setText(R.string.login)
                requireView().findViewById<TextView>(R.id.loginTV).setText(R.string.login)
                MANServiceProvider.getService().getMANAnalytics().updateUserAccount("", "")
                dialog.dismiss()
            }
            create().show()
        }
    }

    /**
     * 发起微信登录
     * */
    fun login() {
        // Sends a WeChat OAuth request for the user-info scope. Nothing in this fragment receives
        // the reply, so the method returns without a result.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "none"
        api.sendReq(req)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        // RESULT_OK shows the success toast for any request code, and the superclass call still
        // runs for every result.
        if (resultCode == Activity.RESULT_OK) {
            Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun clearCookie() {
        val cookieManager = CookieManager.getInstance()
        // removeAllCookies with a callback is used from API 21 onward; older versions use
        // removeAllCookie.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies { }
        } else {
            cookieManager.removeAllCookie()
        }
    }
}
