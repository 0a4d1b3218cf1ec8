/*
 * Image banner whose items use the adapter_radius_image layout, with the image view looked up by
 * id riv, and whose items are narrower than the base banner's.
 */
package com.fenlato.klidphoto.view;

import android.content.Context;
import android.util.AttributeSet;

import com.fenlato.klidphoto.R;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.banner.widget.banner.base.BaseImageBanner;

public class RadiusImageBanner extends BaseImageBanner<RadiusImageBanner> {

    public RadiusImageBanner(Context context) {
        super(context);
    }

    public RadiusImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getItemWidth() {
        // Takes 32dp, converted to pixels for the current density, off the base width. For
        // example, at density 3 that is 96px, so a 1080px item becomes 984px.
        return super.getItemWidth() - DensityUtils.dp2px(getContext(), 32f);
    }

    @Override
    protected int getImageViewId() {
        return R.id.riv;
    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.adapter_radius_image;
    }

}
