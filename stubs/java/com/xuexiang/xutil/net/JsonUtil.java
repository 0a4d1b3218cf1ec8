// Stand-in for XUtil's JsonUtil (com.xuexiang.xutil), written from this app's calls; not the library.
package com.xuexiang.xutil.net;

import com.google.gson.Gson;

/**
 * JSON through Gson.
 */
public final class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
