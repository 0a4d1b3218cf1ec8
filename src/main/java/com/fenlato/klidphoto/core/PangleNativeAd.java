/*
 * Loads a Pangle native express ad and shows it in the given container. The ad setting is checked
 * first, then the shared ad manager is initialised and the request runs asynchronously. The ad
 * view is added only after the ad has rendered.
 */
package com.fenlato.klidphoto.core;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Loads one Pangle native express ad into the dialog's ad container while ads are on.
 */
public class PangleNativeAd {

    private static final String CODE_ID = "YOUR_NATIVE_CODE_ID";
    /** Accepted ad size in dp. */
    private static final float AD_WIDTH = 300;
    private static final float AD_HEIGHT = 200;

    public void loadAd(FrameLayout container, Activity activity) {
        // With ads switched off, no SDK call is made at all.
        if (!Constant.checkAdState()) {
            return;
        }
        // init has to come before get, since get returns null until init has run.
        TTAdManagerHolder.init(activity);
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CODE_ID)
                .setExpressViewAcceptedSize(AD_WIDTH, AD_HEIGHT)
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load empties the container, so no earlier ad stays on screen.
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                // Only the first ad is used; an empty answer leaves the container as it was.
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The container is cleared before adding, so repeated renders never stack
                        // two ads.
                        container.removeAllViews();
                        container.addView(view);
                    }
                });
                ad.render();
            }
        });
    }
}
