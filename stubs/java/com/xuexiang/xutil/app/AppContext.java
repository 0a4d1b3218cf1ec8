// Part of the stand-in for XUtil (com.xuexiang.xutil): how its helpers reach the app's context,
// written for this app's calls; not the library.
package com.xuexiang.xutil.app;

import android.app.Application;
import android.content.Context;

/**
 * The running application, asked of the framework (the app never hands XUtil a context).
 */
public final class AppContext {

    private AppContext() {
    }

    public static Context get() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app instanceof Application) {
                return (Application) app;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application context", e);
        }
        throw new IllegalStateException("no application context");
    }
}
