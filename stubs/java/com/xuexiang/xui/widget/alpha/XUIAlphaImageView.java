// Stand-in for XUI's XUIAlphaImageView (com.xuexiang.xui), written from this app's calls; not the library.
package com.xuexiang.xui.widget.alpha;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that turns half transparent while pressed.
 */
public class XUIAlphaImageView extends ImageView {

    public XUIAlphaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.5f : 1f);
    }
}
