/*
 * Binds the address form's views to a SaveAddressFragment. The constructor looks up each view by
 * ID in the given root, casts it, and stores it in the fragment's fields. It also wires the area
 * chooser and the save button to the fragment's onViewClicked. unbind is then called once to clear
 * the fields and detach both listeners.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlato.klidphoto.R;
import com.xuexiang.xui.widget.button.SmoothCheckBox;

public class SaveAddressFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind nulls it so a second call can be detected.
   */
  private SaveAddressFragment target;

  /**
   * The area chooser view and, below, the save button view are kept only so unbind can remove
   * their click listeners.
   */
  private View view7f0900cd;

  private View view7f0902a2;

  public SaveAddressFragment_ViewBinding(final SaveAddressFragment target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.address_phone, "field 'etPhone'", EditText.class);
    // Looked up as a plain View first because it is used twice: it is cast into tVArea and also
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.chooseArea, "field 'tVArea' and method 'onViewClicked'");
    target.tVArea = Utils.castView(view, R.id.chooseArea, "field 'tVArea'", TextView.class);
    view7f0900cd = view;
    // The debouncing listener ignores rapid repeat clicks and passes the clicked view on, so
    // onViewClicked can choose its branch by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.address_info, "field 'etInfo'", EditText.class);
    target.defaultAddress = Utils.findRequiredViewAsType(source, R.id.defaultAddress, "field 'defaultAddress'", SmoothCheckBox.class);
    view = Utils.findRequiredView(source, R.id.saveAddress, "method 'onViewClicked'");
    view7f0902a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SaveAddressFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.tVArea = null;
    target.etInfo = null;
    target.defaultAddress = null;

    view7f0900cd.setOnClickListener(null);
    view7f0900cd = null;
    view7f0902a2.setOnClickListener(null);
    view7f0902a2 = null;
  }
}
