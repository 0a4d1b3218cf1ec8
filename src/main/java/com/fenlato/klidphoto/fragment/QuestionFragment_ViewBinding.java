/*
 * Attaches a click listener to each of the six question views of QuestionFragment. Each listener
 * forwards the clicked view to onViewClicked, which switches on the view's id. unbind removes the
 * listeners again.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlato.klidphoto.R;

public class QuestionFragment_ViewBinding implements Unbinder {
  private QuestionFragment target;

  /**
   * Each view is kept in a field so unbind can remove its listener. Only the target is cleared
   * otherwise.
   */
  private View question1View;

  private View question2View;

  private View question3View;

  private View question4View;

  private View question5View;

  private View question6View;

  public QuestionFragment_ViewBinding(QuestionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the string names the method in that
    // exception's message.
    view = Utils.findRequiredView(source, R.id.question1, "method 'onViewClicked'");
    question1View = view;
    // ButterKnife's DebouncingOnClickListener filters clicks that arrive in quick succession
    // before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method and pass the view that was clicked, so the
        // branching happens in QuestionFragment.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question2, "method 'onViewClicked'");
    question2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question3, "method 'onViewClicked'");
    question3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question4, "method 'onViewClicked'");
    question4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question5, "method 'onViewClicked'");
    question5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question6, "method 'onViewClicked'");
    question6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous listener, which holds the target, from the view.
    // A fragment that has been unbound is then no longer reachable through its views.
    question1View.setOnClickListener(null);
    question1View = null;
    question2View.setOnClickListener(null);
    question2View = null;
    question3View.setOnClickListener(null);
    question3View = null;
    question4View.setOnClickListener(null);
    question4View = null;
    question5View.setOnClickListener(null);
    question5View = null;
    question6View.setOnClickListener(null);
    question6View = null;
  }
}
