/*
 * Decides VIP status from the stored user's vipTime, giving true only when it parses to a
 * timestamp later than now.
 */
package com.rallaza.hlqmobile.utils;

import android.text.TextUtils;

import com.rallaza.hlqmobile.AppContext;

import java.text.ParseException;

public class UserUtils {

    public static Boolean isVip() throws ParseException{
        String vipTimeStr = AppContext.instance.getUserBean().getVipTime();

        // A null or empty vipTime means not VIP, and nothing is parsed.
        if(TextUtils.isEmpty(vipTimeStr)){
            return false;
        }else{
            // Any ParseException is left to the caller.
            Long vipTime = TimeUtils.dateToStamp(vipTimeStr);
            if(vipTime > System.currentTimeMillis()){
                return true;
            }else{
                return false;
            }
        }
    }
}
