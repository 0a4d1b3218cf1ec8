// Stand-in for Pangle's TTAdConstant (com.bytedance.sdk.openadsdk), written from this app's calls; not the library.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
