/*
 * Callbacks reporting success with an int code and untyped data, or a failure message.
 */
package com.fenlato.klidphoto.presenter.view;

public interface IOrderView {
    void success(int code, Object data);
    void failed(String msg);
}
