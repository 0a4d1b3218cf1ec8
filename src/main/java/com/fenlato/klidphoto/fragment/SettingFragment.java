/*
 * Provides a settings page that shows the account-cancel and logout entries only while TokenUtils
 * reports a token. Tapping edit info opens the user info screen when a token exists, or the login
 * screen otherwise. Logout first asks for confirmation, then shows a loading dialog and calls
 * UserPresenter.logout. The result comes back through success or failed, which post to a Handler:
 * type 12 clears the token, sets DataLink.logoutSuccess and closes the page, while type 100 shows
 * the error. onResume closes the page when DataLink.cancelState is set, and it refreshes the two
 * entries when DataLink.isLoadUserInfo is set.
 */
package com.fenlato.klidphoto.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.activity.CancelActivity;
import com.fenlato.klidphoto.activity.LoginActivity;
import com.fenlato.klidphoto.activity.UserInfoActivity;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.presenter.UserPresenter;
import com.fenlato.klidphoto.presenter.view.IUserView;
import com.fenlato.klidphoto.utils.TokenUtils;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.app.ActivityUtils;

@Page(anim = CoreAnim.none)
public class SettingFragment extends BaseFragment implements IUserView {
    @BindView(R.id.cancel)
    FrameLayout cancel;
    @BindView(R.id.logout)
    Button logout;

    UserPresenter userPresenter;
    MiniLoadingDialog logoutDialog;

    /**
     * The handler runs on the looper of the thread that creates the fragment, and it dismisses the
     * logout dialog for every message.
     */
    private Handler userHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            logoutDialog.dismiss();
            switch (msg.what) {
                case 12:
                    // The token is cleared before the flag is set and the page pops, so anything
                    // that reacts to logoutSuccess already sees the user as logged out.
                    TokenUtils.clearToken();
                    DataLink.logoutSuccess = true;
                    popToBack();
                    break;
                case 100:
                    XToastUtils.error((String) msg.obj);
                    break;
            }
        }
    };

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.getCenterText().setText("设置");
        titleBar.setBackgroundColor(getResources().getColor(R.color.dark_bg));
        titleBar.setLeftImageResource(R.mipmap.back_b);
        titleBar.getCenterText().setTextColor(getResources().getColor(R.color.title));
        return titleBar;
    }

    @Override
    protected void initViews() {
        // The dialog must exist before any logout, because both the confirmation callback and the
        // handler use it.
        logoutDialog = WidgetUtils.getMiniLoadingDialog(getContext(), "退出登录中");
        StatusBarUtils.setStatusBarLightMode(getActivity());
        userPresenter = new UserPresenter(this);
        // Both entries depend on the same token check, so they are shown together or hidden
        // together.
        cancel.setVisibility(TokenUtils.hasToken() ? View.VISIBLE : View.GONE);
        logout.setVisibility(TokenUtils.hasToken() ? View.VISIBLE : View.GONE);
    }

    /**
     * SingleClick adds a second guard against repeated clicks, on top of the debouncing listeners
     * installed by the binding class.
     */
    @OnClick({R.id.editInfo, R.id.cancel, R.id.logout})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.editInfo:
                if (TokenUtils.hasToken()) {
                    ActivityUtils.startActivity(UserInfoActivity.class);
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            case R.id.cancel:
                ActivityUtils.startActivity(CancelActivity.class);
                break;
            case R.id.logout:
                // Because cancelable(false) is set, only the two buttons close the dialog; the
                // negative button just closes it without any request.
                new MaterialDialog.Builder(getContext())
                        .content("确定退出登录?")
                        .positiveText("确定")
                        .onPositive((dialog, which) -> {
                            // The loading dialog is shown before the request, so the handler's
                            // dismiss always has an open dialog to close.
                            logoutDialog.show();
                            userPresenter.logout();
                        })
                        .negativeText("取消")
                        .cancelable(false)
                        .show();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void failed(String message) {
        Message msg = new Message();
        msg.obj = message;
        msg.what = 100;
        userHandler.sendMessage(msg);
    }

    @Override
    public void success(int type, Object res) {
        Message msg = new Message();
        msg.what = type;
        msg.obj = res;
        userHandler.sendMessage(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before popping, so it closes the page only once.
        if (DataLink.cancelState) {
            DataLink.cancelState = false;
            popToBack();
        }
        // isLoadUserInfo is not reset here, so while it stays set, every resume recomputes the
        // visibility from the current token.
        if(DataLink.isLoadUserInfo){
            cancel.setVisibility(TokenUtils.hasToken() ? View.VISIBLE : View.GONE);
            logout.setVisibility(TokenUtils.hasToken() ? View.VISIBLE : View.GONE);
        }
    }
}
