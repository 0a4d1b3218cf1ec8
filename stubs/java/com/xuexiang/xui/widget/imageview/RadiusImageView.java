// Stand-in for XUI's RadiusImageView (com.xuexiang.xui), written from this app's calls; not the library.
package com.xuexiang.xui.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView (the app only loads images into it).
 */
public class RadiusImageView extends ImageView {

    /**
     * This stub draws a plain rectangular image; XUI's RadiusImageView can round its corners or
     * draw it as a circle.
     */
    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
