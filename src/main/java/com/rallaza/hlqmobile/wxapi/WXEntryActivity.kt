package com.rallaza.hlqmobile.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.rallaza.hlqmobile.bean.UserBean
import com.rallaza.hlqmobile.mvp.contracts.UserContrats
import com.rallaza.hlqmobile.mvp.present.UserPresent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus

/**
 * WeChat opens this with the answer to a login request. An accepted one is sent to the server
 * with its code, and the outcome goes to HomeActivity over EventBus as a UserBean: the user on
 * success, a bean without a token on failure.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler, UserContrats.IUserView {

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        // An intent that is not WeChat's answer has nothing to wait for.
        if (!api.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        // Cancelled or refused in WeChat: nothing to log in with, so HomeActivity offers the login again.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            UserPresent(this).login(resp.code)
        } else {
            EventBus.getDefault().post(UserBean())
            finish()
        }
    }

    /**
     * UserPresent calls this before it stores the user, so the event is posted afterwards, when
     * AppContext already holds the new user and token.
     */
    override fun loginResult(userBean: UserBean) {
        Handler(Looper.getMainLooper()).post { EventBus.getDefault().post(userBean) }
        finish()
    }

    override fun showError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        EventBus.getDefault().post(UserBean())
        finish()
    }
}
