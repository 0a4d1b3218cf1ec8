/*
 * Binds a CancelFragment to its layout. Each of the two views is looked up once, cast into the
 * matching fragment field and given a debouncing listener that forwards to onViewClicked. Unbind
 * clears both fields and both listeners, and throws if called a second time.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlato.klidphoto.R;
import com.xuexiang.xui.widget.button.SmoothCheckBox;

public class CancelFragment_ViewBinding implements Unbinder {
  private CancelFragment target;

  private View cancelBtnView;

  private View cancelStateView;

  public CancelFragment_ViewBinding(final CancelFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding; castView throws if the view is not a
    // Button.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", Button.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelState, "field 'cancelStateBox' and method 'onViewClicked'");
    // The toggle view must be a SmoothCheckBox, the type the fragment's field expects.
    target.cancelStateBox = Utils.castView(view, R.id.cancelState, "field 'cancelStateBox'", SmoothCheckBox.class);
    cancelStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CancelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBtn = null;
    target.cancelStateBox = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    cancelStateView.setOnClickListener(null);
    cancelStateView = null;
  }
}
