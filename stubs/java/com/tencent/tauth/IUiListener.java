// Stand-in for QQ Connect's IUiListener (com.tencent.tauth), written from this app's calls; not the library.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
