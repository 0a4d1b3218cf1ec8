/*
 * Connects the save-photo layout to a SavePhotoFragment. Each required view is found by ID in the
 * root, cast to its expected type and written into the fragment's package-visible fields. The
 * all-color checkbox and the pay button route their clicks to onViewClicked. The fragment reads
 * these fields from initViews onward, so binding must happen first; unbind reverses it once by
 * nulling every field and detaching the two listeners.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlato.klidphoto.R;
import com.xuexiang.xui.widget.button.SmoothCheckBox;

public class SavePhotoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it first so that a repeated call is caught.
   */
  private SavePhotoFragment target;

  /**
   * The checkbox view and, below, the pay button view are kept so unbind can take their listeners
   * off.
   */
  private View view7f0902be;

  private View view7f090249;

  public SavePhotoFragment_ViewBinding(final SavePhotoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the ID is missing from the layout, so a
    // layout without the checkbox fails here rather than at its first use.
    view = Utils.findRequiredView(source, R.id.selectAllColorState, "field 'selectAllColorState' and method 'onViewClicked'");
    target.selectAllColorState = Utils.castView(view, R.id.selectAllColorState, "field 'selectAllColorState'", SmoothCheckBox.class);
    view7f0902be = view;
    // Forwards the clicked view, so onViewClicked picks its branch by view.getId(). The debouncing
    // listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // findRequiredViewAsType also fails immediately when the found view is not of the requested
    // class.
    target.sizeName = Utils.findRequiredViewAsType(source, R.id.sizeName, "field 'sizeName'", TextView.class);
    target.sizePrint = Utils.findRequiredViewAsType(source, R.id.sizePrint, "field 'sizePrint'", TextView.class);
    target.sizePxiel = Utils.findRequiredViewAsType(source, R.id.sizePxiel, "field 'sizePxiel'", TextView.class);
    target.resolvingPower = Utils.findRequiredViewAsType(source, R.id.resolvingPower, "field 'resolvingPower'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'tvPrice'", TextView.class);
    target.tvFinalPrice = Utils.findRequiredViewAsType(source, R.id.finalPrice, "field 'tvFinalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payOrder, "field 'payOrder' and method 'onViewClicked'");
    target.payOrder = Utils.castView(view, R.id.payOrder, "field 'payOrder'", Button.class);
    view7f090249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.isSelectAllColor = Utils.findRequiredViewAsType(source, R.id.isSelectAllColor, "field 'isSelectAllColor'", FrameLayout.class);
    target.colorBlue = Utils.findRequiredViewAsType(source, R.id.colorBlue, "field 'colorBlue'", CardView.class);
    target.colorWhitee = Utils.findRequiredViewAsType(source, R.id.colorWhitee, "field 'colorWhitee'", CardView.class);
    target.colorRed = Utils.findRequiredViewAsType(source, R.id.colorRed, "field 'colorRed'", CardView.class);
    target.colorTint = Utils.findRequiredViewAsType(source, R.id.colorTint, "field 'colorTint'", CardView.class);
    target.colorGrey = Utils.findRequiredViewAsType(source, R.id.colorGrey, "field 'colorGrey'", CardView.class);
    target.colorGradient = Utils.findRequiredViewAsType(source, R.id.colorGradient, "field 'colorGradient'", CardView.class);
    target.colorDark_blue = Utils.findRequiredViewAsType(source, R.id.colorDark_blue, "field 'colorDark_blue'", CardView.class);
    // The eight preview image views, which successImg sizes and fills with the same bitmap.
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    target.img5 = Utils.findRequiredViewAsType(source, R.id.img5, "field 'img5'", ImageView.class);
    target.img6 = Utils.findRequiredViewAsType(source, R.id.img6, "field 'img6'", ImageView.class);
    target.img7 = Utils.findRequiredViewAsType(source, R.id.img7, "field 'img7'", ImageView.class);
    target.img8 = Utils.findRequiredViewAsType(source, R.id.img8, "field 'img8'", ImageView.class);
  }

  @Override
  public void unbind() {
    SavePhotoFragment target = this.target;
    // target also serves as the marker for whether bindings are live, so a second unbind throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectAllColorState = null;
    target.sizeName = null;
    target.sizePrint = null;
    target.sizePxiel = null;
    target.resolvingPower = null;
    target.tvPrice = null;
    target.tvFinalPrice = null;
    target.payOrder = null;
    target.isSelectAllColor = null;
    target.colorBlue = null;
    target.colorWhitee = null;
    target.colorRed = null;
    target.colorTint = null;
    target.colorGrey = null;
    target.colorGradient = null;
    target.colorDark_blue = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.img5 = null;
    target.img6 = null;
    target.img7 = null;
    target.img8 = null;

    // Removing the listeners stops the views from calling into the fragment after unbinding.
    view7f0902be.setOnClickListener(null);
    view7f0902be = null;
    view7f090249.setOnClickListener(null);
    view7f090249 = null;
  }
}
