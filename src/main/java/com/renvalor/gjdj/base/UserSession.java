/*
 * Keeps the login in a private preferences file named user_session, read afresh on each call
 * through App's context, so App.onCreate must have run first. Strings are stored and read by key,
 * and a missing key gives null. The token and its type together form the Authorization header that
 * BaseRequest adds. The user object itself is not stored here but read from DataManager.
 */
package com.renvalor.gjdj.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvalor.gjdj.App;
import com.renvalor.gjdj.bean.User;
import com.renvalor.gjdj.config.type.LoginType;

/** The signed-in account, kept in SharedPreferences. */
public class UserSession {
    private static final UserSession INSTANCE = new UserSession();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    private String get(String key) {
        return prefs().getString(key, null);
    }

    /**
     * Takes keys and values in turn: put("phone", p, "password", q) writes two entries, and an odd
     * count throws on the missing value. All entries go in one apply, which writes to disk in the
     * background.
     */
    private void put(String... keysAndValues) {
        SharedPreferences.Editor editor = prefs().edit();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            editor.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        editor.apply();
    }

    public int getLoginType() {
        // Stored as an int apart from the string keys; defaults to LoginType.NONE's value when
        // nothing has been saved.
        return prefs().getInt("login_type", LoginType.NONE.getValue());
    }

    public void saveLoginType(int loginType) {
        prefs().edit().putInt("login_type", loginType).apply();
    }

    public void saveToken(String token, String tokenType) {
        put("token", token, "token_type", tokenType);
    }

    public String getToken() {
        return get("token");
    }

    /** The Authorization header for the saved token, or null. */
    public String getAuthorization() {
        // With token type Bearer and token abc, this gives "Bearer abc"; the token alone decides
        // whether the result is null.
        return getToken() == null ? null : get("token_type") + " " + getToken();
    }

    public String getPhone() {
        return get("phone");
    }

    public String getPassword() {
        return get("password");
    }

    public void savePhoneCredentials(String phone, String password) {
        put("phone", phone, "password", password);
    }

    public String getWechatId() {
        return get("wechat_id");
    }

    public void saveWechatId(String wechatId) {
        put("wechat_id", wechatId);
    }

    public String getQqId() {
        return get("qq_id");
    }

    public void saveQqId(String qqId) {
        put("qq_id", qqId);
    }

    public User getUser() {
        return DataManager.getInstance().getUserInfo();
    }
}
