/*
 * Binds the cancel FrameLayout and logout Button into SettingFragment, and routes clicks on
 * cancel, logout and editInfo through debouncing listeners to its onViewClicked. Each clickable
 * view is kept in a private field so unbind can remove its listener after nulling the fragment's
 * two fields. unbind may run only once, because the second call finds a null target and throws
 * IllegalStateException.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlato.klidphoto.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View cancelClick;
  private View logoutClick;
  private View editInfoClick;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // One lookup supplies both the typed field and the listener, and the cast fails with an
    // exception if the view is not a FrameLayout.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", FrameLayout.class);
    cancelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onViewClicked'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", Button.class);
    logoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // editInfo has no fragment field, so editInfoClick is the only reference to it.
    view = Utils.findRequiredView(source, R.id.editInfo, "method 'onViewClicked'");
    editInfoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.logout = null;

    // Removing the listeners drops their captured reference to the fragment.
    cancelClick.setOnClickListener(null);
    cancelClick = null;
    logoutClick.setOnClickListener(null);
    logoutClick = null;
    editInfoClick.setOnClickListener(null);
    editInfoClick = null;
  }
}
