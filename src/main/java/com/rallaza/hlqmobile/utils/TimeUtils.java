package com.rallaza.hlqmobile.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between the server's times and text, both in the device's time zone.
 */
public class TimeUtils {

    /**
     * Milliseconds since the epoch, as text (an alarm's createdDate), to "yyyy-MM-dd HH:mm", the
     * minute precision the K-line chart labels use too.
     */
    public static String getStrTime(String millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(Long.parseLong(millis)));
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" time (the user's vipTime) to milliseconds since the epoch.
     */
    public static long dateToStamp(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.parse(date).getTime();
    }
}
