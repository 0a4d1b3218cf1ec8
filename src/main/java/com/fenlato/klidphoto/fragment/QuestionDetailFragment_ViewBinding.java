/*
 * Binds QuestionDetailFragment's seven section layouts to views in the inflated layout and clears
 * them on unbind. It registers no click listeners.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlato.klidphoto.R;

public class QuestionDetailFragment_ViewBinding implements Unbinder {
  private QuestionDetailFragment target;

  public QuestionDetailFragment_ViewBinding(QuestionDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or not a LinearLayout. The field name in the string
    // appears only in that exception's message.
    target.questionDetail1 = Utils.findRequiredViewAsType(source, R.id.questionDetail1, "field 'questionDetail1'", LinearLayout.class);
    target.questionDetail2 = Utils.findRequiredViewAsType(source, R.id.questionDetail2, "field 'questionDetail2'", LinearLayout.class);
    target.questionDetail3 = Utils.findRequiredViewAsType(source, R.id.questionDetail3, "field 'questionDetail3'", LinearLayout.class);
    target.questionDetail4 = Utils.findRequiredViewAsType(source, R.id.questionDetail4, "field 'questionDetail4'", LinearLayout.class);
    target.questionDetail5 = Utils.findRequiredViewAsType(source, R.id.questionDetail5, "field 'questionDetail5'", LinearLayout.class);
    target.questionDetail6 = Utils.findRequiredViewAsType(source, R.id.questionDetail6, "field 'questionDetail6'", LinearLayout.class);
    target.questionDetail7 = Utils.findRequiredViewAsType(source, R.id.questionDetail7, "field 'questionDetail7'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuestionDetailFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the views once it is unbound.
    target.questionDetail1 = null;
    target.questionDetail2 = null;
    target.questionDetail3 = null;
    target.questionDetail4 = null;
    target.questionDetail5 = null;
    target.questionDetail6 = null;
    target.questionDetail7 = null;
  }
}
