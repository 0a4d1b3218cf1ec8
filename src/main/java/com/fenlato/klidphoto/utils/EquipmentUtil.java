/*
 * Reads the app's own version name from the package manager. A null name or any failure in the
 * lookup, such as an unknown package, comes back as an empty string, so callers never receive
 * null.
 */
package com.fenlato.klidphoto.utils;

import android.content.Context;

/**
 * 设备信息
 */
public final class EquipmentUtil {
    private EquipmentUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 应用版本名; "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
