/*
 * Extends the Tencent SDK's DefaultUiListener for login results. onComplete shows an error toast
 * for a null or empty JSON response and otherwise passes the JSON to doComplete. The base
 * doComplete does nothing, so a subclass must override it to act on the result. onError and
 * onCancel only close the dialog through TencentUtil.
 */
package com.fenlato.klidphoto.tencent;

import android.content.Context;

import com.fenlato.klidphoto.utils.TencentUtil;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class BaseUiListener extends DefaultUiListener {
    private Context context;

    public BaseUiListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(Object object) {
        if (object == null) {
            XToastUtils.error("登录失败");
            return;
        }
        // The response is cast directly, so anything other than a JSONObject throws
        // ClassCastException here.
        JSONObject jsonResponse = (JSONObject) object;
        // An empty object is a login failure too: the dialog is closed and doComplete is not called.
        if (jsonResponse.length() == 0) {
            TencentUtil.dismissDialog();
            XToastUtils.error("登录失败");
            return;
        }
        //解析参数
        doComplete(jsonResponse);
    }

    /**
     * This is the hook a subclass overrides to read the login fields; it runs only for a non-null,
     * non-empty response.
     */
    protected void doComplete(JSONObject values) {

    }

    @Override
    public void onError(UiError uiError) {
        TencentUtil.dismissDialog();
    }

    @Override
    public void onCancel() {
        TencentUtil.dismissDialog();
    }
}
