/*
 * Connects PreviewFragment to its layout. The constructor finds photoImg and vipCard, and it gives
 * goVip, goPrint and goExport a DebouncingOnClickListener that forwards to onViewClicked. unbind
 * clears the fields and the listeners.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlato.klidphoto.R;

public class PreviewFragment_ViewBinding implements Unbinder {
  private PreviewFragment target;

  private View view7f0901c2;

  private View view7f0901c0;

  private View view7f0901bc;

  @UiThread
  public PreviewFragment_ViewBinding(final PreviewFragment target, View source) {
    this.target = target;

    View view;
    target.photoImg = Utils.findRequiredViewAsType(source, R.id.photoImg, "field 'photoImg'", ImageView.class);
    target.vipCard = Utils.findRequiredViewAsType(source, R.id.vipCard, "field 'vipCard'", FrameLayout.class);
    // The three action views have no field in the fragment; they are looked up only to attach the
    // click listener and are kept here for unbind.
    view = Utils.findRequiredView(source, R.id.goVip, "method 'onViewClicked'");
    view7f0901c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goPrint, "method 'onViewClicked'");
    view7f0901c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goExport, "method 'onViewClicked'");
    view7f0901bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws if called a second time. After unbind, photoImg is null in the fragment, so a bitmap
   * that arrives later would reach a null view in successImg.
   */
  @Override
  public void unbind() {
    PreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoImg = null;
    target.vipCard = null;

    // Removing the listeners stops later clicks from reaching the unbound fragment.
    view7f0901c2.setOnClickListener(null);
    view7f0901c2 = null;
    view7f0901c0.setOnClickListener(null);
    view7f0901c0 = null;
    view7f0901bc.setOnClickListener(null);
    view7f0901bc = null;
  }
}
