package com.rallaza.hlqmobile.net;

/**
 * onFailed gets text for the user, or the literal "401" after an unauthorized reply.
 */
public interface OnHttpCallBack<T> {
    void onSuccessful(T t);

    void onFailed(String message);
}
