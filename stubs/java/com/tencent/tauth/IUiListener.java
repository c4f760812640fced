// Stand-in for the QQ sign-in SDK: the listener of a sign-in result.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
