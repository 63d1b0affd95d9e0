/*
 * Receives the outcome of a request: either the typed result or a failure message.
 */
package com.rallaza.hlqmobile.net;

public abstract class OnHttpCallBack<T> {
    public abstract void onSuccessful(T t);

    public abstract void onFailed(String message);
}
