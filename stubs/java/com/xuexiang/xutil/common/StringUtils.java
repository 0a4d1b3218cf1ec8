// Stand-in for XUtil's StringUtils (com.xuexiang.xutil), written from this app's calls; not the library.
package com.xuexiang.xutil.common;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
