/*
 * Static wrappers over the process's default MMKV instance. Reads return the given default when
 * the key is absent. put stores an Integer as an int and anything else as its toString text. A
 * Boolean stored through put must therefore be read back with getString, as "true" or "false".
 */
package com.fenlato.klidphoto.utils;

import com.tencent.mmkv.MMKV;

/**
 * MMKV 存取.
 */
public final class MMKVUtils {
    private MMKVUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static int getInt(String key, int defaultValue) {
        return MMKV.defaultMMKV().decodeInt(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }

    /**
     * Integers are kept as int, anything else as its text; null removes the key.
     */
    public static void put(String key, Object value) {
        if (value == null) {
            MMKV.defaultMMKV().removeValueForKey(key);
        } else if (value instanceof Integer) {
            // The value is unboxed so the int overload of encode is chosen, not one taking an
            // Object.
            MMKV.defaultMMKV().encode(key, (int) (Integer) value);
        } else {
            MMKV.defaultMMKV().encode(key, value.toString());
        }
    }
}
