/*
 * Callbacks reporting success with only a message, or failure with a code and message.
 */
package com.fenlato.klidphoto.presenter.view;

public interface IPayView {
    void success(String msg);
    void failed(int code, String msg);
}
