/*
 * Binds the views of a MakePhotoFragment layout to the fragment's fields and routes clicks on
 * thirteen of those views to the fragment's single onViewClicked(View) handler. The constructor
 * looks up every id in the source hierarchy, casts each view to its field's declared type and
 * stores it on the target. For each clickable view it also keeps its own reference, so the
 * listener can be detached later. unbind() reverses the work: it clears the target's view fields
 * first, then removes every listener it attached, and it may run only once per binding.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlato.klidphoto.R;
import com.xuexiang.xui.widget.button.SmoothCheckBox;

public class MakePhotoFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() uses null here as its marker that the
     * bindings are already gone.
     */
    private MakePhotoFragment target;

    /**
     * The view7f… fields hold only the views that received a click listener, so unbind() can still
     * reach them after the target's own fields have been nulled.
     */
    private View view7f0900ed;
    private View view7f090101;
    private View view7f0900f4;
    private View view7f09030f;
    private View view7f090315;
    private View view7f090313;
    private View view7f090314;
    private View view7f090312;
    private View view7f090311;
    private View view7f090310;
    private View view7f0903f0;
    private View view7f0903ee;
    private View view7f0903ec;

    /**
     * Each lookup throws IllegalStateException if the id is missing from source or the view has
     * the wrong type, and the description string names the field in that error. The layout must
     * therefore contain every id used below, or construction fails partway with some target fields
     * already assigned.
     */
    public MakePhotoFragment_ViewBinding(final MakePhotoFragment target, View source) {
        this.target = target;

        View view;
        // The three RecyclerViews are bound as fields only and get no listener here.
        target.childrenWearList = Utils.findRequiredViewAsType(source, R.id.childrenWearList, "field 'childrenWearList'", RecyclerView.class);
        target.menWearList = Utils.findRequiredViewAsType(source, R.id.menWearList, "field 'menWearList'", RecyclerView.class);
        target.womenWearList = Utils.findRequiredViewAsType(source, R.id.womenWearList, "field 'womenWearList'", RecyclerView.class);
        // The untyped view is fetched first because it is needed three ways: cast into the target
        // field, kept in view7f0900ed, and given a listener.
        view = Utils.findRequiredView(source, R.id.clearClothes, "field 'clearClothes' and method 'onViewClicked'");
        target.clearClothes = Utils.castView(view, R.id.clearClothes, "field 'clearClothes'", FrameLayout.class);
        view7f0900ed = view;
        // Every listener captures the final target and calls the same onViewClicked(View), so the
        // fragment must tell the sources apart by v's id. ButterKnife's DebouncingOnClickListener
        // drops a click that arrives before the previous debounced click has been re-enabled on
        // the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // changeBgColor and changeClothes are bound without a listener, unlike colorBtn and
        // clothesBtn just below.
        target.changeBgColor = Utils.findRequiredViewAsType(source, R.id.changeBgColor, "field 'changeBgColor'", LinearLayout.class);
        target.changeClothes = Utils.findRequiredViewAsType(source, R.id.changeClothes, "field 'changeClothes'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.colorBtn, "field 'colorBtn' and method 'onViewClicked'");
        target.colorBtn = Utils.castView(view, R.id.colorBtn, "field 'colorBtn'", LinearLayout.class);
        view7f090101 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clothesBtn, "field 'clothesBtn' and method 'onViewClicked'");
        target.clothesBtn = Utils.castView(view, R.id.clothesBtn, "field 'clothesBtn'", LinearLayout.class);
        view7f0900f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Icons and texts are bound as fields only, with no click handling.
        target.colorIcon = Utils.findRequiredViewAsType(source, R.id.colorIcon, "field 'colorIcon'", ImageView.class);
        target.clothesIcon = Utils.findRequiredViewAsType(source, R.id.clothesIcon, "field 'clothesIcon'", ImageView.class);
        target.colorText = Utils.findRequiredViewAsType(source, R.id.colorText, "field 'colorText'", TextView.class);
        target.clothesText = Utils.findRequiredViewAsType(source, R.id.clothesText, "field 'clothesText'", TextView.class);
        // The seven SmoothCheckBox options from photo_blue to photo_dark_blue each forward their
        // click to onViewClicked rather than to a checked-change callback.
        view = Utils.findRequiredView(source, R.id.photo_blue, "field 'photoBlue' and method 'onViewClicked'");
        target.photoBlue = Utils.castView(view, R.id.photo_blue, "field 'photoBlue'", SmoothCheckBox.class);
        view7f09030f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_white, "field 'photoWhite' and method 'onViewClicked'");
        target.photoWhite = Utils.castView(view, R.id.photo_white, "field 'photoWhite'", SmoothCheckBox.class);
        view7f090315 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_red, "field 'photoRed' and method 'onViewClicked'");
        target.photoRed = Utils.castView(view, R.id.photo_red, "field 'photoRed'", SmoothCheckBox.class);
        view7f090313 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_tint, "field 'photoTint' and method 'onViewClicked'");
        target.photoTint = Utils.castView(view, R.id.photo_tint, "field 'photoTint'", SmoothCheckBox.class);
        view7f090314 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_grey, "field 'photoGrey' and method 'onViewClicked'");
        target.photoGrey = Utils.castView(view, R.id.photo_grey, "field 'photoGrey'", SmoothCheckBox.class);
        view7f090312 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_gradient, "field 'photoGradient' and method 'onViewClicked'");
        target.photoGradient = Utils.castView(view, R.id.photo_gradient, "field 'photoGradient'", SmoothCheckBox.class);
        view7f090311 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_dark_blue, "field 'photoDarkBlue' and method 'onViewClicked'");
        target.photoDarkBlue = Utils.castView(view, R.id.photo_dark_blue, "field 'photoDarkBlue'", SmoothCheckBox.class);
        view7f090310 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The three tab TextViews also share onViewClicked, while their underline views below are
        // bound as fields only.
        view = Utils.findRequiredView(source, R.id.tab_woman, "field 'tabWoman' and method 'onViewClicked'");
        target.tabWoman = Utils.castView(view, R.id.tab_woman, "field 'tabWoman'", TextView.class);
        view7f0903f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_man, "field 'tabMan' and method 'onViewClicked'");
        target.tabMan = Utils.castView(view, R.id.tab_man, "field 'tabMan'", TextView.class);
        view7f0903ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_child, "field 'tabChild' and method 'onViewClicked'");
        target.tabChild = Utils.castView(view, R.id.tab_child, "field 'tabChild'", TextView.class);
        view7f0903ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The underline views use findRequiredView with no cast, so they stay plain View fields.
        target.tabWomanLine = Utils.findRequiredView(source, R.id.tab_woman_line, "field 'tabWomanLine'");
        target.tabManLine = Utils.findRequiredView(source, R.id.tab_man_line, "field 'tabManLine'");
        target.tabChildLine = Utils.findRequiredView(source, R.id.tab_child_line, "field 'tabChildLine'");
        target.sizePxiel = Utils.findRequiredViewAsType(source, R.id.sizePxiel, "field 'sizePxiel'", TextView.class);
        target.photoImg = Utils.findRequiredViewAsType(source, R.id.photoImg, "field 'photoImg'", ImageView.class);
    }

    /**
     * Releases the fragment's references to its views and removes the listeners, so neither side
     * keeps the other reachable after the view hierarchy is torn down.
     */
    @Override
    public void unbind() {
        MakePhotoFragment target = this.target;
        // A second call throws instead of silently passing, because target was already cleared by
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are touched, so the binding is marked as released before any
        // view reference is dropped.
        this.target = null;

        target.childrenWearList = null;
        target.menWearList = null;
        target.womenWearList = null;
        target.clearClothes = null;
        target.changeBgColor = null;
        target.changeClothes = null;
        target.colorBtn = null;
        target.clothesBtn = null;
        target.colorIcon = null;
        target.clothesIcon = null;
        target.colorText = null;
        target.clothesText = null;
        target.photoBlue = null;
        target.photoWhite = null;
        target.photoRed = null;
        target.photoTint = null;
        target.photoGrey = null;
        target.photoGradient = null;
        target.photoDarkBlue = null;
        target.tabWoman = null;
        target.tabMan = null;
        target.tabChild = null;
        target.tabWomanLine = null;
        target.tabManLine = null;
        target.tabChildLine = null;
        target.sizePxiel = null;
        target.photoImg = null;

        // Each stored view is non-null here, because the constructor would have thrown before
        // completing if any lookup had failed. Setting the listener to null drops the view's link
        // to the anonymous listener that captured target. Nulling the field then drops the
        // binding's link to the view.
        view7f0900ed.setOnClickListener(null);
        view7f0900ed = null;
        view7f090101.setOnClickListener(null);
        view7f090101 = null;
        view7f0900f4.setOnClickListener(null);
        view7f0900f4 = null;
        view7f09030f.setOnClickListener(null);
        view7f09030f = null;
        view7f090315.setOnClickListener(null);
        view7f090315 = null;
        view7f090313.setOnClickListener(null);
        view7f090313 = null;
        view7f090314.setOnClickListener(null);
        view7f090314 = null;
        view7f090312.setOnClickListener(null);
        view7f090312 = null;
        view7f090311.setOnClickListener(null);
        view7f090311 = null;
        view7f090310.setOnClickListener(null);
        view7f090310 = null;
        view7f0903f0.setOnClickListener(null);
        view7f0903f0 = null;
        view7f0903ee.setOnClickListener(null);
        view7f0903ee = null;
        view7f0903ec.setOnClickListener(null);
        view7f0903ec = null;
    }
}
