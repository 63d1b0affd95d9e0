// Stand-in for Alibaba mobile analytics (com.alibaba.sdk.android.man), which is not served: only
// the members this app calls; nothing is sent anywhere.
package com.alibaba.sdk.android.man;

/**
 * Hands out the one analytics service of the process.
 */
public class MANServiceProvider {

    private static final MANService SERVICE = new MANService();

    public static MANService getService() {
        return SERVICE;
    }
}
