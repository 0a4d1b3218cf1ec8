// Stand-in for QQ Connect's Tencent (com.tencent.tauth), written from this app's calls; not the library.
// No QQ app here: login reports cancel unless a test has supplied an account with
// setAccountForTest; then it grants that account a fresh access token and reports the login
// reply (openid, access_token, expires_in). Results are posted on the main Looper.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

    /** Lifetime of a granted access token, in seconds (90 days). */
    private static final String EXPIRES_IN = "7776000";

    private static volatile boolean permissionGranted;
    /** openId, nickname, avatarUrl of the test's account; null means the user cancels. */
    private static volatile String[] testAccount;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    /**
     * Test-only: the account the next logins sign in with; a null openId makes them cancel.
     */
    public static void setAccountForTest(String openId, String nickname, String avatarUrl) {
        testAccount = openId == null ? null : new String[]{openId, nickname, avatarUrl};
    }

    /**
     * The context is ignored and each call builds a new instance.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * login starts no QQ activity, so no activity result is ever for it.
     */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    /**
     * Always false as well, unlike QQ Connect, where a matching result is passed on to the
     * listener.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        final String[] account = testAccount;
        main.post(() -> {
            if (!permissionGranted) {
                listener.onError(new UiError());
                return;
            }
            if (account == null) {
                listener.onCancel();
                return;
            }
            String accessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            QQToken.grant(accessToken, account[0], account[1], account[2]);
            JSONObject reply = new JSONObject();
            try {
                reply.put("ret", 0);
                reply.put("openid", account[0]);
                reply.put("access_token", accessToken);
                reply.put("expires_in", EXPIRES_IN);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            listener.onComplete(reply);
        });
        return 0;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public QQToken getQQToken() {
        return token;
    }
}
