// Stand-in for Alibaba mobile analytics (com.alibaba.sdk.android.man), which is not served: only
// the members this app calls; nothing is sent anywhere.
package com.alibaba.sdk.android.man;

public class MANService {

    private final MANPageHitHelper pageHitHelper = new MANPageHitHelper();
    private final MANAnalytics analytics = new MANAnalytics();

    public MANPageHitHelper getMANPageHitHelper() {
        return pageHitHelper;
    }

    public MANAnalytics getMANAnalytics() {
        return analytics;
    }
}
