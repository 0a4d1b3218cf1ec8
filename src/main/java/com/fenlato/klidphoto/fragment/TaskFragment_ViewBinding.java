/*
 * Fills TaskFragment's view fields from the inflated layout and wires its three clickable views,
 * and unbind undoes both. The constructor runs when the page binds its views, and unbind runs once
 * from onDestroyView. Every lookup is required, so a layout missing one of these ids fails at bind
 * time with a message that names the field.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlato.klidphoto.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

/**
 * Binds TaskFragment's views and sends the clicks on signBtn, integrals and integralRule to
 * onViewClicked.
 */
public class TaskFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private TaskFragment target;

  /**
   * The clicked views are kept only so that unbind can remove their listeners.
   */
  private View signBtnClick;
  private View integralsClick;
  private View integralRuleClick;

  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the view's type, so changing a view's class in the layout
    // breaks binding unless the field type changes with it.
    target.userImg = Utils.findRequiredViewAsType(source, R.id.userImg, "field 'userImg'", RadiusImageView.class);
    target.signDesc = Utils.findRequiredViewAsType(source, R.id.signDesc, "field 'signDesc'", TextView.class);
    target.integral = Utils.findRequiredViewAsType(source, R.id.integral, "field 'integral'", TextView.class);
    // signBtn is both a field and a click target, so it is looked up once as a plain View and then
    // cast; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.signBtn, "field 'signBtn' and method 'onViewClicked'");
    target.signBtn = Utils.castView(view, R.id.signBtn, "field 'signBtn'", Button.class);
    signBtnClick = view;
    // The debouncing listener ignores further clicks until the main thread has run again, so a
    // fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clicks reach the same onViewClicked with the clicked view, so that method has
        // to tell them apart by the view.
        target.onViewClicked(p0);
      }
    });
    target.taskList = Utils.findRequiredViewAsType(source, R.id.taskList, "field 'taskList'", RecyclerView.class);
    target.day1Layout = Utils.findRequiredViewAsType(source, R.id.day1Layout, "field 'day1Layout'", LinearLayout.class);
    target.day2Layout = Utils.findRequiredViewAsType(source, R.id.day2Layout, "field 'day2Layout'", LinearLayout.class);
    target.day3Layout = Utils.findRequiredViewAsType(source, R.id.day3Layout, "field 'day3Layout'", LinearLayout.class);
    target.day4Layout = Utils.findRequiredViewAsType(source, R.id.day4Layout, "field 'day4Layout'", LinearLayout.class);
    target.day5Layout = Utils.findRequiredViewAsType(source, R.id.day5Layout, "field 'day5Layout'", LinearLayout.class);
    target.day6Layout = Utils.findRequiredViewAsType(source, R.id.day6Layout, "field 'day6Layout'", LinearLayout.class);
    // day7Layout is a FrameLayout while days 1-6 are LinearLayouts, so its field type differs to
    // match.
    target.day7Layout = Utils.findRequiredViewAsType(source, R.id.day7Layout, "field 'day7Layout'", FrameLayout.class);
    target.day1Text1 = Utils.findRequiredViewAsType(source, R.id.day1Text1, "field 'day1Text1'", TextView.class);
    target.day1Text2 = Utils.findRequiredViewAsType(source, R.id.day1Text2, "field 'day1Text2'", TextView.class);
    target.day2Text1 = Utils.findRequiredViewAsType(source, R.id.day2Text1, "field 'day2Text1'", TextView.class);
    target.day2Text2 = Utils.findRequiredViewAsType(source, R.id.day2Text2, "field 'day2Text2'", TextView.class);
    target.day3Text1 = Utils.findRequiredViewAsType(source, R.id.day3Text1, "field 'day3Text1'", TextView.class);
    target.day3Text2 = Utils.findRequiredViewAsType(source, R.id.day3Text2, "field 'day3Text2'", TextView.class);
    target.day4Text1 = Utils.findRequiredViewAsType(source, R.id.day4Text1, "field 'day4Text1'", TextView.class);
    target.day4Text2 = Utils.findRequiredViewAsType(source, R.id.day4Text2, "field 'day4Text2'", TextView.class);
    target.day5Text1 = Utils.findRequiredViewAsType(source, R.id.day5Text1, "field 'day5Text1'", TextView.class);
    target.day5Text2 = Utils.findRequiredViewAsType(source, R.id.day5Text2, "field 'day5Text2'", TextView.class);
    target.day6Text1 = Utils.findRequiredViewAsType(source, R.id.day6Text1, "field 'day6Text1'", TextView.class);
    target.day6Text2 = Utils.findRequiredViewAsType(source, R.id.day6Text2, "field 'day6Text2'", TextView.class);
    target.day7Text1 = Utils.findRequiredViewAsType(source, R.id.day7Text1, "field 'day7Text1'", TextView.class);
    target.day7Text2 = Utils.findRequiredViewAsType(source, R.id.day7Text2, "field 'day7Text2'", TextView.class);
    // integrals and integralRule have no field; they are looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.integrals, "method 'onViewClicked'");
    integralsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.integralRule, "method 'onViewClicked'");
    integralRuleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TaskFragment target = this.target;
    // A second unbind throws instead of passing silently, which is why BaseFragment nulls its
    // Unbinder after one call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer holds the fragment once unbinding starts.
    this.target = null;

    // Nulling the view fields stops the fragment from holding the old views; code that touches
    // them after onDestroyView gets null.
    target.userImg = null;
    target.signDesc = null;
    target.integral = null;
    target.signBtn = null;
    target.taskList = null;
    target.day1Layout = null;
    target.day2Layout = null;
    target.day3Layout = null;
    target.day4Layout = null;
    target.day5Layout = null;
    target.day6Layout = null;
    target.day7Layout = null;
    target.day1Text1 = null;
    target.day1Text2 = null;
    target.day2Text1 = null;
    target.day2Text2 = null;
    target.day3Text1 = null;
    target.day3Text2 = null;
    target.day4Text1 = null;
    target.day4Text2 = null;
    target.day5Text1 = null;
    target.day5Text2 = null;
    target.day6Text1 = null;
    target.day6Text2 = null;
    target.day7Text1 = null;
    target.day7Text2 = null;

    // The listeners are removed so the views no longer hold the anonymous listeners, which
    // reference the fragment.
    signBtnClick.setOnClickListener(null);
    signBtnClick = null;
    integralsClick.setOnClickListener(null);
    integralsClick = null;
    integralRuleClick.setOnClickListener(null);
    integralRuleClick = null;
  }
}
