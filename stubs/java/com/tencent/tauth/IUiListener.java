// Stand-in for the QQ Open SDK (com.tencent.tauth): the listener of a QQ share or sign-in.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
