/*
 * Persists one boolean flag in a private shared-preferences file: writeSettingInfo stores it,
 * readSettingInfo returns it (false when it was never written), and clearInfo wipes the whole
 * file, so the next read falls back to false.
 */
package com.rallaza.hlqmobile

import android.content.Context

object  AutoStartInfoKeeper {

    private val PREFERENCES_NAME = "hlqmobile_autoStartInfo"
    private val IS_SETTIG = "isSetting"


    /**
     * 写入本地存储
     * */
    @JvmStatic
    fun writeSettingInfo(context: Context,isSetting:Boolean){
        val preferences = context.getSharedPreferences(PREFERENCES_NAME,
            Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putBoolean(IS_SETTIG,isSetting)
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a readSettingInfo right after already sees the new value.
        editor.apply()
    }

    @JvmStatic
    fun readSettingInfo(context: Context) :Boolean{
        val preferences = context.getSharedPreferences(PREFERENCES_NAME,
            Context.MODE_PRIVATE)
        return preferences.getBoolean(IS_SETTIG, false)
    }


    /**
     * 清除本地存储的自启动设置信息
     * */
    @JvmStatic
    fun clearInfo(context: Context) {

        val preferences = context.getSharedPreferences(PREFERENCES_NAME,
            Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.clear()
        editor.apply()
    }

}
