/*
 * Turns errors from an RxJava stream into user-facing messages for an OnHttpCallBack. onNext and
 * onComplete are empty here, so only onError uses the callback: it sorts the throwable by type,
 * and HTTP errors also by status code, then calls onFailed with one message.
 */
package com.rallaza.hlqmobile.net;

import com.rallaza.hlqmobile.AppContext;
import com.rallaza.hlqmobile.UserInfoKeeper;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class ResultSubscriber<T> extends DisposableObserver<T> {

    /**
     * Raw-typed callback; only its onFailed is used in this class.
     */
    OnHttpCallBack callBack;

    public ResultSubscriber(OnHttpCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(T result) {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            int code = httpException.code();
            switch (code) {
                // For 500 and 404 the message is read from the JSON error body, e.g.
                // {"meta":{"message":"x"}} gives "x"; a body that can't be read, or one missing
                // the meta or message key, falls back to a generic server-error text.
                case 500:
                case 404:{
                    // The server puts its error text in meta.message of the error body
                    try {
                        String errorBody = httpException.response().errorBody().string();
                        String message = new JSONObject(errorBody).getJSONObject("meta").getString("message");
                        callBack.onFailed(message);
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                        callBack.onFailed("服务器出错");
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                        callBack.onFailed("服务器出错");
                    }
                    break;
                }
                // A 401 first calls UserInfoKeeper.clearInfo on the app instance, then passes the
                // literal code "401" as the message rather than readable text.
                case 401:{
                    UserInfoKeeper.clearInfo(AppContext.instance);
                    callBack.onFailed("401");
                    break;
                }
                // Any other status, such as 403 or 502, gets one generic retry-later message.
                default:{
                    callBack.onFailed("访问失败，请稍后重试");
                    break;
                }
            }
        } else if (e instanceof ConnectException) {
            // UnknownHostException below reports the same disconnected-network text as a
            // ConnectException.
            callBack.onFailed("网络断开,请打开网络!");
        } else if (e instanceof SocketTimeoutException) {
            callBack.onFailed("网络连接超时!!");
        } else if (e instanceof DataThrowable) {
            // A DataThrowable's own message is passed through unchanged.
            callBack.onFailed(e.getMessage());
        } else if (e instanceof UnknownHostException) {
            callBack.onFailed("网络断开,请打开网络!");
        } else {
            // Anything else, including a plain IOException, gets an unknown-error message.
            callBack.onFailed("发生未知错误");
        }
    }
}
