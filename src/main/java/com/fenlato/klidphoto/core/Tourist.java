/*
 * Runs a guest login through UserPresenter, showing a loading dialog until the result arrives. The
 * presenter reports through success or failed, and both post a Message to a Handler, so the UI
 * work happens on the thread that created this object. A message with code 2 ends the login: it
 * succeeds if a token now exists. Code 100 shows the error text.
 */
package com.fenlato.klidphoto.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.presenter.UserPresenter;
import com.fenlato.klidphoto.presenter.view.IUserView;
import com.fenlato.klidphoto.utils.TokenUtils;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.LoadingDialog;

public class Tourist implements IUserView {
    Activity activity;
    LoadingDialog mLoadingDialog;
    UserPresenter userPresenter;

    /**
     * A no-argument Handler binds to the looper of the constructing thread, so this object must be
     * created on a thread with a looper, normally the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message message) {
            super.handleMessage(message);
            int type = message.what;

            switch (type) {
                // Success is judged by whether a token was stored, not by the callback itself; on
                // success a shared flag is set and the login fragment is refreshed through
                // onResume.
                case 2:
                    mLoadingDialog.dismiss();
                    if (TokenUtils.hasToken()) {
                        DataLink.loginSuccess = true;
                        DataLink
                                .loginFragment
                                .onResume();
                    } else {
                        XToastUtils.error("游客登录失败");
                    }
                    break;
                case 100:
                    XToastUtils.error((String) message.obj);
                    mLoadingDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Must run before any presenter callback, because the handler dismisses the mLoadingDialog
     * created here.
     */
    public void touristLogin(String deviceId, Activity activity) {
        mLoadingDialog = WidgetUtils.getLoadingDialog(activity, "登陆中").setIconScale(0.4f).setLoadingSpeed(8).setLoadingIcon(R.drawable.making);
        this.activity = activity;
        userPresenter = new UserPresenter(this);
        mLoadingDialog.show();
        userPresenter.touristLogin(deviceId);
    }

    @Override
    public void success(int type, Object object) {
        Message msg = new Message();
        msg.what = type;
        handler.sendMessage(msg);
    }

    @Override
    public void failed(String error) {
        Message msg = new Message();
        msg.what = 100;
        msg.obj = error;
        handler.sendMessage(msg);
    }
}
