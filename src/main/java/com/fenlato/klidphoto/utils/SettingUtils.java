/*
 * Keeps two boolean flags in the default MMKV instance under fixed keys. Privacy consent reads
 * false until setIsAgreePrivacy stores true. The permission flag reads true by default, and this
 * class offers no setter for it.
 */
package com.fenlato.klidphoto.utils;

import com.tencent.mmkv.MMKV;

/**
 * 应用设置, kept in MMKV.
 */
public final class SettingUtils {
    private static final String IS_AGREE_PRIVACY_KEY = "is_agree_privacy_key";
    private static final String IS_ALTER_PERMISSION_KEY = "is_alter_permission_key";

    private SettingUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 是否同意隐私政策
     */
    public static boolean isAgreePrivacy() {
        return MMKV.defaultMMKV().decodeBool(IS_AGREE_PRIVACY_KEY, false);
    }

    public static void setIsAgreePrivacy(boolean isAgreePrivacy) {
        MMKV.defaultMMKV().encode(IS_AGREE_PRIVACY_KEY, isAgreePrivacy);
    }

    /**
     * 启动时是否申请权限 (电话、存储); on unless the key holds false.
     */
    public static boolean getIsAlterPermissionKey() {
        return MMKV.defaultMMKV().decodeBool(IS_ALTER_PERMISSION_KEY, true);
    }
}
