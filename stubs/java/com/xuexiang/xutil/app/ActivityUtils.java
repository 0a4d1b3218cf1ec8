// Stand-in for XUtil's ActivityUtils (com.xuexiang.xutil), written from this app's calls; not the library.
package com.xuexiang.xutil.app;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;

/**
 * Starts activities without a caller-supplied context: the running application is used, so the
 * intent gets FLAG_ACTIVITY_NEW_TASK.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(ActivityThread.currentApplication(), clazz));
    }

    public static void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityThread.currentApplication().startActivity(intent);
    }
}
