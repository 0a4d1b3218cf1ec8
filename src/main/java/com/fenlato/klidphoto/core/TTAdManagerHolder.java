/*
 * Lazy holder for a single ad manager: init creates it once and later calls reuse it, while get
 * returns null until init has run.
 */
package com.fenlato.klidphoto.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * Holds the Pangle ad manager; init runs before get.
 */
public class TTAdManagerHolder {

    private static TTAdManager sManager;

    public static void init(Context context) {
        if (sManager == null) {
            sManager = new TTAdManager();
        }
    }

    public static TTAdManager get() {
        return sManager;
    }
}
