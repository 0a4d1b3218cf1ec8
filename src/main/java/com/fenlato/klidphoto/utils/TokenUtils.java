/*
 * Keeps the login token in the default MMKV instance under one key. getToken gives "" when nothing
 * is stored, so hasToken is false both for a missing token and for a stored empty string.
 * clearToken removes the key, which makes hasToken false again.
 */
package com.fenlato.klidphoto.utils;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

/**
 * 登录令牌, kept in MMKV.
 */
public final class TokenUtils {
    private static final String KEY_TOKEN = "token";

    private TokenUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String getToken() {
        return MMKV.defaultMMKV().decodeString(KEY_TOKEN, "");
    }

    public static boolean hasToken() {
        return !TextUtils.isEmpty(getToken());
    }

    public static void setToken(String token) {
        MMKV.defaultMMKV().encode(KEY_TOKEN, token);
    }

    public static void clearToken() {
        MMKV.defaultMMKV().removeValueForKey(KEY_TOKEN);
    }
}
