/*
 * Reads the openid field from a JSON response with Gson; other keys are ignored.
 */
package com.renvalor.gjdj.bean.tencent;

import com.google.gson.Gson;

public class QQTokenInfo {
    private String openid;

    public static QQTokenInfo parseFromJson(String json) {
        return new Gson().fromJson(json, QQTokenInfo.class);
    }

    public String getOpenid() {
        return openid;
    }
}
