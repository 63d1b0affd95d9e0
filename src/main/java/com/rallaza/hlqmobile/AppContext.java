/*
 * Keeps the process-wide Application object in a static field, together with the user last read
 * from local storage and three page-refresh flags. Other code reaches them through
 * AppContext.instance; RetrofitService, for one, takes each request's token from getUserBean. The
 * flags are plain fields with no locking.
 */
package com.rallaza.hlqmobile;

import android.app.Application;

import com.rallaza.hlqmobile.bean.UserBean;

/**
 * Application 入口，保存当前用户和各页面的刷新标记
 */
public class AppContext extends Application {

    /**
     * Assigned in onCreate and null before then, a case RetrofitService's token lookup checks for.
     */
    public static AppContext instance;

    // 本地存储的用户，未登录时 token 为空
    private UserBean userBean;

    // 用户变化后置位，页面看到后刷新一次再清除
    public boolean refreshMainPage;
    public boolean refreshServicePage;
    public boolean refreshMinePage;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Read once at start. After the stored user changes, refreshUserBean or setUserBean must
        // be called, because getUserBean returns only this cached copy.
        refreshUserBean();
    }

    /**
     * 重新读取本地存储的用户信息
     */
    public void refreshUserBean() {
        userBean = UserInfoKeeper.readUserInfo(this);
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public boolean isRefreshMainPage() {
        return refreshMainPage;
    }

    public void setRefreshMainPage(boolean refreshMainPage) {
        this.refreshMainPage = refreshMainPage;
    }

    public boolean isRefreshServicePage() {
        return refreshServicePage;
    }

    public void setRefreshServicePage(boolean refreshServicePage) {
        this.refreshServicePage = refreshServicePage;
    }

    public boolean isRefreshMinePage() {
        return refreshMinePage;
    }

    public void setRefreshMinePage(boolean refreshMinePage) {
        this.refreshMinePage = refreshMinePage;
    }
}
