/*
 * Wires PrintOrderFragment's four view fields to views in the inflated layout and later clears
 * them. findRequiredViewAsType throws when an id is missing or the view has another type, so
 * binding fails at once instead of leaving a null field. unbind nulls its own target before
 * clearing the fields, so a second call throws.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlato.klidphoto.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PrintOrderFragment_ViewBinding implements Unbinder {
  private PrintOrderFragment target;

  public PrintOrderFragment_ViewBinding(PrintOrderFragment target, View source) {
    this.target = target;

    // The description string is used only in the exception message when this view cannot be found
    // or cast.
    target.orderLayout = Utils.findRequiredViewAsType(source, R.id.orderLayout, "field 'orderLayout'", FrameLayout.class);
    target.noOrder = Utils.findRequiredViewAsType(source, R.id.noOrder, "field 'noOrder'", ImageView.class);
    target.orderList = Utils.findRequiredViewAsType(source, R.id.orderList, "field 'orderList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PrintOrderFragment target = this.target;
    // Reads the target into a local first, so the fields can still be cleared after this.target is
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderLayout = null;
    target.noOrder = null;
    target.orderList = null;
    target.mRefreshLayout = null;
  }
}
