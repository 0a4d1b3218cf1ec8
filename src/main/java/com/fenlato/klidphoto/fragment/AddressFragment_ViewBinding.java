/*
 * Binds an AddressFragment to its inflated layout. The constructor stores the four form views in
 * the fragment's fields and gives the save and choose-area views debouncing listeners that forward
 * to onViewClicked. Unbind may follow only once; it clears the fragment fields, removes both
 * listeners and drops its own references.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlato.klidphoto.R;

public class AddressFragment_ViewBinding implements Unbinder {
  /**
   * Also serves as the cleared flag: unbind throws when it is already null.
   */
  private AddressFragment target;

  private View saveAddressView;

  private View chooseAreaView;

  public AddressFragment_ViewBinding(final AddressFragment target, View source) {
    this.target = target;

    View view;
    target.addressName = Utils.findRequiredViewAsType(source, R.id.addressName, "field 'addressName'", EditText.class);
    target.addressPhone = Utils.findRequiredViewAsType(source, R.id.addressPhone, "field 'addressPhone'", EditText.class);
    target.addInfo = Utils.findRequiredViewAsType(source, R.id.addInfo, "field 'addInfo'", TextView.class);
    target.addressInfo = Utils.findRequiredViewAsType(source, R.id.addressInfo, "field 'addressInfo'", EditText.class);
    // The save and choose-area views are not stored in the fragment; only these private fields
    // keep them for unbind.
    view = Utils.findRequiredView(source, R.id.saveAddress, "method 'onViewClicked'");
    saveAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseArea, "method 'onViewClicked'");
    chooseAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressName = null;
    target.addressPhone = null;
    target.addInfo = null;
    target.addressInfo = null;

    saveAddressView.setOnClickListener(null);
    saveAddressView = null;
    chooseAreaView.setOnClickListener(null);
    chooseAreaView = null;
  }
}
