/*
 * Carries a message-only error that ResultSubscriber passes unchanged to onFailed.
 */
package com.rallaza.hlqmobile.net;

public class DataThrowable extends Throwable {

    public DataThrowable(String message) {
        super(message);
    }
}
