// Stand-in for Pangle's TTAdManager (com.bytedance.sdk.openadsdk), written from this app's calls; not the library.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
