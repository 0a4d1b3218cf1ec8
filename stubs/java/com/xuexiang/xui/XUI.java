// Stand-in for XUI's XUI class (com.xuexiang.xui), written from this app's calls; not the library.
package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application so widgets and toasts can reach a Context.
 */
public final class XUI {
    private static Application sContext;

    private XUI() {
    }

    public static void init(Application context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
