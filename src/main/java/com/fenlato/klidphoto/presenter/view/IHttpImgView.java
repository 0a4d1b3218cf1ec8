/*
 * Callbacks delivering either a loaded Bitmap or a failure message.
 */
package com.fenlato.klidphoto.presenter.view;

import android.graphics.Bitmap;

public interface IHttpImgView {
    void successImg(Bitmap bitmap);

    void failedImg(String msg);
}
