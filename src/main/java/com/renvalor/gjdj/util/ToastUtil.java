/*
 * Shows short toasts through App's context, so it needs no activity but only works after
 * App.onCreate.
 */
package com.renvalor.gjdj.util;

import android.widget.Toast;

import com.renvalor.gjdj.App;

public class ToastUtil {

    public static void show(int resId) {
        show(App.getContext().getString(resId));
    }

    public static void show(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
