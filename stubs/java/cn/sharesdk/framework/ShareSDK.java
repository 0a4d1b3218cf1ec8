// Stand-in for ShareSDK (cn.sharesdk.framework), written from this app's calls; not the library.
package cn.sharesdk.framework;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new ConcurrentHashMap<>();

    /**
     * One platform object per name.
     */
    public static Platform getPlatform(String name) {
        return platforms.computeIfAbsent(name, Platform::new);
    }
}
