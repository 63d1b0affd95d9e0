/*
 * Caches the logged-in user's profile in a private preferences file, one string key per UserBean
 * property. writeUserInfo stores the fields synchronously, readUserInfo builds a new UserBean from
 * whatever is stored, and clearInfo removes every key. A null context makes each method a no-op,
 * and in that case readUserInfo returns null.
 */
package com.rallaza.hlqmobile

import android.content.Context

import com.rallaza.hlqmobile.bean.UserBean

object UserInfoKeeper{

    private val PREFERENCES_NAME = "hlqmobile_userInfo"
    private val SHARE_CODE = "shareCode"
    private val VIP_TIME = "vipTime"
    private val  PHONE= "phone"
    private val OPENID= "openId"
    private val QR_CODE_URL= "qrCodeUrl"
    private val SHARE_URL= "shareUrl"
    private val USER_TYPE= "userType"
    private val AVATAR= "avatar"
    private val USERID= "userId"
    private val TOKEN= "token"
    private val USER_NAME= "userName"


    /**
     * 存储用户信息
     * */
    @JvmStatic
    fun writeUserInfo(context: Context?, info: UserBean?) {

         // If either argument is null the write is skipped entirely, so a partial profile is never
         // stored by this method.
         if (context == null || info == null){
             return
         }
        val preferences = context?.getSharedPreferences(PREFERENCES_NAME,
            Context.MODE_PRIVATE)
        val editor = preferences?.edit()
        editor?.putString(SHARE_CODE, info.shareCode)
        editor?.putString(VIP_TIME, info.vipTime)
        editor?.putString(PHONE, info.phone)
        editor?.putString(OPENID, info.openId)
        editor?.putString(QR_CODE_URL, info.qrCodeUrl)
        editor?.putString(SHARE_URL, info.shareUrl)
        editor?.putString(USER_TYPE, info.userType)
        editor?.putString(AVATAR, info.avatar)
        editor?.putString(USERID, info.userId)
        editor?.putString(TOKEN, info.token)
        editor?.putString(USER_NAME, info.userName)
        // commit writes to disk before returning, so a readUserInfo right after sees all eleven
        // fields.
        editor?.commit()
    }


    /**
     * 获取存储的用户信息
     * */
    @JvmStatic
    fun readUserInfo(context: Context?): UserBean? {
        if (context == null){
            return null
        }

        val preferences = context.getSharedPreferences(PREFERENCES_NAME,
            Context.MODE_PRIVATE)

        // Every missing key reads back as an empty string, so after clearInfo this still returns a
        // non-null UserBean whose fields are all empty rather than null.
        val userBean = UserBean()
        userBean?.avatar = preferences.getString(AVATAR, "")
        userBean?.shareCode = preferences.getString(SHARE_CODE, "")
        userBean?.vipTime = preferences.getString(VIP_TIME, "")
        userBean?.phone = preferences.getString(PHONE, "")
        userBean?.openId = preferences.getString(OPENID, "")
        userBean?.qrCodeUrl = preferences.getString(QR_CODE_URL, "")
        userBean?.shareUrl = preferences.getString(SHARE_URL, "")
        userBean?.userType = preferences.getString(USER_TYPE, "")
        userBean?.userId = preferences.getString(USERID, "")
        userBean?.token = preferences.getString(TOKEN, "")
        userBean?.userName = preferences.getString(USER_NAME, "")

        return userBean
    }

    /**
     * 清除本地存储用户信息
     * */
    @JvmStatic
    fun clearInfo(context: Context?) {
        if (context == null) {
            return
        }
        val preferences = context?.getSharedPreferences(PREFERENCES_NAME,
            Context.MODE_PRIVATE)
        val editor = preferences?.edit()
        // Clearing drops all eleven fields in one edit; a later readUserInfo then yields the empty
        // defaults rather than null.
        editor?.clear()
        editor?.commit()

    }


}
