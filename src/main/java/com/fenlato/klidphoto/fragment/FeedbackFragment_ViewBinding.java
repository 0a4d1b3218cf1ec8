/*
 * Binds FeedbackFragment's two text fields and its submit button, and routes button taps to
 * onViewClicked. unbind clears the fields and detaches the listener again.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlato.klidphoto.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  /**
   * Keeps the submit button so unbind can remove its click listener.
   */
  private View view7f0903e0;

  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    target.etFeedbackInfo = Utils.findRequiredViewAsType(source, R.id.feedbackInfo, "field 'etFeedbackInfo'", EditText.class);
    target.etFeedbackPhone = Utils.findRequiredViewAsType(source, R.id.feedbackPhone, "field 'etFeedbackPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.subFeedback, "method 'onViewClicked'");
    view7f0903e0 = view;
    // DebouncingOnClickListener drops clicks that follow too closely on one already handled,
    // before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFeedbackInfo = null;
    target.etFeedbackPhone = null;

    // Removing the listener stops the button from holding a reference to the fragment after
    // unbind.
    view7f0903e0.setOnClickListener(null);
    view7f0903e0 = null;
  }
}
