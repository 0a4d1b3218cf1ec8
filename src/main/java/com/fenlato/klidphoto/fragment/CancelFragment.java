/*
 * Runs the account-cancellation page. A toggle must be turned on before the cancel button is
 * enabled, and the button opens a confirmation dialog. Confirming shows a loading dialog and calls
 * UserPresenter.logoff. The presenter replies through success or failed, which post a Message to
 * the Handler. On success the Handler clears the token, sets DataLink.cancelState and leaves the
 * page.
 */
package com.fenlato.klidphoto.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.presenter.UserPresenter;
import com.fenlato.klidphoto.presenter.view.IUserView;
import com.fenlato.klidphoto.utils.TokenUtils;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.SmoothCheckBox;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

@Page(anim = CoreAnim.none)
public class CancelFragment extends BaseFragment implements IUserView {

    @BindView(R.id.cancelState)
    SmoothCheckBox cancelStateBox;
    @BindView(R.id.cancelBtn)
    Button cancelBtn;
    MiniLoadingDialog logoffDialog;

    UserPresenter userPresenter;

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.getCenterText().setText("注销账号");
        titleBar.setBackgroundColor(getResources().getColor(R.color.dark_bg));
        titleBar.setLeftImageResource(R.mipmap.back_b);
        titleBar.getCenterText().setTextColor(getResources().getColor(R.color.title));
        return titleBar;
    }

    @Override
    protected void initViews() {
        logoffDialog = WidgetUtils.getMiniLoadingDialog(getContext(), "注销中");
        userPresenter = new UserPresenter(this);
        // Resets the toggle each time the view is built, because the field outlives a destroyed
        // view; the button starts disabled and the box unchecked.
        cancelState = false;
        cancelBtn.setEnabled(false);
        cancelStateBox.setChecked(false);
    }

    /**
     * Holds the toggle state; the box, the button's enabled flag and its colour are all set from
     * this value on each click.
     */
    boolean cancelState = false;

    @SingleClick
    @OnClick({R.id.cancelState, R.id.cancelBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelState:
                // Flipping the field and pushing it to three places keeps them in step: on gives
                // an enabled button coloured colorPrimary, off a disabled one coloured gray3.
                cancelState = !cancelState;
                cancelStateBox.setChecked(cancelState);
                cancelBtn.setEnabled(cancelState);
                cancelBtn.setBackgroundColor(getResources().getColor(cancelState ? R.color.colorPrimary : R.color.gray3));
                break;
            case R.id.cancelBtn:
                showConfirmDialog();
                break;
        }
    }


    private void showConfirmDialog() {
        // cancelable(false) means back and outside touches do not dismiss the dialog; only the
        // positive button starts the request.
        new MaterialDialog.Builder(getContext())
                .content("注销后无法恢复数据，是否继续")
                .positiveText("确定")
                .onPositive((dialog, which) -> {
                    logoffDialog.show();
                    userPresenter.logoff();
                })
                .negativeText("取消")
                .cancelable(false)
                .show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cancel;
    }

    @Override
    public void failed(String msg) {
        Message message = new Message();
        message.what = 100;
        message.obj = msg;
        handler.sendMessage(message);
    }

    @Override
    public void success(int what, Object t) {
        // Forwards the presenter's code unchanged; only 14 triggers the logoff steps.
        Message message = new Message();
        message.what = what;
        message.obj = t;
        handler.sendMessage(message);
    }

    /**
     * 14 is the logoff success code and 100 the error code from failed(). The loading dialog is
     * dismissed for every message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            logoffDialog.dismiss();
            switch (msg.what) {
                case 14:
                    XToastUtils.success("注销成功");
                    //退出
                    TokenUtils.clearToken();
                    DataLink.cancelState = true;
                    CancelFragment.this.popToBack();
                    break;
                case 100:
                    XToastUtils.error((String) msg.obj);
                    break;
            }
        }
    };

}
