// Stand-in for QQ Connect's QQToken (com.tencent.connect.auth), written from this app's calls; not the library.
// Besides the session (open id, access token, expiry) it holds the stand-in's record of the
// sign-ins the QQ side granted, which UserInfo answers from.
package com.tencent.connect.auth;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QQToken {

    /** Granted access token to the profile of its account (open id, nickname, avatar). */
    private static final Map<String, String[]> GRANTED = new ConcurrentHashMap<>();

    private String openId;
    private String accessToken;
    private long expireAt;

    /**
     * Only one app signs in here, so the app id is not kept.
     */
    public QQToken(String appId) {
    }

    /**
     * Records a sign-in granted by the QQ side (Tencent.login).
     */
    public static void grant(String accessToken, String openId, String nickname, String avatarUrl) {
        GRANTED.put(accessToken, new String[]{openId, nickname, avatarUrl});
    }

    /**
     * @param expiresIn seconds from now, as the login reply's expires_in
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        try {
            expireAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        } catch (NumberFormatException e) {
            expireAt = 0;
        }
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)
                && System.currentTimeMillis() < expireAt;
    }

    /**
     * The profile of the signed-in account (ret, msg, nickname, figureurl_qq), or null when this
     * session is not valid or was not granted to this open id.
     */
    public JSONObject profile() throws JSONException {
        String[] account = isSessionValid() ? GRANTED.get(accessToken) : null;
        if (account == null || !account[0].equals(openId)) {
            return null;
        }
        JSONObject json = new JSONObject();
        json.put("ret", 0);
        json.put("msg", "");
        json.put("nickname", account[1]);
        json.put("figureurl_qq", account[2]);
        return json;
    }
}
