package com.rallaza.hlqmobile.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * Opens the phone maker's screen where the app may be allowed to start by itself or run in the
 * background, so alarm notices keep arriving.
 */
public class OpenAutoStartUtil {

    /**
     * The phone maker as the system names it, e.g. "Xiaomi", "HUAWEI", "OPPO", "vivo", "Meizu".
     */
    public static String getMobileType() {
        return Build.MANUFACTURER;
    }

    /**
     * Opens the maker's auto-start screen; a maker without a known screen, or a screen that cannot
     * be opened on this phone, falls back to the app's details in the system settings.
     */
    public static void jumpStartInterface(Context context) {
        ComponentName componentName = autoStartComponent(getMobileType());
        if (componentName != null) {
            Intent intent = new Intent();
            intent.setComponent(componentName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException | SecurityException e) {
                // This phone's system app has no such screen, or does not let others open it.
            }
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static ComponentName autoStartComponent(String mobileType) {
        if (mobileType == null) {
            return null;
        }
        switch (mobileType.toLowerCase(Locale.ROOT)) {
            case "xiaomi":
                return new ComponentName("com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity");
            case "huawei":
            case "honor":
                return new ComponentName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            case "oppo":
                return new ComponentName("com.coloros.safecenter",
                        "com.coloros.safecenter.permission.startup.StartupAppListActivity");
            case "vivo":
                return new ComponentName("com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
            case "meizu":
                return new ComponentName("com.meizu.safe",
                        "com.meizu.safe.permission.SmartBGActivity");
            case "samsung":
                return new ComponentName("com.samsung.android.sm_cn",
                        "com.samsung.android.sm.ui.ram.AutoRunActivity");
            case "letv":
                return new ComponentName("com.letv.android.letvsafe",
                        "com.letv.android.letvsafe.AutobootManageActivity");
            default:
                return null;
        }
    }
}
