/*
 * Tracks whether the app has been used before with one boolean in a private preferences file:
 * isFirstTime reports true until firstTimeUse stores false, and clearInfo erases the file so the
 * app reads as first-time again.
 */
package com.rallaza.hlqmobile

import android.content.Context

object UseTimeInfoKeeper {

    private val PREFERENCES_NAME = "hlqmobile_use_time"

    private val FIRST_TIME = "firstTime" //是否为第一次使用app

    /**
     * 清除本地存储的使用时间信息
     * */
    @JvmStatic
    fun clearInfo(context: Context?) {
        // A null context is ignored instead of throwing, and stored data stays untouched.
        if (context == null) {
            return
        }
        val preferences = context.getSharedPreferences(PREFERENCES_NAME,
            Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.clear()
        editor.commit()

    }


    @JvmStatic
    fun isFirstTime(context: Context): Boolean {

        return context.getSharedPreferences(PREFERENCES_NAME,
            Context.MODE_PRIVATE).getBoolean(FIRST_TIME, true)
    }

    @JvmStatic
    fun firstTimeUse(context: Context) {
        val preferences = context.getSharedPreferences(PREFERENCES_NAME,
            Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putBoolean(FIRST_TIME, false)
        editor.commit()
        editor.apply()
    }
}
