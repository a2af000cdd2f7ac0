// Stand-in for the QQ open SDK (com.tencent.connect.UserInfo): no network, so user info is never available.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    /** Always answers onError: the stand-in cannot reach QQ's servers. */
    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ user info is not available in the SDK stand-in", null));
    }
}
