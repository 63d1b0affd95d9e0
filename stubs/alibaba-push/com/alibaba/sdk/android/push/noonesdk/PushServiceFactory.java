// Stand-in for Alibaba cloud push (com.alibaba.sdk.android.push), which is not served: only the
// members this app uses. No push channel exists here.
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {

    private static final CloudPushService SERVICE = new CloudPushService();

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
