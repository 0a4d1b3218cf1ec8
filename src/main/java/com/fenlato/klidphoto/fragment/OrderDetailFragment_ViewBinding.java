/*
 * Connects the order detail screen's views to an OrderDetailFragment and later releases them. The
 * constructor looks up each view by id in the given root, casts it to the type the fragment field
 * expects and stores it on the fragment. For eight clickable views it also installs a debounced
 * listener that forwards to the fragment's onViewClicked. Those eight views are kept in this
 * object because unbind needs them to remove the listeners after it has nulled the fragment's
 * fields. Bindings are made once, in the constructor, and unbind may succeed only once afterwards.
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

/**
 * Implements Unbinder so the owner can release every binding through a single unbind call when the
 * fragment's view goes away.
 */
public class OrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  private OrderDetailFragment target;

  /**
   * Kept only so unbind can detach the click listener; the same view is also stored on the
   * fragment as watchColor.
   */
  private View watchColorView;

  private View payView;

  private View reMakeView;

  private View exportView;

  private View confirmReceiptView;

  private View checkLogisticsView;

  /**
   * The two copy views have no fragment field, so these references are the only handle unbind has
   * on them.
   */
  private View copyOrderNumberView;

  private View copyExpressNumberView;

  /**
   * Every lookup here is required: a missing id or a view of the wrong type throws at once, and
   * the quoted description string names the field or method in that error.
   */
  public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because this
    // view is both stored on the fragment and given a listener, so the raw reference is needed
    // twice.
    view = Utils.findRequiredView(source, R.id.watchColor, "field 'watchColor' and method 'onViewClicked'");
    target.watchColor = Utils.castView(view, R.id.watchColor, "field 'watchColor'", LinearLayout.class);
    watchColorView = view;
    // DebouncingOnClickListener lets one click through and drops further clicks until it
    // re-enables itself, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onViewClicked with the clicked view, so the view and its
        // id are all that tell the handler which of the eight buttons was pressed.
        target.onViewClicked(p0);
      }
    });
    // Display-only fields are looked up and cast in one step, with no listener attached.
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.orderNumber, "field 'orderNumber'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.createTime, "field 'createTime'", TextView.class);
    target.payTime = Utils.findRequiredViewAsType(source, R.id.payTime, "field 'payTime'", TextView.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.payType, "field 'payType'", TextView.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
    target.payPrice = Utils.findRequiredViewAsType(source, R.id.payPrice, "field 'payPrice'", TextView.class);
    target.overprintPrice = Utils.findRequiredViewAsType(source, R.id.overprintPrice, "field 'overprintPrice'", TextView.class);
    target.elecSurplusTime = Utils.findRequiredViewAsType(source, R.id.elecSurplusTime, "field 'elecSurplusTime'", TextView.class);
    target.elecOrderState = Utils.findRequiredViewAsType(source, R.id.elecOrderState, "field 'elecOrderState'", TextView.class);
    target.printSurplusTime = Utils.findRequiredViewAsType(source, R.id.printSurplusTime, "field 'printSurplusTime'", TextView.class);
    target.printOrderState = Utils.findRequiredViewAsType(source, R.id.printOrderState, "field 'printOrderState'", TextView.class);
    target.elecSurplusTimeLayout = Utils.findRequiredViewAsType(source, R.id.elecSurplusTimeLayout, "field 'elecSurplusTimeLayout'", LinearLayout.class);
    target.printSurplusTimeLayout = Utils.findRequiredViewAsType(source, R.id.printSurplusTimeLayout, "field 'printSurplusTimeLayout'", LinearLayout.class);
    // pay, reMake, export, confirmReceipt and checkLogistics follow the watchColor pattern: stored
    // on the fragment, kept here and wired to onViewClicked.
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", LinearLayout.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reMake, "field 'reMake' and method 'onViewClicked'");
    target.reMake = Utils.castView(view, R.id.reMake, "field 'reMake'", LinearLayout.class);
    reMakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.export, "field 'export' and method 'onViewClicked'");
    target.export = Utils.castView(view, R.id.export, "field 'export'", LinearLayout.class);
    exportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmReceipt, "field 'confirmReceipt' and method 'onViewClicked'");
    target.confirmReceipt = Utils.castView(view, R.id.confirmReceipt, "field 'confirmReceipt'", LinearLayout.class);
    confirmReceiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkLogistics, "field 'checkLogistics' and method 'onViewClicked'");
    target.checkLogistics = Utils.castView(view, R.id.checkLogistics, "field 'checkLogistics'", LinearLayout.class);
    checkLogisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.elecOrderLayout = Utils.findRequiredViewAsType(source, R.id.elecOrderLayout, "field 'elecOrderLayout'", LinearLayout.class);
    target.elecOrderStateLayout = Utils.findRequiredViewAsType(source, R.id.elecOrderStateLayout, "field 'elecOrderStateLayout'", LinearLayout.class);
    target.printOrderLayout = Utils.findRequiredViewAsType(source, R.id.printOrderLayout, "field 'printOrderLayout'", LinearLayout.class);
    target.printOrderStateLayout = Utils.findRequiredViewAsType(source, R.id.printOrderStateLayout, "field 'printOrderStateLayout'", LinearLayout.class);
    // Several containers are bound as FrameLayout rather than LinearLayout; the class passed must
    // match the view type in the layout, or the cast check throws.
    target.consigneeInfoLayout = Utils.findRequiredViewAsType(source, R.id.consigneeInfoLayout, "field 'consigneeInfoLayout'", FrameLayout.class);
    target.consigneeInfo = Utils.findRequiredViewAsType(source, R.id.consigneeInfo, "field 'consigneeInfo'", TextView.class);
    target.consigneeAddressLayout = Utils.findRequiredViewAsType(source, R.id.consigneeAddressLayout, "field 'consigneeAddressLayout'", FrameLayout.class);
    target.consigneeAddress = Utils.findRequiredViewAsType(source, R.id.consigneeAddress, "field 'consigneeAddress'", TextView.class);
    target.payTimeLayout = Utils.findRequiredViewAsType(source, R.id.payTimeLayout, "field 'payTimeLayout'", FrameLayout.class);
    target.payTypeLayout = Utils.findRequiredViewAsType(source, R.id.payTypeLayout, "field 'payTypeLayout'", FrameLayout.class);
    target.sizeList = Utils.findRequiredViewAsType(source, R.id.sizeList, "field 'sizeList'", LinearLayout.class);
    target.elecSize = Utils.findRequiredViewAsType(source, R.id.elecSize, "field 'elecSize'", LinearLayout.class);
    target.totalPrintNum = Utils.findRequiredViewAsType(source, R.id.totalPrintNum, "field 'totalPrintNum'", TextView.class);
    target.expressInfo = Utils.findRequiredViewAsType(source, R.id.expressInfo, "field 'expressInfo'", TextView.class);
    target.expressInfoLayout = Utils.findRequiredViewAsType(source, R.id.expressInfoLayout, "field 'expressInfoLayout'", FrameLayout.class);
    target.expressTitle = Utils.findRequiredViewAsType(source, R.id.expressTitle, "field 'expressTitle'", TextView.class);
    target.vipDiscount = Utils.findRequiredViewAsType(source, R.id.vipDiscount, "field 'vipDiscount'", FrameLayout.class);
    target.expressLayout = Utils.findRequiredViewAsType(source, R.id.expressLayout, "field 'expressLayout'", FrameLayout.class);
    target.discountPrice = Utils.findRequiredViewAsType(source, R.id.discountPrice, "field 'discountPrice'", TextView.class);
    target.printOrderPrice = Utils.findRequiredViewAsType(source, R.id.printOrderPrice, "field 'printOrderPrice'", TextView.class);
    target.expressNumber = Utils.findRequiredViewAsType(source, R.id.expressNumber, "field 'expressNumber'", TextView.class);
    // Bound for clicks only, so the error description mentions just the method and nothing is
    // assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.copyOrderNumber, "method 'onViewClicked'");
    copyOrderNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copyExpressNumber, "method 'onViewClicked'");
    copyExpressNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the object already reads as unbound
    // while the rest of the method runs.
    OrderDetailFragment target = this.target;
    // A second unbind throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields keeps the fragment from holding the destroyed view
    // hierarchy; fragment code that runs after this must expect these fields to be null.
    target.watchColor = null;
    target.orderNumber = null;
    target.createTime = null;
    target.payTime = null;
    target.payType = null;
    target.oldPrice = null;
    target.payPrice = null;
    target.overprintPrice = null;
    target.elecSurplusTime = null;
    target.elecOrderState = null;
    target.printSurplusTime = null;
    target.printOrderState = null;
    target.elecSurplusTimeLayout = null;
    target.printSurplusTimeLayout = null;
    target.pay = null;
    target.reMake = null;
    target.export = null;
    target.confirmReceipt = null;
    target.checkLogistics = null;
    target.elecOrderLayout = null;
    target.elecOrderStateLayout = null;
    target.printOrderLayout = null;
    target.printOrderStateLayout = null;
    target.consigneeInfoLayout = null;
    target.consigneeInfo = null;
    target.consigneeAddressLayout = null;
    target.consigneeAddress = null;
    target.payTimeLayout = null;
    target.payTypeLayout = null;
    target.sizeList = null;
    target.elecSize = null;
    target.totalPrintNum = null;
    target.expressInfo = null;
    target.expressInfoLayout = null;
    target.expressTitle = null;
    target.vipDiscount = null;
    target.expressLayout = null;
    target.discountPrice = null;
    target.printOrderPrice = null;
    target.expressNumber = null;

    // Each listener captures the fragment, so it is removed before the view reference is dropped;
    // otherwise a view that outlives the binding would still reach the fragment.
    watchColorView.setOnClickListener(null);
    watchColorView = null;
    payView.setOnClickListener(null);
    payView = null;
    reMakeView.setOnClickListener(null);
    reMakeView = null;
    exportView.setOnClickListener(null);
    exportView = null;
    confirmReceiptView.setOnClickListener(null);
    confirmReceiptView = null;
    checkLogisticsView.setOnClickListener(null);
    checkLogisticsView = null;
    copyOrderNumberView.setOnClickListener(null);
    copyOrderNumberView = null;
    copyExpressNumberView.setOnClickListener(null);
    copyExpressNumberView = null;
  }
}
