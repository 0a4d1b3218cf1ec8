// Stand-in for QQ Connect's UserInfo (com.tencent.connect), written from this app's calls; not the library.
// getUserInfo answers on a worker thread of its own, from the sign-in that Tencent.login
// granted to the token.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        // Answers from the grants recorded in QQToken with no network call, unlike QQ Connect,
        // which asks Tencent's servers for the profile.
        Thread thread = new Thread(() -> {
            JSONObject profile;
            try {
                profile = token == null ? null : token.profile();
            } catch (JSONException e) {
                profile = null;
            }
            if (profile == null) {
                listener.onError(new UiError());
            } else {
                listener.onComplete(profile);
            }
        }, "qq-userinfo");
        // A listener still running must not keep the process.
        thread.setDaemon(true);
        thread.start();
    }
}
