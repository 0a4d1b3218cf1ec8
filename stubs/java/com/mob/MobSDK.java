// Stand-in for MobSDK (com.mob), written from this app's calls; not the library.
package com.mob;

import android.app.ActivityThread;
import android.content.Context;

public class MobSDK {

    /**
     * Nothing in the stand-ins needs the user's answer; the callback, if any, runs at once.
     */
    public static void submitPolicyGrantResult(boolean granted, Runnable callback) {
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * The application context of this process.
     */
    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
