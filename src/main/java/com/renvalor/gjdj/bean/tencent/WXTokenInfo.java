/*
 * Reads access_token and openid from a JSON response; the underscore in the field name is needed
 * because Gson matches JSON keys to field names.
 */
package com.renvalor.gjdj.bean.tencent;

import com.google.gson.Gson;

public class WXTokenInfo {
    private String access_token;
    private String openid;

    public static WXTokenInfo parseFromJson(String json) {
        return new Gson().fromJson(json, WXTokenInfo.class);
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
