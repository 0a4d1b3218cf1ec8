// Stand-in for QQ Connect's DefaultUiListener (com.tencent.tauth), written from this app's calls; not the library.
package com.tencent.tauth;

public class DefaultUiListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }
}
