/*
 * Binds MyAddressFragment's addressList field to the RecyclerView with that id in the inflated
 * view, and unbind sets the field back to null. Because target is nulled on the first unbind, a
 * second call throws IllegalStateException.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlato.klidphoto.R;

public class MyAddressFragment_ViewBinding implements Unbinder {
  private MyAddressFragment target;

  public MyAddressFragment_ViewBinding(MyAddressFragment target, View source) {
    this.target = target;

    target.addressList = Utils.findRequiredViewAsType(source, R.id.addressList, "field 'addressList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressList = null;
  }
}
