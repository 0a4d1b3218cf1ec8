// Stand-in for XUtil's ActivityUtils (com.xuexiang.xutil), written from this app's calls; not the library.
package com.xuexiang.xutil.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts activities without a caller-supplied context: the application context is used, so the
 * intent gets FLAG_ACTIVITY_NEW_TASK.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void startActivity(Class<? extends Activity> clazz) {
        Context context = AppContext.get();
        startActivity(new Intent(context, clazz));
    }

    public static void startActivity(Intent intent) {
        Context context = AppContext.get();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
