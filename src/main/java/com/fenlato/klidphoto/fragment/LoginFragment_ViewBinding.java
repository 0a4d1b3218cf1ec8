/*
 * Connects LoginFragment to its layout: the constructor looks up the required views in source,
 * fills the fragment's five view fields and attaches a debounced click listener to seven views,
 * all of which forward to onViewClicked. References to the clicked views are kept in the numbered
 * fields so that unbind can later detach their listeners. Binding must happen before the fragment
 * uses its views, and unbind works only once; a second call throws IllegalStateException.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlato.klidphoto.R;
import com.xuexiang.xui.widget.button.SmoothCheckBox;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View view2131296498;

  private View view2131296849;

  private View view2131297077;

  private View view2131297081;

  private View view2131297168;

  private View view2131297444;

  private View view2131297488;

  /**
   * Each findRequired lookup fails with an exception when a view is missing or has the wrong type,
   * so a layout lacking any of these IDs fails at binding time instead of later.
   */
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'tvCode'", TextView.class);
    // sendCode is both a field and a click target, so it is found once, cast for the field and
    // also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.sendCode, "field 'sendCode' and method 'onViewClicked'");
    target.sendCode = Utils.castView(view, R.id.sendCode, "field 'sendCode'", LinearLayout.class);
    view2131297488 = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap does not send two
    // SMS requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sendCodeText = Utils.findRequiredViewAsType(source, R.id.sendCodeText, "field 'sendCodeText'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", EditText.class);
    target.agreePolicy = Utils.findRequiredViewAsType(source, R.id.agreePolicy, "field 'agreePolicy'", SmoothCheckBox.class);
    view = Utils.findRequiredView(source, R.id.wechatLogin, "method 'onViewClicked'");
    view2131297444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'onViewClicked'");
    view2131296849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqLogin, "method 'onViewClicked'");
    view2131297081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    view2131297168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyPolicy, "method 'onViewClicked'");
    view2131297077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userAgreement, "method 'onViewClicked'");
    view2131296498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that a repeated call hits the check above.
    this.target = null;

    target.tvCode = null;
    target.sendCode = null;
    target.sendCodeText = null;
    target.etPhone = null;
    target.agreePolicy = null;

    // Removing the listeners stops the views from holding a reference to the fragment after
    // unbinding.
    view2131297488.setOnClickListener(null);
    view2131297488 = null;
    view2131297444.setOnClickListener(null);
    view2131297444 = null;
    view2131296849.setOnClickListener(null);
    view2131296849 = null;
    view2131297081.setOnClickListener(null);
    view2131297081 = null;
    view2131297168.setOnClickListener(null);
    view2131297168 = null;
    view2131297077.setOnClickListener(null);
    view2131297077 = null;
    view2131296498.setOnClickListener(null);
    view2131296498 = null;
  }
}
