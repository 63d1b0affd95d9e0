/*
 * Lets a web page ask the app to log out: an instance is exposed to JavaScript, and its logout
 * method hands the request to the callback given at construction.
 */
package com.rallaza.hlqmobile.webview;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class JavaScriptObject {

    public JavaScriptObject(JavaScriptCallback callback) {
        Log.i("logout", "init");
        this.javaScriptCallback = callback;
    }

    JavaScriptCallback javaScriptCallback;


    @JavascriptInterface
    public void logout() {
        Log.i("logout", "logout");
        javaScriptCallback.callLogout();
    }

    public interface JavaScriptCallback {
        void callLogout();
    }
}
