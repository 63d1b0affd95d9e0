// Stand-in for Alibaba mobile analytics (com.alibaba.sdk.android.man), which is not served: only
// the members this app calls; nothing is sent anywhere.
package com.alibaba.sdk.android.man.network;

/**
 * Timing of one network request. Nothing reads it here, so the hits are taken and dropped.
 */
public class MANNetworkPerformanceHitBuilder {

    public MANNetworkPerformanceHitBuilder(String host, String method) {
    }

    public void hitRequestStart() {
    }

    public void hitRequestEndWithLoadBytes(long loadBytes) {
    }
}
