// Stand-in for the QQ sign-in SDK: turns the result of QQ's sign-in screen ("response" JSON, or
// "error_code", "error_msg", "error_detail") into a listener call.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
        } else if (data.hasExtra("error_code")) {
            listener.onError(new UiError(data.getIntExtra("error_code", -1), data.getStringExtra("error_msg"),
                    data.getStringExtra("error_detail")));
        } else {
            String response = data.getStringExtra("response");
            try {
                listener.onComplete(new JSONObject(response == null ? "{}" : response));
            } catch (JSONException ex) {
                listener.onError(new UiError(-4, "bad response", ex.getMessage()));
            }
        }
        return true;
    }
}
