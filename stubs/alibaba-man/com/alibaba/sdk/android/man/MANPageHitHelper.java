// Stand-in for Alibaba mobile analytics (com.alibaba.sdk.android.man), which is not served: only
// the members this app calls; nothing is sent anywhere.
package com.alibaba.sdk.android.man;

import android.app.Activity;

/**
 * Page views. Nothing reads them here, so they are taken and dropped.
 */
public class MANPageHitHelper {

    public void pageAppear(Activity activity) {
    }

    public void pageDisAppear(Activity activity) {
    }
}
