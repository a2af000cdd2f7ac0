// Stand-in for the QQ open SDK (com.tencent.tauth.IUiListener): result callbacks.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object o);

    void onError(UiError e);

    void onCancel();
}
