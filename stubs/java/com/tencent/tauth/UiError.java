// Stand-in for the QQ sign-in SDK: an error's code, message and detail.
package com.tencent.tauth;

public class UiError {
    public final int a;
    public final String b;
    public final String c;

    public UiError(int code, String message, String detail) {
        a = code;
        b = message;
        c = detail;
    }
}
