/*
 * Connects CameraActivity's layout to its fields and to its click handler. The constructor looks
 * up each required view, casts it into the matching field and attaches a debouncing listener that
 * calls onViewClicked. unbind undoes all of this exactly once. Its own references to the four
 * clickable views let unbind detach their listeners after the activity's fields are cleared.
 */
package com.fenlato.klidphoto.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.camera.views.GLCameraView;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  private View ivCameraCloseView;
  private View ivTakePhotoView;
  private View ivPictureSelectView;
  private View ivSwitchCameraView;

  public CameraActivity_ViewBinding(CameraActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method, so a missing or wrongly typed view fails
    // with a message that points at what needed it.
    view = Utils.findRequiredView(source, R.id.iv_camera_close, "field 'ivCameraClose' and method 'onViewClicked'");
    target.ivCameraClose = Utils.castView(view, R.id.iv_camera_close, "field 'ivCameraClose'", XUIAlphaImageView.class);
    ivCameraCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'ivTakePhoto' and method 'onViewClicked'");
    target.ivTakePhoto = Utils.castView(view, R.id.iv_take_photo, "field 'ivTakePhoto'", XUIAlphaImageView.class);
    ivTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_picture_select, "field 'ivPictureSelect' and method 'onViewClicked'");
    target.ivPictureSelect = Utils.castView(view, R.id.iv_picture_select, "field 'ivPictureSelect'", XUIAlphaImageView.class);
    ivPictureSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'mCameraView'", GLCameraView.class);
    // The switch-camera button has no field, only a listener, so this reference exists just for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_switch_camera, "method 'onViewClicked'");
    ivSwitchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // A second unbind throws instead of doing nothing. target is cleared first so that this check
    // catches a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCameraClose = null;
    target.ivTakePhoto = null;
    target.ivPictureSelect = null;
    target.mCameraView = null;

    ivCameraCloseView.setOnClickListener(null);
    ivCameraCloseView = null;
    ivTakePhotoView.setOnClickListener(null);
    ivTakePhotoView = null;
    ivPictureSelectView.setOnClickListener(null);
    ivPictureSelectView = null;
    ivSwitchCameraView.setOnClickListener(null);
    ivSwitchCameraView = null;
  }
}
