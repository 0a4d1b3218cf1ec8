/*
 * Connects OrderFragment's tab, label, pager and login-prompt views to its fields and sends clicks
 * on the two tabs and the login button to its onViewClicked. The clickable views are also kept in
 * this object so that unbind can remove their listeners after nulling the fragment's fields.
 * unbind may succeed only once.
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
import com.fenlato.klidphoto.view.MainViewPager;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  private View elecOrderView;

  private View printOrderView;

  /**
   * toLogin has no fragment field; this is the only reference unbind has for clearing its
   * listener.
   */
  private View toLoginView;

  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", MainViewPager.class);
    target.goLogin = Utils.findRequiredViewAsType(source, R.id.goLogin, "field 'goLogin'", FrameLayout.class);
    // elecOrder is both a field and a click source, so the raw view is looked up first, then cast
    // for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.elecOrder, "field 'elecOrder' and method 'onViewClicked'");
    target.elecOrder = Utils.castView(view, R.id.elecOrder, "field 'elecOrder'", LinearLayout.class);
    elecOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.elecOrderText = Utils.findRequiredViewAsType(source, R.id.elecOrderText, "field 'elecOrderText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.printOrder, "field 'printOrder' and method 'onViewClicked'");
    target.printOrder = Utils.castView(view, R.id.printOrder, "field 'printOrder'", LinearLayout.class);
    printOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.printOrderText = Utils.findRequiredViewAsType(source, R.id.printOrderText, "field 'printOrderText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toLogin, "method 'onViewClicked'");
    toLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.goLogin = null;
    target.elecOrder = null;
    target.elecOrderText = null;
    target.printOrder = null;
    target.printOrderText = null;

    // The listeners hold the fragment, so they are removed before the view references are dropped.
    elecOrderView.setOnClickListener(null);
    elecOrderView = null;
    printOrderView.setOnClickListener(null);
    printOrderView = null;
    toLoginView.setOnClickListener(null);
    toLoginView = null;
  }
}
