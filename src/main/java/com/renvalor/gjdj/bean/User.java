/*
 * The loaded user, parsed by Gson from the keys userId and nickName; only the nickname can change
 * after parsing.
 */
package com.renvalor.gjdj.bean;

import com.google.gson.Gson;

public class User {
    private int userId;
    private String nickName;

    public static User parseFromJson(String json) {
        return new Gson().fromJson(json, User.class);
    }

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
