/*
 * Connects SaveElecPhotoFragment's fields and its click handler to the views of its inflated
 * layout. The constructor finds each view in source by id, casts it to the field's type and stores
 * it in the fragment. It then gives payOrder, monochrome, panchromatic, watchColor and goVip a
 * debouncing listener that forwards to onViewClicked. Those five views are kept so unbind can
 * later remove their listeners. unbind clears every bound field and listener, and it can run only
 * once per binding.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlato.klidphoto.R;
import com.xuexiang.xui.widget.button.SmoothCheckBox;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;

public class SaveElecPhotoFragment_ViewBinding  implements Unbinder {
    /**
     * unbind sets this to null, so null here means the binding is already cleared.
     */
    private SaveElecPhotoFragment target;

    /**
     * These views are kept only so unbind can remove the click listeners placed on them.
     */
    private View payOrderClickView;
    private View monochromeClickView;
    private View panchromaticClickView;
    private View watchColorClickView;
    private View goVipClickView;


    public SaveElecPhotoFragment_ViewBinding(SaveElecPhotoFragment target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field when the id is missing from
        // source or the view has another type. A layout change therefore fails here rather than as
        // a later null.
        target.sizeName = Utils.findRequiredViewAsType(source, R.id.sizeName, "field 'sizeName'", TextView.class);
        target.sizeInfo = Utils.findRequiredViewAsType(source, R.id.sizeInfo, "field 'sizeInfo'", TextView.class);
        target.resolvingPower = Utils.findRequiredViewAsType(source, R.id.resolvingPower, "field 'resolvingPower'", TextView.class);
        target.fileSize = Utils.findRequiredViewAsType(source, R.id.fileSize, "field 'fileSize'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.payPrice, "field 'tvPrice'", TextView.class);
        // payOrder is both a field and a click target, so it is looked up once as a plain View,
        // then cast for the field and given the listener.
        View view = Utils.findRequiredView(source, R.id.payOrder, "field 'payOrder' and method 'onViewClicked'");
        target.payOrder = Utils.castView(view, R.id.payOrder, "field 'payOrder'", LinearLayout.class);
        payOrderClickView = view;
        // The debouncing listener ignores a click that arrives before the main thread has run the
        // re-enable step posted by the previous click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.integralDK = Utils.findRequiredViewAsType(source, R.id.integralDK, "field 'integralDK'", SwitchButton.class);
        target.integralDesc = Utils.findRequiredViewAsType(source, R.id.integralDesc, "field 'integralDesc'", TextView.class);
        // view is reused for each lookup that also binds a click.
        view = Utils.findRequiredView(source, R.id.monochrome, "field 'monochrome' and method 'onViewClicked'");
        target.monochrome = Utils.castView(view, R.id.monochrome, "field 'monochrome'", SmoothCheckBox.class);
        monochromeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.panchromatic, "field 'panchromatic' and method 'onViewClicked'");
        target.panchromatic = Utils.castView(view, R.id.panchromatic, "field 'panchromatic'", SmoothCheckBox.class);
        panchromaticClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.watchColor, "field 'watchColor' and method 'onViewClicked'");
        target.watchColor = Utils.castView(view, R.id.watchColor, "field 'watchColor'", LinearLayout.class);
        watchColorClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.photoImg = Utils.findRequiredViewAsType(source, R.id.photoImg, "field 'photoImg'", ImageView.class);
        target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
        target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
        target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
        target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
        target.img5 = Utils.findRequiredViewAsType(source, R.id.img5, "field 'img5'", ImageView.class);
        target.img6 = Utils.findRequiredViewAsType(source, R.id.img6, "field 'img6'", ImageView.class);
        target.img7 = Utils.findRequiredViewAsType(source, R.id.img7, "field 'img7'", ImageView.class);
        target.img8 = Utils.findRequiredViewAsType(source, R.id.img8, "field 'img8'", ImageView.class);
        // vipCard is bound only as a field and gets no click handler.
        target.vipCard = Utils.findRequiredViewAsType(source,R.id.vipCard, "field 'vipCard'",FrameLayout.class);
        // goVip has no field in the fragment, so only its view is kept, for removing its listener
        // later.
        goVipClickView = Utils.findRequiredView(source, R.id.goVip, "method 'onViewClicked'");
        goVipClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
    }

    @Override
    public void unbind() {
        SaveElecPhotoFragment target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so this binding no longer refers to the fragment.
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view tree; any later use
        // of them in the fragment throws NullPointerException.
        target.sizeName = null;
        target.sizeInfo = null;
        target.resolvingPower = null;
        target.fileSize = null;
        target.tvPrice = null;
        target.payOrder = null;
        target.integralDK = null;
        target.integralDesc = null;
        target.monochrome = null;
        target.panchromatic = null;
        target.watchColor = null;
        target.photoImg = null;
        target.img1 = null;
        target.img2 = null;
        target.img3 = null;
        target.img4 = null;
        target.img5 = null;
        target.img6 = null;
        target.img7 = null;
        target.img8 = null;
        target.vipCard = null;

        // The anonymous listeners captured the constructor's target parameter, not the field. They
        // keep the fragment reachable until they are removed from their views.
        payOrderClickView.setOnClickListener(null);
        payOrderClickView = null;
        monochromeClickView.setOnClickListener(null);
        monochromeClickView = null;
        panchromaticClickView.setOnClickListener(null);
        panchromaticClickView = null;
        watchColorClickView.setOnClickListener(null);
        watchColorClickView = null;
        goVipClickView.setOnClickListener(null);
        goVipClickView = null;
    }
}
