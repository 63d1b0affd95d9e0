/*
 * Shows a dialog with the given message and a single "登录" button. The button dismisses the dialog
 * and sends a WeChat authorization request for the snsapi_userinfo scope. No negative button is
 * added.
 */
package com.rallaza.hlqmobile.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Asks the user to log in with WeChat. WeChat answers at wxapi.WXEntryActivity, not here.
 */
public class LoginDialog {

    public static void showLoginDialog(String message, final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // A fresh API object is created on every click from the activity passed in.
                IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // WeChat returns this state value unchanged with its authorization result.
                req.state = "none";
                api.sendReq(req);
            }
        });
        builder.create().show();
    }
}
