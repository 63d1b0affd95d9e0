/*
 * Holds the logged-in user's profile with no logic, filled from the login reply and from local
 * storage. Each getter returns whatever was last set or parsed, so a field missing from the source
 * is null. Login state rests on the token alone: RetrofitService adds it as a header only when it
 * is non-null and non-empty.
 */
package com.rallaza.hlqmobile.bean;

/**
 * The logged-in user, as returned by login and kept by UserInfoKeeper. Every field is a String; an
 * empty token means nobody is logged in.
 */
public class UserBean {

    private String shareCode;
    /**
     * End of the VIP period as a date string; empty or null means no VIP.
     */
    private String vipTime;
    private String phone;
    private String openId;
    private String qrCodeUrl;
    private String shareUrl;
    private String userType;
    private String avatar;
    private String userId;
    /**
     * RetrofitService sends this in a "token" header on each request and skips the header when it
     * is null or empty, so both cases act as logged out.
     */
    private String token;
    private String userName;

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    /**
     * When set, the text is in the "yyyy-MM-dd HH:mm:ss" form that TimeUtils.dateToStamp parses.
     * Check for null or empty before parsing, since empty text makes the parse throw a
     * ParseException.
     */
    public String getVipTime() {
        return vipTime;
    }

    public void setVipTime(String vipTime) {
        this.vipTime = vipTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
