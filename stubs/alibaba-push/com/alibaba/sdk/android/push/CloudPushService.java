// Stand-in for Alibaba cloud push (com.alibaba.sdk.android.push), which is not served: only the
// members this app uses. No push channel exists here.
package com.alibaba.sdk.android.push;

import android.app.ActivityThread;
import android.app.Application;
import android.content.SharedPreferences;

import java.util.UUID;

public class CloudPushService {

    private static final String PREFERENCES_NAME = "alibaba_cloudpush";
    private static final String DEVICE_ID = "deviceId";

    /**
     * The id the server binds a user's notices to: made once per install (a random UUID without
     * dashes) and kept in the app's own preferences. The app never hands the push service a
     * context, so the running application is taken from the framework.
     */
    public String getDeviceId() {
        Application application = ActivityThread.currentApplication();
        SharedPreferences preferences = application.getSharedPreferences(PREFERENCES_NAME, Application.MODE_PRIVATE);
        String deviceId = preferences.getString(DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(DEVICE_ID, deviceId).commit();
        }
        return deviceId;
    }
}
