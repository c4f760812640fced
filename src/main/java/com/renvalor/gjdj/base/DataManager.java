/*
 * A process-wide singleton that holds the loaded user and the app settings in memory only, so both
 * are gone when the process ends.
 */
package com.renvalor.gjdj.base;

import com.renvalor.gjdj.bean.AppSettings;
import com.renvalor.gjdj.bean.User;

/** What the server has told the app: the loaded user and the app settings. */
public class DataManager {
    private static final DataManager INSTANCE = new DataManager();
    /**
     * Null until the user request succeeds; BaseFragment.checkLogin and HomeActivity read null as
     * no loaded user.
     */
    private User userInfo;
    private AppSettings appConfig = new AppSettings();

    public static DataManager getInstance() {
        return INSTANCE;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }

    public AppSettings getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(AppSettings appConfig) {
        // appConfig is never null: it starts as defaults and a null argument is replaced, so
        // readers need no null check.
        this.appConfig = appConfig == null ? new AppSettings() : appConfig;
    }
}
