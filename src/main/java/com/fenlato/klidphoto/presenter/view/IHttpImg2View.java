/*
 * Callbacks delivering either a Bitmap with an extra data object or a failure message.
 */
package com.fenlato.klidphoto.presenter.view;

import android.graphics.Bitmap;

public interface IHttpImg2View {
    void successImg(Bitmap bitmap, Object data);
    void failedImg(String msg);
}
