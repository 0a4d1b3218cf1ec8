/*
 * Attaches VipPrivilegeFragment to its inflated layout. Every lookup runs once in the constructor
 * against the given root, and the clickable views are kept so unbind can remove their listeners
 * later. The fragment's view fields are set between construction and unbind and are null
 * afterwards. After unbind this object cannot be used again.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlato.klidphoto.R;
import com.xuexiang.xui.widget.button.SmoothCheckBox;

/**
 * Generated binding for VipPrivilegeFragment. It assigns the tab icons, texts, info panels, plan
 * frames and the checkbox. Clicks on the four tabs, the service link and the open button go to
 * onViewClicked.
 */
public class VipPrivilegeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings were already cleared.
   */
  private VipPrivilegeFragment target;

  /**
   * The six click-only views are stored here rather than in the fragment, so that unbind can
   * detach their listeners.
   */
  private View view2131297285;

  private View view2131297290;

  private View view2131297296;

  private View view2131297300;

  private View view2131297474;

  private View viewOpenVip;

  /**
   * Each required lookup throws IllegalStateException, quoting the description string, if source
   * has no view with that id. findRequiredViewAsType also fails if the view is not of the stated
   * class. A layout change therefore surfaces at bind time rather than through a null field later.
   */
  public VipPrivilegeFragment_ViewBinding(final VipPrivilegeFragment target, View source) {
    this.target = target;

    View view;
    target.tequan1Icon = Utils.findRequiredViewAsType(source, R.id.tequan1Icon, "field 'tequan1Icon'", ImageView.class);
    target.tequan1Text = Utils.findRequiredViewAsType(source, R.id.tequan1Text, "field 'tequan1Text'", TextView.class);
    target.tequan2Icon = Utils.findRequiredViewAsType(source, R.id.tequan2Icon, "field 'tequan2Icon'", ImageView.class);
    target.tequan2Text = Utils.findRequiredViewAsType(source, R.id.tequan2Text, "field 'tequan2Text'", TextView.class);
    target.tequan3Icon = Utils.findRequiredViewAsType(source, R.id.tequan3Icon, "field 'tequan3Icon'", ImageView.class);
    target.tequan3Text = Utils.findRequiredViewAsType(source, R.id.tequan3Text, "field 'tequan3Text'", TextView.class);
    target.tequan4Icon = Utils.findRequiredViewAsType(source, R.id.tequan4Icon, "field 'tequan4Icon'", ImageView.class);
    target.tequan4Text = Utils.findRequiredViewAsType(source, R.id.tequan4Text, "field 'tequan4Text'", TextView.class);
    target.tequan1Info1 = Utils.findRequiredViewAsType(source, R.id.tequan1Info1, "field 'tequan1Info1'", LinearLayout.class);
    target.tequan1Info2 = Utils.findRequiredViewAsType(source, R.id.tequan1Info2, "field 'tequan1Info2'", LinearLayout.class);
    target.tequan2Info1 = Utils.findRequiredViewAsType(source, R.id.tequan2Info1, "field 'tequan2Info1'", LinearLayout.class);
    target.tequan2Info2 = Utils.findRequiredViewAsType(source, R.id.tequan2Info2, "field 'tequan2Info2'", LinearLayout.class);
    target.tequan2Info3 = Utils.findRequiredViewAsType(source, R.id.tequan2Info3, "field 'tequan2Info3'", LinearLayout.class);
    target.tequan3Info = Utils.findRequiredViewAsType(source, R.id.tequan3Info, "field 'tequan3Info'", LinearLayout.class);
    target.tequan4Info = Utils.findRequiredViewAsType(source, R.id.tequan4Info, "field 'tequan4Info'", LinearLayout.class);
    target.vipOne = Utils.findRequiredViewAsType(source, R.id.vipOne, "field 'vipOne'", FrameLayout.class);
    target.vipTwo = Utils.findRequiredViewAsType(source, R.id.vipTwo, "field 'vipTwo'", FrameLayout.class);
    target.vipThree = Utils.findRequiredViewAsType(source, R.id.vipThree, "field 'vipThree'", FrameLayout.class);
    // agreeVip is bound as a field only, with no listener here; the fragment reads its checked
    // state before creating an order.
    target.agreeVip = Utils.findRequiredViewAsType(source, R.id.agreeVip, "field 'agreeVip'", SmoothCheckBox.class);
    // Each DebouncingOnClickListener drops any click that arrives before the re-enable posted
    // after the previous click, then forwards to onViewClicked. That method tells the six sources
    // apart by id.
    view = Utils.findRequiredView(source, R.id.tequan1, "method 'onViewClicked'");
    view2131297285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tequan2, "method 'onViewClicked'");
    view2131297290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tequan3, "method 'onViewClicked'");
    view2131297296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tequan4, "method 'onViewClicked'");
    view2131297300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vipService, "method 'onViewClicked'");
    view2131297474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The open button has no fragment field; viewOpenVip is its only reference and is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.openVip, "method 'onViewClicked'");
    viewOpenVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * target is copied to a local and nulled first, so a second call throws IllegalStateException
   * instead of clearing again.
   */
  @Override
  public void unbind() {
    VipPrivilegeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views of a layout that may already be
    // destroyed.
    target.tequan1Icon = null;
    target.tequan1Text = null;
    target.tequan2Icon = null;
    target.tequan2Text = null;
    target.tequan3Icon = null;
    target.tequan3Text = null;
    target.tequan4Icon = null;
    target.tequan4Text = null;
    target.tequan1Info1 = null;
    target.tequan1Info2 = null;
    target.tequan2Info1 = null;
    target.tequan2Info2 = null;
    target.tequan2Info3 = null;
    target.tequan3Info = null;
    target.tequan4Info = null;
    target.vipOne = null;
    target.vipTwo = null;
    target.vipThree = null;
    target.agreeVip = null;

    // Detaching each listener releases the anonymous class that captured target. The view
    // reference is then dropped as well.
    view2131297285.setOnClickListener(null);
    view2131297285 = null;
    view2131297290.setOnClickListener(null);
    view2131297290 = null;
    view2131297296.setOnClickListener(null);
    view2131297296 = null;
    view2131297300.setOnClickListener(null);
    view2131297300 = null;
    view2131297474.setOnClickListener(null);
    view2131297474 = null;
    viewOpenVip.setOnClickListener(null);
    viewOpenVip = null;
  }
}
