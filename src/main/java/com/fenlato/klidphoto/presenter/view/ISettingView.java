/*
 * Callbacks that carry an int code on both paths: data on success, a message on failure.
 */
package com.fenlato.klidphoto.presenter.view;

public interface ISettingView {
    void success(int code, Object data);
    void failed(int code, String msg);
}
