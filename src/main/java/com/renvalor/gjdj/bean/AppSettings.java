/*
 * Gson fills the fields by name from the server's JSON; a field missing from the JSON keeps its
 * default, false or null.
 */
package com.renvalor.gjdj.bean;

import com.google.gson.Gson;

/** The app settings that the server hands out. */
public class AppSettings {
    private boolean changeOpen;
    private String customerQq;

    public static AppSettings parseFromJson(String json) {
        return new Gson().fromJson(json, AppSettings.class);
    }

    public boolean isChangeOpen() {
        return changeOpen;
    }

    public String getCustomerQq() {
        return customerQq;
    }
}
