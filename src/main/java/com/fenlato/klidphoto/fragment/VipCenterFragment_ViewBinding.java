/*
 * Connects the views of a VIP center layout to fields of VipCenterFragment. Clicks on the two open
 * buttons, the three plan frames, the agreement checkbox, the four tequan entries and the renew
 * and service entries all go to the fragment's single onViewClicked handler. The constructor does
 * every lookup against the root view it is given and keeps each clickable view in its own field.
 * unbind later uses those fields to detach every listener and clears the fragment's view fields.
 * The binding is one-shot: a second unbind throws.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlato.klidphoto.R;
import com.xuexiang.xui.widget.button.SmoothCheckBox;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class VipCenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the already-cleared marker.
   */
  private VipCenterFragment target;

  /**
   * Each view field below keeps one clicked view so unbind can remove its listener. The six views
   * bound only for clicks (tequan1 to tequan4, renewVip, vipService) are referenced nowhere else
   * in this class or in the fragment.
   */
  private View view2131296982;

  private View view2131296983;

  private View view2131297470;

  private View view2131297480;

  private View view2131297478;

  private View view2131296378;

  private View view2131297285;

  private View view2131297290;

  private View view2131297296;

  private View view2131297300;

  private View view2131297106;

  private View view2131297474;

  /**
   * source is the root that the lookups search under. Each findRequiredView or
   * findRequiredViewAsType call throws IllegalStateException if the id is missing, quoting the
   * description string in its message. castView throws if the view is not of the requested class.
   * So a layout that lacks any of these ids fails here rather than later through a null field.
   */
  public VipCenterFragment_ViewBinding(final VipCenterFragment target, View source) {
    this.target = target;

    View view;
    target.userImg = Utils.findRequiredViewAsType(source, R.id.userImg, "field 'userImg'", RadiusImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.noVipDesc = Utils.findRequiredViewAsType(source, R.id.noVipDesc, "field 'noVipDesc'", TextView.class);
    target.vipDesc = Utils.findRequiredViewAsType(source, R.id.vipDesc, "field 'vipDesc'", TextView.class);
    // Views that are both fields and click targets are found once with findRequiredView, then cast
    // for the field and stored for unbind. The same instance therefore gets both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.openVip, "field 'openVip' and method 'onViewClicked'");
    target.openVip = Utils.castView(view, R.id.openVip, "field 'openVip'", TextView.class);
    view2131296982 = view;
    // ButterKnife's DebouncingOnClickListener ignores any further click, on any debounced view,
    // until the re-enable it posts after a click has run, so a double tap calls onViewClicked
    // once. Every source calls the same method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.openVip2, "field 'openVip2' and method 'onViewClicked'");
    target.openVip2 = Utils.castView(view, R.id.openVip2, "field 'openVip2'", Button.class);
    view2131296983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vipOne, "field 'vipOne' and method 'onViewClicked'");
    target.vipOne = Utils.castView(view, R.id.vipOne, "field 'vipOne'", FrameLayout.class);
    view2131297470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vipTwo, "field 'vipTwo' and method 'onViewClicked'");
    target.vipTwo = Utils.castView(view, R.id.vipTwo, "field 'vipTwo'", FrameLayout.class);
    view2131297480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vipThree, "field 'vipThree' and method 'onViewClicked'");
    target.vipThree = Utils.castView(view, R.id.vipThree, "field 'vipThree'", FrameLayout.class);
    view2131297478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The plan texts and prices are display-only fields with no listener, so unbind needs no
    // stored view for them.
    target.vipText1 = Utils.findRequiredViewAsType(source, R.id.vipText1, "field 'vipText1'", TextView.class);
    target.vipPrice1 = Utils.findRequiredViewAsType(source, R.id.vipPrice1, "field 'vipPrice1'", TextView.class);
    target.vipOldPrice1 = Utils.findRequiredViewAsType(source, R.id.vipOldPrice1, "field 'vipOldPrice1'", TextView.class);
    target.vipText2 = Utils.findRequiredViewAsType(source, R.id.vipText2, "field 'vipText2'", TextView.class);
    target.vipPrice2 = Utils.findRequiredViewAsType(source, R.id.vipPrice2, "field 'vipPrice2'", TextView.class);
    target.vipOldPrice2 = Utils.findRequiredViewAsType(source, R.id.vipOldPrice2, "field 'vipOldPrice2'", TextView.class);
    target.vipText3 = Utils.findRequiredViewAsType(source, R.id.vipText3, "field 'vipText3'", TextView.class);
    target.vipPrice3 = Utils.findRequiredViewAsType(source, R.id.vipPrice3, "field 'vipPrice3'", TextView.class);
    target.vipOldPrice3 = Utils.findRequiredViewAsType(source, R.id.vipOldPrice3, "field 'vipOldPrice3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agreeVip, "field 'agreeVip' and method 'onViewClicked'");
    target.agreeVip = Utils.castView(view, R.id.agreeVip, "field 'agreeVip'", SmoothCheckBox.class);
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These entries are bound for clicks only. The fragment gets no field for them, and the
    // description string says so in any missing-view error.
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
    view = Utils.findRequiredView(source, R.id.renewVip, "method 'onViewClicked'");
    view2131297106 = view;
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
  }

  /**
   * Must be called at most once; after that target is null and a further call throws
   * IllegalStateException. target is read into a local and cleared before anything else, so the
   * rest of the method works on the local copy.
   */
  @Override
  public void unbind() {
    VipCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the old view tree, so a field read
    // after unbind yields null instead of a detached view.
    target.userImg = null;
    target.userName = null;
    target.noVipDesc = null;
    target.vipDesc = null;
    target.openVip = null;
    target.openVip2 = null;
    target.vipOne = null;
    target.vipTwo = null;
    target.vipThree = null;
    target.vipText1 = null;
    target.vipPrice1 = null;
    target.vipOldPrice1 = null;
    target.vipText2 = null;
    target.vipPrice2 = null;
    target.vipOldPrice2 = null;
    target.vipText3 = null;
    target.vipPrice3 = null;
    target.vipOldPrice3 = null;
    target.agreeVip = null;

    // Removing each listener breaks the link from the view back to the anonymous listener, which
    // captured the final target parameter. The stored view is then dropped too.
    view2131296982.setOnClickListener(null);
    view2131296982 = null;
    view2131296983.setOnClickListener(null);
    view2131296983 = null;
    view2131297470.setOnClickListener(null);
    view2131297470 = null;
    view2131297480.setOnClickListener(null);
    view2131297480 = null;
    view2131297478.setOnClickListener(null);
    view2131297478 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
    view2131297285.setOnClickListener(null);
    view2131297285 = null;
    view2131297290.setOnClickListener(null);
    view2131297290 = null;
    view2131297296.setOnClickListener(null);
    view2131297296 = null;
    view2131297300.setOnClickListener(null);
    view2131297300 = null;
    view2131297106.setOnClickListener(null);
    view2131297106 = null;
    view2131297474.setOnClickListener(null);
    view2131297474 = null;
  }
}
