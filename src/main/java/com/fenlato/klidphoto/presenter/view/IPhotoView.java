/*
 * Callbacks reporting success as a bare int code, or failure with a code and message.
 */
package com.fenlato.klidphoto.presenter.view;

public interface IPhotoView {
    void success(int code);
    void failed(int code, String msg);
}
