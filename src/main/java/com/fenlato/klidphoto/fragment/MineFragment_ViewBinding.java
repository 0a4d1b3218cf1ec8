/*
 * Connects a MineFragment to the views of its inflated layout. The constructor looks up each
 * required view by id in source and stores seven of them in the fragment's fields. It gives
 * fourteen views a click listener that passes the clicked view to target.onViewClicked, which has
 * to tell them apart by id. Views that only carry a listener are kept in this object's own fields
 * so unbind can detach their listeners later. The constructor runs first, and unbind may run only
 * once.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlato.klidphoto.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks the bindings as released, so
   * a second unbind throws.
   */
  private MineFragment target;

  /**
   * Each View field below holds a view that got a click listener, kept so unbind can remove that
   * listener. For noLoginTitle and goVip the same view is also stored on the fragment.
   */
  private View noLoginTitle;

  private View goVip;

  private View goTaskCenter;

  private View goCoupon;

  private View feedback;

  private View setting;

  private View goVipLayout;

  private View task;

  private View good;

  private View share;

  private View about;

  private View help;

  private View book;

  private View video;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the quoted field when the id is absent or
    // the view has another class. A layout change therefore shows up at bind time instead of as a
    // later null.
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.userIntergal = Utils.findRequiredViewAsType(source, R.id.userIntergal, "field 'userIntergal'", TextView.class);
    // The vipState field is filled from the view with id huiyuanbiaoshi, so renaming the field or
    // the id does not rename the other.
    target.vipState = Utils.findRequiredViewAsType(source, R.id.huiyuanbiaoshi, "field 'vipState'", ImageView.class);
    target.loginTitle = Utils.findRequiredViewAsType(source, R.id.loginTitle, "field 'loginTitle'", LinearLayout.class);
    // A view that is both a field and a click source is looked up once and then cast. The same
    // instance gets the listener and lands in the fragment's field.
    view = Utils.findRequiredView(source, R.id.noLoginTitle, "field 'noLoginTitle' and method 'onViewClicked'");
    target.noLoginTitle = Utils.castView(view, R.id.noLoginTitle, "field 'noLoginTitle'", LinearLayout.class);
    noLoginTitle = view;
    // DebouncingOnClickListener drops a click that follows too quickly after the previous one, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.goVip, "field 'goVip' and method 'onViewClicked'");
    target.goVip = Utils.castView(view, R.id.goVip, "field 'goVip'", Button.class);
    goVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.userImg = Utils.findRequiredViewAsType(source, R.id.userImg, "field 'userImg'", RadiusImageView.class);
    // From here on the views are only click sources. The fragment has no field for them, so only
    // this object's field keeps a reference for unbind.
    view = Utils.findRequiredView(source, R.id.goTaskCenter, "method 'onViewClicked'");
    goTaskCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.goCoupon, "method 'onViewClicked'");
    goCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onViewClicked'");
    feedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClicked'");
    setting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.goVipLayout, "method 'onViewClicked'");
    goVipLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.task, "method 'onViewClicked'");
    task = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.good, "method 'onViewClicked'");
    good = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "method 'onViewClicked'");
    about = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "method 'onViewClicked'");
    help = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.book, "method 'onViewClicked'");
    book = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.video, "method 'onViewClicked'");
    video = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so a second call sees null and throws.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's fields so the fragment stops holding the released view hierarchy. Code
    // that reads them after unbind gets null.
    target.userName = null;
    target.userIntergal = null;
    target.vipState = null;
    target.loginTitle = null;
    target.noLoginTitle = null;
    target.goVip = null;
    target.userImg = null;

    // Each listener is removed before its reference is dropped, because each anonymous listener
    // captures the fragment and would keep it reachable from the view.
    noLoginTitle.setOnClickListener(null);
    noLoginTitle = null;
    goVip.setOnClickListener(null);
    goVip = null;
    goTaskCenter.setOnClickListener(null);
    goTaskCenter = null;
    goCoupon.setOnClickListener(null);
    goCoupon = null;
    feedback.setOnClickListener(null);
    feedback = null;
    setting.setOnClickListener(null);
    setting = null;
    goVipLayout.setOnClickListener(null);
    goVipLayout = null;
    task.setOnClickListener(null);
    task = null;
    good.setOnClickListener(null);
    good = null;
    share.setOnClickListener(null);
    share = null;
    about.setOnClickListener(null);
    about = null;
    help.setOnClickListener(null);
    help = null;
    book.setOnClickListener(null);
    book = null;
    video.setOnClickListener(null);
    video = null;
  }
}
