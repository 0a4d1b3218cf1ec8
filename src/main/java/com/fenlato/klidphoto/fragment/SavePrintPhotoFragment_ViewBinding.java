/*
 * Binds views from the fragment's inflated layout into fields of SavePrintPhotoFragment, and
 * routes clicks on eight views to that fragment's single onViewClicked handler. The constructor
 * looks up each view by id and casts it where the field needs a specific widget type. It also
 * keeps each clickable view in a private field, so that unbind can later detach its listener. The
 * expected order is one construction with the fragment and its root view, then one unbind call,
 * which clears the fields and listeners again.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlato.klidphoto.R;
import com.xuexiang.xui.widget.button.SmoothCheckBox;

public class SavePrintPhotoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; a null value marks the bindings as already cleared.
   */
  private SavePrintPhotoFragment target;

  /**
   * These fields keep the views that received click listeners, so unbind can remove them. For
   * addressLayout, moreSizeLayout, couponTextLayout and goVip, this is the only reference, because
   * the fragment has no field for them.
   */
  private View payOrderClick;
  private View chooseCouponClick;
  private View chooseExpressSFClick;
  private View chooseExpressClick;
  private View addressLayoutClick;
  private View moreSizeLayoutClick;
  private View couponTextLayoutClick;
  private View goVipClick;

  public SavePrintPhotoFragment_ViewBinding(final SavePrintPhotoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception whose message includes the quoted description
    // when the id is absent from the layout or the view has another type, so binding fails at once
    // rather than leaving a null field.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.payPrice, "field 'tvPrice'", TextView.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
    // A single local variable is reused for every view that needs both a field and a click
    // listener, so each view is looked up only once.
    View view;
    // The description names both the field and the method, so a missing view is reported against
    // both uses.
    view = Utils.findRequiredView(source, R.id.payOrder, "field 'payOrder' and method 'onViewClicked'");
    target.payOrder = Utils.castView(view, R.id.payOrder, "field 'payOrder'", LinearLayout.class);
    payOrderClick = view;
    // Every listener forwards to the same onViewClicked, so the fragment must tell the sources
    // apart by view id. The debouncing base class drops repeated clicks that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noAddress = Utils.findRequiredViewAsType(source, R.id.noAddress, "field 'noAddress'", LinearLayout.class);
    target.addressInfo = Utils.findRequiredViewAsType(source, R.id.addressInfo, "field 'addressInfo'", FrameLayout.class);
    target.addressName = Utils.findRequiredViewAsType(source, R.id.addressName, "field 'addressName'", TextView.class);
    target.addressPhone = Utils.findRequiredViewAsType(source, R.id.addressPhone, "field 'addressPhone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.chooseSizeList = Utils.findRequiredViewAsType(source, R.id.chooseSizeList, "field 'chooseSizeList'", LinearLayout.class);
    target.couponLayout = Utils.findRequiredViewAsType(source, R.id.couponLayout, "field 'couponLayout'", FrameLayout.class);
    target.couponText = Utils.findRequiredViewAsType(source, R.id.couponText, "field 'couponText'", TextView.class);
    target.overprintLayout = Utils.findRequiredViewAsType(source, R.id.overprintLayout, "field 'overprintLayout'", FrameLayout.class);
    // chooseCoupon, chooseExpressSF and chooseExpress are SmoothCheckBox widgets, but their clicks
    // still go through onViewClicked rather than a checked-change callback.
    view = Utils.findRequiredView(source, R.id.chooseCoupon, "field 'chooseCoupon' and method 'onViewClicked'");
    target.chooseCoupon = Utils.castView(view, R.id.chooseCoupon, "field 'chooseCoupon'", SmoothCheckBox.class);
    chooseCouponClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseExpressSF, "field 'chooseExpressSF' and method 'onViewClicked'");
    target.chooseExpressSF = Utils.castView(view, R.id.chooseExpressSF, "field 'chooseExpressSF'", SmoothCheckBox.class);
    chooseExpressSFClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseExpress, "field 'chooseExpress' and method 'onViewClicked'");
    target.chooseExpress = Utils.castView(view, R.id.chooseExpress, "field 'chooseExpress'", SmoothCheckBox.class);
    chooseExpressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.firstEditionPriceTextLayout = Utils.findRequiredViewAsType(source, R.id.firstEditionPriceTextLayout, "field 'firstEditionPriceTextLayout'", LinearLayout.class);
    target.firstEditionPriceText = Utils.findRequiredViewAsType(source, R.id.firstEditionPriceText, "field 'firstEditionPriceText'", TextView.class);
    target.overprintPriceTextLayout = Utils.findRequiredViewAsType(source, R.id.overprintPriceTextLayout, "field 'overprintPriceTextLayout'", LinearLayout.class);
    target.overprintPriceText = Utils.findRequiredViewAsType(source, R.id.overprintPriceText, "field 'overprintPriceText'", TextView.class);
    target.expressPriceTextLayout = Utils.findRequiredViewAsType(source, R.id.expressPriceTextLayout, "field 'expressPriceTextLayout'", LinearLayout.class);
    target.expressPriceText = Utils.findRequiredViewAsType(source, R.id.expressPriceText, "field 'expressPriceText'", TextView.class);
    target.vipCard = Utils.findRequiredViewAsType(source, R.id.vipCard, "field 'vipCard'", FrameLayout.class);
    // The remaining four views are bound only for clicks, so their descriptions mention only the
    // method.
    view = Utils.findRequiredView(source, R.id.addressLayout, "method 'onViewClicked'");
    addressLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreSizeLayout, "method 'onViewClicked'");
    moreSizeLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.couponTextLayout, "method 'onViewClicked'");
    couponTextLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goVip, "method 'onViewClicked'");
    goVipClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the fragment into a local and nulls the field before clearing anything, so the fields
    // below can still be reached.
    SavePrintPhotoFragment target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to the old view hierarchy after its
    // views are gone.
    target.tvPrice = null;
    target.oldPrice = null;
    target.payOrder = null;
    target.noAddress = null;
    target.addressInfo = null;
    target.addressName = null;
    target.addressPhone = null;
    target.address = null;
    target.chooseSizeList = null;
    target.couponLayout = null;
    target.couponText = null;
    target.overprintLayout = null;
    target.chooseCoupon = null;
    target.chooseExpressSF = null;
    target.chooseExpress = null;
    target.firstEditionPriceTextLayout = null;
    target.firstEditionPriceText = null;
    target.overprintPriceTextLayout = null;
    target.overprintPriceText = null;
    target.expressPriceTextLayout = null;
    target.expressPriceText = null;
    target.vipCard = null;

    // Each anonymous listener captures the fragment, so removing the listeners breaks the link
    // from the views back to it.
    payOrderClick.setOnClickListener(null);
    payOrderClick = null;
    chooseCouponClick.setOnClickListener(null);
    chooseCouponClick = null;
    chooseExpressSFClick.setOnClickListener(null);
    chooseExpressSFClick = null;
    chooseExpressClick.setOnClickListener(null);
    chooseExpressClick = null;
    addressLayoutClick.setOnClickListener(null);
    addressLayoutClick = null;
    moreSizeLayoutClick.setOnClickListener(null);
    moreSizeLayoutClick = null;
    couponTextLayoutClick.setOnClickListener(null);
    couponTextLayoutClick = null;
    goVipClick.setOnClickListener(null);
    goVipClick = null;
  }
}
