package com.fenlato.klidphoto.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * Holds the Pangle ad manager. init runs before get, as LeadActivity and PangleRewardAd do; init
 * again keeps the first manager.
 */
public class TTAdManagerHolder {

    private static TTAdManager sManager;

    public static synchronized void init(Context context) {
        if (sManager == null) {
            sManager = new TTAdManager();
        }
    }

    public static synchronized TTAdManager get() {
        if (sManager == null) {
            throw new IllegalStateException("TTAdManagerHolder.init() has not been called");
        }
        return sManager;
    }
}
