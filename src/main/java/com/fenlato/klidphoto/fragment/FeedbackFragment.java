/*
 * Sends the user's feedback text and an optional phone number through UserPresenter. Tapping
 * submit checks the text, shows a loading dialog and calls feedback. The presenter answers through
 * success or failed, which dismiss the dialog and show a toast on the main thread. On success the
 * page also closes. initViews has to run before a tap, because it creates the presenter and the
 * dialog.
 */
package com.fenlato.klidphoto.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.presenter.UserPresenter;
import com.fenlato.klidphoto.presenter.view.IUserView;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xutil.common.StringUtils;

@Page(anim = CoreAnim.none)
public class FeedbackFragment extends BaseFragment implements IUserView {
    UserPresenter userPresenter;
    @BindView(R.id.feedbackInfo)
    EditText etFeedbackInfo;
    @BindView(R.id.feedbackPhone)
    EditText etFeedbackPhone;

    MiniLoadingDialog mLoadingDialog;
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected TitleBar initTitle() {
        // Starts from the base title bar, then sets its title, background colour, back icon and
        // title text colour.
        TitleBar titleBar = super.initTitle();
        titleBar.getCenterText().setText("意见反馈");
        titleBar.setBackgroundColor(getResources().getColor(R.color.dark_bg));
        titleBar.setLeftImageResource(R.mipmap.back_b);
        titleBar.getCenterText().setTextColor(getResources().getColor(R.color.title));
        return titleBar;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(getActivity());
        userPresenter = new UserPresenter(this);
        mLoadingDialog = WidgetUtils.getMiniLoadingDialog(getContext());
    }

    /**
     * SingleClick filters out rapid repeat taps, so one tap sends a single feedback request.
     */
    @SingleClick
    @OnClick({R.id.subFeedback})
    public void onViewClicked(View view) {
        switch(view.getId()){
            case R.id.subFeedback:
                String feedbackInfo = etFeedbackInfo.getText().toString();
                // Empty feedback only shows an error toast and sends nothing; the phone field is
                // not checked and may be blank.
                if (StringUtils.isEmpty(feedbackInfo)){
                    XToastUtils.error("请填写问题或意见后再进行提交!");
                }else {
                    String phone = etFeedbackPhone.getText().toString();
                    mLoadingDialog.show();
                    userPresenter.feedback(feedbackInfo,phone);
                }
        }
    }

    /**
     * The presenter answers on its request thread; the answer is handled on the main thread.
     */
    @Override
    public void success(int code, Object obj) {
        new Handler(Looper.getMainLooper()).post(() -> {
            mLoadingDialog.dismiss();
            XToastUtils.success("意见反馈成功");
            popToBack();
        });
    }

    @Override
    public void failed(String msg) {
        // On failure the page stays open with the typed text kept, so the user can submit again.
        new Handler(Looper.getMainLooper()).post(() -> {
            mLoadingDialog.dismiss();
            XToastUtils.error(msg);
        });
    }
}
