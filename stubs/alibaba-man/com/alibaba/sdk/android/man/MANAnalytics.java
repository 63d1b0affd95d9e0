// Stand-in for Alibaba mobile analytics (com.alibaba.sdk.android.man), which is not served: only
// the members this app calls; nothing is sent anywhere.
package com.alibaba.sdk.android.man;

/**
 * The account later events are counted for: set at login, cleared with empty strings at logout.
 */
public class MANAnalytics {

    private String userNick;
    private String userId;

    public void updateUserAccount(String userNick, String userId) {
        this.userNick = userNick;
        this.userId = userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserId() {
        return userId;
    }
}
