/*
 * Looks up the integral list, its empty-state layout and the refresh layout in the given root, and
 * writes them into the IntegralListFragment's fields. It throws if any id is missing or holds a
 * view of another type. unbind() clears those fields and throws if called twice.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlato.klidphoto.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntegralListFragment_ViewBinding implements Unbinder {
  private IntegralListFragment target;

  @UiThread
  public IntegralListFragment_ViewBinding(IntegralListFragment target, View source) {
    this.target = target;

    target.integralList = Utils.findRequiredViewAsType(source, R.id.integralList, "field 'integralList'", RecyclerView.class);
    target.nointegral = Utils.findRequiredViewAsType(source, R.id.nointegral, "field 'nointegral'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralListFragment target = this.target;
    // target is nulled before the fields are cleared, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.integralList = null;
    target.nointegral = null;
    target.mRefreshLayout = null;
  }
}
