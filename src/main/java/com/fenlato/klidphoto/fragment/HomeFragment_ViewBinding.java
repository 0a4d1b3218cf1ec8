/*
 * Connects the home fragment's layout to its HomeFragment. The constructor looks up eighteen views
 * in the given root and stores the goVip button into the fragment's field. Every click on those
 * views is sent to the single target.onViewClicked(View), which must tell them apart by id. Each
 * view is also kept in a field of this object so that unbind() can later strip its click listener.
 * Construction comes first and unbind() may run at most once, since a second call throws.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlato.klidphoto.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound field and the clicks. unbind() sets it to null, which is how
   * a repeated unbind is detected.
   */
  private HomeFragment target;

  /**
   * Each view field below holds one clicked view only so that unbind() can remove its listener.
   */
  private View view7f0901c2;

  private View view7f09037b;

  private View view7f0903a1;

  private View view7f0903a2;

  private View view7f0903a3;

  private View view7f0903a4;

  private View view7f0903a5;

  private View view7f0903a6;

  private View view7f090498;

  private View view7f090496;

  private View view7f09049b;

  private View view7f09049a;

  private View view7f090499;

  private View view7f090495;

  private View view7f090494;

  private View view7f090493;

  private View view7f0901c3;

  private View view7f090092;

  /**
   * Must run on the main thread. Each lookup throws if its id is missing from source, using the
   * quoted text to name the failing field or method. A layout lacking any of these views therefore
   * fails here rather than at click time.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goVip, "field 'goVip' and method 'onViewClicked'");
    // castView also checks that the view really is a Button. A different widget type under this id
    // throws instead of being assigned.
    target.goVip = Utils.castView(view, R.id.goVip, "field 'goVip'", Button.class);
    view7f0901c2 = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so two rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures target, so the view holds a reference to the fragment
        // until unbind() removes the listener.
        target.onViewClicked(v);
      }
    });
    // From here on, views are bound for clicks only. The fragment gets no field for them, so it
    // can reach them only through the View passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    view7f09037b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.size1, "method 'onViewClicked'");
    view7f0903a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.size2, "method 'onViewClicked'");
    view7f0903a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.size3, "method 'onViewClicked'");
    view7f0903a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.size4, "method 'onViewClicked'");
    view7f0903a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.size5, "method 'onViewClicked'");
    view7f0903a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.size6, "method 'onViewClicked'");
    view7f0903a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.typeNor, "method 'onViewClicked'");
    view7f090498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.typeJz, "method 'onViewClicked'");
    view7f090496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.typeZy, "method 'onViewClicked'");
    view7f09049b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.typeYy, "method 'onViewClicked'");
    view7f09049a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.typeQz, "method 'onViewClicked'");
    view7f090499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.typeIt, "method 'onViewClicked'");
    view7f090495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.typeGwy, "method 'onViewClicked'");
    view7f090494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.typeAll, "method 'onViewClicked'");
    view7f090493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goVipLayout, "method 'onViewClicked'");
    view7f0901c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The banner is wired like the rest: all eighteen listeners call the same method, so a new
    // clickable view needs a matching id case in onViewClicked.
    view = Utils.findRequiredView(source, R.id.banner, "method 'onViewClicked'");
    view7f090092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Overrides must call super. Order matters: target is read, checked and cleared before anything
   * else, so a second call throws IllegalStateException instead of dereferencing view fields that
   * are already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only goVip was written into the fragment, so it is the only fragment field to clear.
    target.goVip = null;

    // Removing each listener drops the captured fragment reference from the view. Nulling the
    // field then lets this binding release the view as well.
    view7f0901c2.setOnClickListener(null);
    view7f0901c2 = null;
    view7f09037b.setOnClickListener(null);
    view7f09037b = null;
    view7f0903a1.setOnClickListener(null);
    view7f0903a1 = null;
    view7f0903a2.setOnClickListener(null);
    view7f0903a2 = null;
    view7f0903a3.setOnClickListener(null);
    view7f0903a3 = null;
    view7f0903a4.setOnClickListener(null);
    view7f0903a4 = null;
    view7f0903a5.setOnClickListener(null);
    view7f0903a5 = null;
    view7f0903a6.setOnClickListener(null);
    view7f0903a6 = null;
    view7f090498.setOnClickListener(null);
    view7f090498 = null;
    view7f090496.setOnClickListener(null);
    view7f090496 = null;
    view7f09049b.setOnClickListener(null);
    view7f09049b = null;
    view7f09049a.setOnClickListener(null);
    view7f09049a = null;
    view7f090499.setOnClickListener(null);
    view7f090499 = null;
    view7f090495.setOnClickListener(null);
    view7f090495 = null;
    view7f090494.setOnClickListener(null);
    view7f090494 = null;
    view7f090493.setOnClickListener(null);
    view7f090493 = null;
    view7f0901c3.setOnClickListener(null);
    view7f0901c3 = null;
    view7f090092.setOnClickListener(null);
    view7f090092 = null;
  }
}
