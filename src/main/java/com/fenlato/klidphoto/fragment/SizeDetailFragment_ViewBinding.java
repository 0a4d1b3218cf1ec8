/*
 * Connects SizeDetailFragment to its layout. The constructor looks up each required view by id,
 * stores it in the matching fragment field, and puts click listeners on goImport and goMake that
 * forward to onViewClicked. unbind reverses this by clearing the fields and listeners, and it can
 * run only once per binding.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlato.klidphoto.R;

public class SizeDetailFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private SizeDetailFragment target;

    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View view7f0901bd;
    private View view7f0901bf;

    public SizeDetailFragment_ViewBinding(final SizeDetailFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if source lacks the id or the view has another type; the quoted text
        // names the field in that error.
        target.sizeName = Utils.findRequiredViewAsType(source, R.id.sizeName, "field 'sizeName'", TextView.class);
        target.sizePrint = Utils.findRequiredViewAsType(source, R.id.sizePrint, "field 'sizePrint'", TextView.class);
        target.sizePxiel = Utils.findRequiredViewAsType(source, R.id.sizePxiel, "field 'sizePxiel'", TextView.class);
        target.resolvingPower = Utils.findRequiredViewAsType(source, R.id.resolvingPower, "field 'resolvingPower'", TextView.class);
        target.fileSize = Utils.findRequiredViewAsType(source, R.id.fileSize, "field 'fileSize'", TextView.class);
        // The ids color1 to color7 map in order to white, blue, red, tint, grey, gradient and
        // dark_blue.
        target.colorwhite = Utils.findRequiredViewAsType(source, R.id.color1, "field 'colorwhite'", LinearLayout.class);
        target.colorblue = Utils.findRequiredViewAsType(source, R.id.color2, "field 'colorblue'", LinearLayout.class);
        target.colorred = Utils.findRequiredViewAsType(source, R.id.color3, "field 'colorred'", LinearLayout.class);
        target.colortint = Utils.findRequiredViewAsType(source, R.id.color4, "field 'colortint'", LinearLayout.class);
        target.colorgrey = Utils.findRequiredViewAsType(source, R.id.color5, "field 'colorgrey'", LinearLayout.class);
        target.colorgradient = Utils.findRequiredViewAsType(source, R.id.color6, "field 'colorgradient'", LinearLayout.class);
        target.colordark_blue = Utils.findRequiredViewAsType(source, R.id.color7, "field 'colordark_blue'", LinearLayout.class);
        target.currentBanner = Utils.findRequiredViewAsType(source, R.id.currentBanner, "field 'currentBanner'", TextView.class);
        target.bannerDesc = Utils.findRequiredViewAsType(source, R.id.bannerDesc, "field 'bannerDesc'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.goImport, "method 'onViewClicked'");
        view7f0901bd = view;
        // The debouncing listener collapses a rapid double tap into a single onViewClicked call,
        // so the picker or camera does not start twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.goMake, "method 'onViewClicked'");
        view7f0901bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SizeDetailFragment target = this.target;
        // A second call to unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sizeName = null;
        target.sizePrint = null;
        target.sizePxiel = null;
        target.resolvingPower = null;
        target.fileSize = null;
        target.colorwhite = null;
        target.colorblue = null;
        target.colorred = null;
        target.colortint = null;
        target.colorgrey = null;
        target.colorgradient = null;
        target.colordark_blue = null;
        target.currentBanner = null;
        target.bannerDesc = null;
        target.banner = null;

        // Removes the listeners so the views no longer reference the fragment.
        view7f0901bd.setOnClickListener(null);
        view7f0901bd = null;
        view7f0901bf.setOnClickListener(null);
        view7f0901bf = null;
    }
}
