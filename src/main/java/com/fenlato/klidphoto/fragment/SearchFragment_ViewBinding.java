/*
 * Binds the size list and search box into SearchFragment, and sends clicks on the cancel view
 * through a debouncing listener to its onViewClicked. unbind nulls both fields and removes the
 * listener; a second unbind throws IllegalStateException.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlato.klidphoto.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * The cancel view has no field in the fragment, so this reference is the only way unbind can
   * reach its listener.
   */
  private View cancelClick;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    target.sizeList = Utils.findRequiredViewAsType(source, R.id.sizeList, "field 'sizeList'", RecyclerView.class);
    target.sizeSearch = Utils.findRequiredViewAsType(source, R.id.sizeSearch, "field 'sizeSearch'", AutoCompleteTextView.class);
    View view;
    // findRequiredView throws if the layout lacks the cancel id.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // The null target marks bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sizeList = null;
    target.sizeSearch = null;

    cancelClick.setOnClickListener(null);
    cancelClick = null;
  }
}
