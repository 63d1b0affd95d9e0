/*
 * Handles login by code. It sends the code through UserModel and always passes the result to the
 * view. When the flag is 1, it records the account with the analytics service, stores the user,
 * marks three pages for refresh, writes the token as a WebView cookie and binds the push device
 * id. If the login request fails, the error goes to the view through showError.
 */
package com.rallaza.hlqmobile.mvp.present

import android.content.Context
import android.os.Build
import android.util.Log
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

import com.alibaba.sdk.android.man.MANServiceProvider
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.rallaza.hlqmobile.AppContext
import com.rallaza.hlqmobile.UserInfoKeeper
import com.rallaza.hlqmobile.bean.BaseBean
import com.rallaza.hlqmobile.bean.UserBean
import com.rallaza.hlqmobile.mvp.contracts.UserContrats
import com.rallaza.hlqmobile.mvp.model.UserModel
import com.rallaza.hlqmobile.net.OkHttpUtils
import com.rallaza.hlqmobile.net.OnHttpCallBack

class UserPresent(iUserView: UserContrats.IUserView) : UserContrats.IUserPresent {

    val iUserView = iUserView

    val userModel = UserModel()
    override fun login(code: String) {
        val configs = HashMap<String, Any>()
        configs.put("code", code)
        // The code goes into a one-entry map that becomes the request body, and the !! throws if
        // createRequestBody returns null.
        userModel.login(OkHttpUtils.createRequestBody(configs)!!, object : OnHttpCallBack<BaseBean<UserBean>>() {
            override fun onSuccessful(t: BaseBean<UserBean>) {
                // The view gets t.content whatever the flag is, so it must also cope with a result
                // from a failed login.
                iUserView.loginResult(t.content)
                if(t.flag==1) {

                    val man = MANServiceProvider.getService()
                    val analytics = man.getMANAnalytics()
                    analytics.updateUserAccount(t.content.userName, t.content.userId);

                    // The user is saved to storage and also kept in memory on AppContext, so later
                    // code can read it from either place.
                    UserInfoKeeper.writeUserInfo(AppContext.instance,t.content)

                    AppContext.instance.userBean = t.content

                    // These three refresh flags are set only here; each page that reads them
                    // decides whether to reload.
                    AppContext.instance.refreshMinePage = true
                    AppContext.instance.refreshMainPage = true
                    AppContext.instance.refreshServicePage = true
                    // The token cookie is written after the user is stored, so WebView pages
                    // loaded next carry the new session.
                    synCookies(AppContext.instance, t.content.token)
                    //绑定
                    val pushService = PushServiceFactory.getCloudPushService()
                    val configs = HashMap<String, Any>()

                    // This map holds the push device id and an os value of 1, and it shadows the
                    // login map of the same name.
                    configs.put("deviceId", pushService.getDeviceId())
                    configs.put("os", 1)
                    userModel.appBinding(OkHttpUtils.createRequestBody(configs)!!, object : OnHttpCallBack<BaseBean<String>>() {
                        override fun onSuccessful(t: BaseBean<String>?) {
                            // A flag of 0 sends the same binding body once more; any other flag
                            // ends the chain.
                            if(t!!.flag == 0){
                                userModel.appBinding(OkHttpUtils.createRequestBody(configs)!!, object : OnHttpCallBack<BaseBean<String>>() {
                                    override fun onSuccessful(t: BaseBean<String>?) {
                                        t!!.flag
                                    }

                                    override fun onFailed(errorMsg: String?) {
                                        errorMsg!!.length
                                    }

                                })
                            }
                        }

                        override fun onFailed(errorMsg: String?) {
                            Log.e("test",errorMsg)
                        }

                    })




                }
            }

            override fun onFailed(errorMsg: String) {
                iUserView.showError(errorMsg)
            }
        })
    }








    fun synCookies(context: Context, token: String) {
        // Before Lollipop, CookieSyncManager must exist before CookieManager is used, and it later
        // syncs the store; from Lollipop on, flush does that job.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context)
        }
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Old session cookies are cleared first, so only the new token is left for the
            // session.
            cookieManager.removeSessionCookie()
        } else {
            cookieManager.removeSessionCookies(null)
        }
        // Each setCookie call stores one string for the host, so the token, domain and path go in
        // as three separate calls.
        cookieManager.setCookie("http://app.example", "token=" + token)
        cookieManager.setCookie("http://app.example", "Domain=.app.example")
        cookieManager.setCookie("http://app.example", "Path=/")

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync()
        } else {
            cookieManager.flush()

        }
    }
}
