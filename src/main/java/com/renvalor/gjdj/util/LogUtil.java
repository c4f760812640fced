/*
 * Logs at info level under the given tag or the shared gjdj tag; d logs at debug level.
 */
package com.renvalor.gjdj.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "gjdj";

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
