// Stand-in for MobSDK (com.mob), written from this app's calls; not the library.
package com.mob;

import android.app.ActivityThread;
import android.content.Context;

public class MobSDK {

    /**
     * Nothing in the stand-ins needs the user's answer (the app passes no callback).
     */
    public static void submitPolicyGrantResult(boolean granted, Runnable callback) {
    }

    /**
     * The application context of this process.
     */
    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
