// Stand-in for XUtil's ToastUtils (com.xuexiang.xutil), written from this app's calls; not the library.
package com.xuexiang.xutil.tip;

import android.app.ActivityThread;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    /**
     * Shows a short toast in the running application. The calling thread needs a Looper (the app
     * prepares one off the main thread).
     */
    public static void toast(CharSequence text) {
        Toast.makeText(ActivityThread.currentApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
