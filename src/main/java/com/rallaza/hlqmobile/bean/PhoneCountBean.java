package com.rallaza.hlqmobile.bean;

/**
 * How many phone notifications the user has left.
 */
public class PhoneCountBean {

    private int phoneCount;

    public int getPhoneCount() {
        return phoneCount;
    }

    public void setPhoneCount(int phoneCount) {
        this.phoneCount = phoneCount;
    }
}
