/*
 * Finds the two required RecyclerViews in source and assigns them to PhotoSizeFragment; unbind
 * nulls them and throws if called twice.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlato.klidphoto.R;

public class PhotoSizeFragment_ViewBinding implements Unbinder {
  private PhotoSizeFragment target;

  @UiThread
  public PhotoSizeFragment_ViewBinding(PhotoSizeFragment target, View source) {
    this.target = target;

    target.typeList = Utils.findRequiredViewAsType(source, R.id.typeList, "field 'typeList'", RecyclerView.class);
    target.sizeList = Utils.findRequiredViewAsType(source, R.id.sizeList, "field 'sizeList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PhotoSizeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeList = null;
    target.sizeList = null;
  }
}
