// Stand-in for XUI's BaseImageBanner (com.xuexiang.xui), written from this app's calls; not the library.
package com.xuexiang.xui.widget.banner.widget.banner.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of an image banner whose item layout and image view the subclass names. The app hands it
 * no items, so only the members its subclass (view/RadiusImageBanner) uses are here.
 */
public abstract class BaseImageBanner<T extends BaseImageBanner<T>> extends FrameLayout {

    public BaseImageBanner(Context context) {
        super(context);
    }

    public BaseImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Width of one item: the banner's width once laid out, the screen's width before.
     */
    public int getItemWidth() {
        int width = getWidth();
        return width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
    }

    protected abstract int getImageViewId();

    protected abstract int getItemLayoutId();
}
