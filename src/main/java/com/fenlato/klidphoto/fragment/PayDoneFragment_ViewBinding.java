/*
 * Connects PayDoneFragment to its layout. The constructor finds each required view in source,
 * stores it in the fragment's fields, and gives the orderDetail, export and backMain buttons a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind undoes both the fields and the
 * listeners.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlato.klidphoto.R;
import com.xuexiang.xui.widget.progress.loading.MiniLoadingView;

public class PayDoneFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; a second unbind sees null and throws.
   */
  private PayDoneFragment target;

  /**
   * The three button views are kept so that unbind can remove their listeners.
   */
  private View view7f0902dc;

  private View view7f090190;

  private View view7f090091;

  @UiThread
  public PayDoneFragment_ViewBinding(final PayDoneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", MiniLoadingView.class);
    target.payState = Utils.findRequiredViewAsType(source, R.id.payState, "field 'payState'", ImageView.class);
    target.payText = Utils.findRequiredViewAsType(source, R.id.payText, "field 'payText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.orderDetail, "field 'orderDetail' and method 'onViewClicked'");
    target.orderDetail = Utils.castView(view, R.id.orderDetail, "field 'orderDetail'", Button.class);
    view7f0902dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.export, "field 'export' and method 'onViewClicked'");
    target.export = Utils.castView(view, R.id.export, "field 'export'", Button.class);
    view7f090190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backMain, "field 'backMain' and method 'onViewClicked'");
    target.backMain = Utils.castView(view, R.id.backMain, "field 'backMain'", Button.class);
    view7f090091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulling the fragment's view fields here is what lets loadOrderState detect a destroyed view
   * through loading == null and stop polling.
   */
  @Override
  public void unbind() {
    PayDoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading = null;
    target.payState = null;
    target.payText = null;
    target.orderDetail = null;
    target.export = null;
    target.backMain = null;

    // Listeners are cleared before the references are dropped, so the views no longer call back
    // into the fragment.
    view7f0902dc.setOnClickListener(null);
    view7f0902dc = null;
    view7f090190.setOnClickListener(null);
    view7f090190 = null;
    view7f090091.setOnClickListener(null);
    view7f090091 = null;
  }
}
