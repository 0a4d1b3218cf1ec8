/*
 * Binds ElecOrderFragment's four view fields from the inflated layout through ButterKnife, and
 * clears them again on unbind.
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

public class ElecOrderFragment_ViewBinding implements Unbinder {
  private ElecOrderFragment target;

  public ElecOrderFragment_ViewBinding(ElecOrderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has the wrong type, so a layout
    // mismatch fails here rather than later.
    target.orderLayout = Utils.findRequiredViewAsType(source, R.id.orderLayout, "field 'orderLayout'", FrameLayout.class);
    target.noOrder = Utils.findRequiredViewAsType(source, R.id.noOrder, "field 'noOrder'", ImageView.class);
    target.orderList = Utils.findRequiredViewAsType(source, R.id.orderList, "field 'orderList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ElecOrderFragment target = this.target;
    // target is nulled after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the fragment's handler looks up refreshLayout and noOrder again
    // by id.
    target.orderLayout = null;
    target.noOrder = null;
    target.orderList = null;
    target.mRefreshLayout = null;
  }
}
