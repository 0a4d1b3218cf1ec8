/*
 * Connects a MyOrderFragment to its layout by looking up four required views by id and storing
 * them in the fragment's fields. No click listeners are attached. unbind nulls those fields and
 * throws if called again, because the first call clears the target reference.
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

public class MyOrderFragment_ViewBinding implements Unbinder {
  private MyOrderFragment target;

  public MyOrderFragment_ViewBinding(MyOrderFragment target, View source) {
    this.target = target;

    target.orderLayout = Utils.findRequiredViewAsType(source, R.id.orderLayout, "field 'orderLayout'", FrameLayout.class);
    target.noOrderList = Utils.findRequiredViewAsType(source, R.id.noOrderList, "field 'noOrderList'", ImageView.class);
    target.orderList = Utils.findRequiredViewAsType(source, R.id.orderList, "field 'orderList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the fragment stops referencing its released views.
    target.orderLayout = null;
    target.noOrderList = null;
    target.orderList = null;
    target.mRefreshLayout = null;
  }
}
