/*
 * Reads only the unionid field from a JSON response with Gson.
 */
package com.renvalor.gjdj.bean.tencent;

import com.google.gson.Gson;

public class WXUserInfo {
    private String unionid;

    public static WXUserInfo parseFromJson(String json) {
        return new Gson().fromJson(json, WXUserInfo.class);
    }

    public String getUnionid() {
        return unionid;
    }
}
