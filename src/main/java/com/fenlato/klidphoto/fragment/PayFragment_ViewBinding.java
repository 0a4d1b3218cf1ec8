/*
 * Connects PayFragment to its layout. It finds and casts the two SmoothCheckBox fields and the
 * price TextView, and gives each of the five clickable views a DebouncingOnClickListener that
 * forwards to onViewClicked. It keeps its own references to those views so unbind can remove the
 * listeners and null both the fragment's fields and its own. After that, a second unbind throws
 * IllegalStateException.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlato.klidphoto.R;
import com.xuexiang.xui.widget.button.SmoothCheckBox;

public class PayFragment_ViewBinding implements Unbinder {
  private PayFragment target;

  private View alipayCheckView;
  private View wepayCheckView;
  private View alipayLayoutView;
  private View wepayLayoutView;
  private View payOrderView;

  public PayFragment_ViewBinding(final PayFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception quoting the given description when the id is missing,
    // so every id bound here must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.alipayCheck, "field 'alipayCheck' and method 'onViewClicked'");
    target.alipayCheck = Utils.castView(view, R.id.alipayCheck, "field 'alipayCheck'", SmoothCheckBox.class);
    alipayCheckView = view;
    // The debouncing listener filters rapid repeat clicks and then passes the view to
    // onViewClicked, whose switch on the view id decides the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wepayCheck, "field 'wepayCheck' and method 'onViewClicked'");
    target.wepayCheck = Utils.castView(view, R.id.wepayCheck, "field 'wepayCheck'", SmoothCheckBox.class);
    wepayCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payPrice = Utils.findRequiredViewAsType(source, R.id.payPrice, "field 'payPrice'", TextView.class);
    // The two layouts have no fields and only handle clicks, so just their view references are
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.alipayLayout, "method 'onViewClicked'");
    alipayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wepayLayout, "method 'onViewClicked'");
    wepayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payOrder, "method 'onViewClicked'");
    payOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alipayCheck = null;
    target.wepayCheck = null;
    target.payPrice = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the unbound fragment.
    alipayCheckView.setOnClickListener(null);
    alipayCheckView = null;
    wepayCheckView.setOnClickListener(null);
    wepayCheckView = null;
    alipayLayoutView.setOnClickListener(null);
    alipayLayoutView = null;
    wepayLayoutView.setOnClickListener(null);
    wepayLayoutView = null;
    payOrderView.setOnClickListener(null);
    payOrderView = null;
  }
}
