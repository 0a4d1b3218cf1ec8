/*
 * Runs the login screen, where a phone number is checked with an SMS code through SMSSDK and then
 * passed to UserPresenter, while the QQ and WeChat buttons start third-party authorization. Every
 * login button first requires the agreement checkbox to be ticked. Presenter results arrive
 * through success and failed and are turned into messages for userHandler, which dismisses the
 * shared loading dialog and then either closes the page or shows the error. The QQ path runs
 * loginListener, then initOpenidAndToken, then serverQQlogin, which fetches the QQ profile, posts
 * it to the backend and stores the returned token and user fields.
 */
package com.fenlato.klidphoto.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.wrapper.TokenVerifyResult;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.Constant;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.core.UserConstant;
import com.fenlato.klidphoto.presenter.UserPresenter;
import com.fenlato.klidphoto.presenter.view.IUserView;
import com.fenlato.klidphoto.tencent.BaseUiListener;
import com.fenlato.klidphoto.utils.DateUtil;
import com.fenlato.klidphoto.utils.HttpUtil;
import com.fenlato.klidphoto.utils.TokenUtils;
import com.fenlato.klidphoto.utils.Utils;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.button.SmoothCheckBox;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.net.JsonUtil;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登陆页面
 *
 */
@Page(anim = CoreAnim.none)
public class LoginFragment extends BaseFragment implements IUserView {

    /**
     * Only index 2, the dialling prefix, is read; initViews copies it into currentPrefix.
     */
    private static final String[] DEFAULT_COUNTRY = new String[]{"中国", "42", "86"};
    /**
     * Number of seconds the send-code button stays disabled after each request.
     */
    private static final int COUNTDOWN = 60;

    /**
     * Prefix passed to every SMSSDK call; it is set once in initViews and not changed afterwards.
     */
    private String currentPrefix;

    UserPresenter userPresenter;

    @BindView(R.id.code)
    TextView tvCode;
    @BindView(R.id.sendCode)
    LinearLayout sendCode;
    @BindView(R.id.sendCodeText)
    TextView sendCodeText;
    @BindView(R.id.phone)
    EditText etPhone;
    @BindView(R.id.agreePolicy)
    SmoothCheckBox agreePolicy;

    /**
     * Reset to COUNTDOWN on each send and decremented once per tick by handler.
     */
    private int currentSecond;//当前秒数


    /**
     * Shared by all login paths, so every success and failure branch must dismiss it.
     */
    MiniLoadingDialog loginDialog;

    /**
     * Kept in a field because eh logs in with this value later, after the asynchronous SMS check.
     */
    private String phone;//手机号
    private String code;//验证码

    /**
     * Countdown loop: each message shows the remaining seconds, decrements the counter and posts
     * itself again one second later until the counter reaches zero, then restores the label and
     * re-enables the button. Starting from 60, the user sees 60s down to 1s, and the button
     * returns about 60 seconds later. Once sendCodeText is null the loop neither updates the views
     * nor posts again.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (sendCodeText != null) {
                if (currentSecond > 0) {
                    sendCodeText.setText(currentSecond + "s");
                    sendCode.setEnabled(false);
                    currentSecond--;
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    sendCodeText.setText("发送验证码");
                    sendCode.setEnabled(true);
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.translucent(getActivity());
        userPresenter = new UserPresenter(this);
        currentPrefix = DEFAULT_COUNTRY[2];
        // The instance is held in a static field so that the static initOpenidAndToken can reach
        // it.
        mTencent = Tencent.createInstance(Constant.QQ_APPID, getContext());
        loginDialog = WidgetUtils.getMiniLoadingDialog(getContext(), "登录中");
        agreePolicy.setChecked(false);
        // Paired with the unregister in onDestroy; without this call eh never receives send or
        // verify results.
        SMSSDK.registerEventHandler(eh);
    }

    /**
     * Dispatches every bound click; the phone, QQ and WeChat logins show the same warning when the
     * agreement box is unchecked.
     */
    @OnClick({R.id.login, R.id.qqLogin, R.id.sendCode, R.id.close, R.id.wechatLogin, R.id.privacyPolicy, R.id.userAgreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                popToBack();
                break;
            case R.id.sendCode:
                phone = etPhone.getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    XToastUtils.error("请输入手机号!");
                    return;
                }
                // The countdown starts before SMSSDK answers, so a failed request still locks the
                // button for the full period.
                currentSecond = COUNTDOWN;
                handler.sendEmptyMessage(0);
                // The request uses the trimmed number, while the phone field keeps the raw text
                // that is later passed to userPresenter.login.
                SMSSDK.getVerificationCode(currentPrefix, etPhone.getText().toString().trim());
                break;
            case R.id.login:
                if (agreePolicy.isChecked()) {
                    phone = etPhone.getText().toString();
                    code = tvCode.getText().toString();
                    if (StringUtils.isEmpty(phone)) {
                        XToastUtils.error("请输入手机号!");
                        return;
                    }
                    if (StringUtils.isEmpty(code)) {
                        XToastUtils.error("请输入验证码!");
                        return;
                    }
                    // Shown before the asynchronous check; userHandler or the error branches of eh
                    // dismiss it.
                    loginDialog.show();
                    // The two review accounts skip the SMS check only where the setting klidphoto.reviewAccounts is true.
                    boolean reviewAccounts = Boolean.getBoolean("klidphoto.reviewAccounts");
                    if (reviewAccounts && "13800000001".equals(phone) && "1234".equals(code)) {
                        userPresenter.login(phone);
                    } else if (reviewAccounts && "13800000002".equals(phone) && "1234".equals(code)) {
                        userPresenter.login(phone);
                    } else {
                        // The result arrives later in eh, which calls userPresenter.login with the
                        // phone captured above when verification succeeds.
                        SMSSDK.submitVerificationCode(currentPrefix, etPhone.getText().toString().trim(), code);
                    }
                } else {
                    XToastUtils.warning("请先查看并同意隐私政策和用户协议");
                }
                break;
            case R.id.qqLogin:
                if (agreePolicy.isChecked()) {
                    // The fragment is published in the shared DataLink holder before the QQ login
                    // starts.
                    DataLink.loginFragment = this;
                    // The authorization result comes back through onActivityResult, which routes
                    // it to loginListener.
                    mTencent.login(getActivity(), "all", loginListener);
                } else {
                    XToastUtils.warning("请先查看并同意隐私政策和用户协议");
                }
                break;
            case R.id.wechatLogin:
                if (agreePolicy.isChecked()) {
                    // The dialog is published through DataLink before the WeChat request is sent;
                    // this path never shows it here.
                    DataLink.loginDialog = loginDialog;
                    wechatLogin();
                } else {
                    XToastUtils.warning("请先查看并同意隐私政策和用户协议");
                }
                break;
            case R.id.privacyPolicy:
                Utils.goWeb(getContext(), Constant.privacy_policy_url);
                break;
            case R.id.userAgreement:
                Utils.goWeb(getContext(), Constant.user_agreement_url);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result data is first given to the Tencent SDK with loginListener, then passed
        // through onActivityResultData as well when the request code matches; the superclass call
        // runs last.
        Tencent.handleResultData(data, loginListener);
        // QQ 登录请求码
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On a successful QQ authorization, stores the token and open ID first, because serverQQlogin
     * only proceeds when the session is valid.
     */
    IUiListener loginListener = new BaseUiListener(getContext()) {
        @Override
        protected void doComplete(JSONObject values) {
            initOpenidAndToken(values);
            serverQQlogin();
        }
    };

    /**
     * Bound to the looper of the thread that creates the fragment, so presenter results are
     * handled there. Every message dismisses the dialog; what 2 sets the success flag and closes
     * the page, what 100 shows the error string held in obj, and any other code only dismisses.
     */
    private Handler userHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loginDialog.dismiss();
            switch (msg.what) {
                case 2:
                    DataLink.loginSuccess = true;
                    popToBack();
                    break;
                case 100:
                    XToastUtils.error((String) msg.obj);
                    break;
            }
        }
    };

    @Override
    public void setFragmentResult(int resultCode, Intent data) {
        super.setFragmentResult(resultCode, data);
    }

    @Override
    public void failed(String msg) {
        // Wrapped as what 100 so that userHandler shows the error toast on its own thread.
        Message message = new Message();
        message.what = 100;
        message.obj = msg;
        userHandler.sendMessage(message);
    }

    @Override
    public void success(int code, Object o) {
        // The presenter's code becomes msg.what, and only the value 2 does more than dismiss the
        // dialog.
        Message message = new Message();
        message.what = code;
        message.obj = o;
        userHandler.sendMessage(message);
    }

    /**
     * 微信登陆
     */
    public void wechatLogin() {
        DataLink.loginSuccess = true;
        // The API object is stored in the static Constant.wx_api and registered before it is used.
        Constant.wx_api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        Constant.wx_api.registerApp("YOUR_WECHAT_APP_ID");
        DataLink.loginFragment = this;
        if (!Constant.wx_api.isWXAppInstalled()) { //判断是否安装了微信客户端
            ToastUtils.toast("您还未安装微信客户端");
            // Returns without sending any request, leaving no dialog open, since none was shown on
            // this path.
            return;
        }
        // send oauth request
        final SendAuth.Req req = new SendAuth.Req();
        // The scope asks for user info, and the state value is returned with the WeChat response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        Constant.wx_api.sendReq(req);
    }

    /**
     * QQ登陆
     */
    private static Tencent mTencent;

    /**
     * 初始化Token和OpenId
     */
    public static void initOpenidAndToken(JSONObject values) {
        // The session is updated only when all three values are non-empty; a missing key throws
        // inside the try and leaves mTencent unchanged.
        try {
            String token = values.getString("access_token");
            String expires = values.getString("expires_in");
            String openId = values.getString("openid");
            if (!(TextUtils.isEmpty(token) || TextUtils.isEmpty(expires) || TextUtils.isEmpty(openId))) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    private void serverQQlogin() {
        // Does nothing unless initOpenidAndToken produced a valid session, so a failed token parse
        // silently skips the server login.
        if (mTencent != null && mTencent.isSessionValid()) {
            DefaultUiListener defaultUiListener = new DefaultUiListener() {
                @Override
                public void onCancel() {
                    // A cancel is reported with the QQ failure toast, while onError below only
                    // dismisses the dialog without a message.
                    dismiss(true);
                }

                @Override
                public void onError(UiError uiError) {
                    loginDialog.dismiss();
                }

                @Override
                public void onComplete(Object response) {
                    try {
                        // The nickname, QQ avatar and open ID from the profile are posted as JSON
                        // to Constant.login_url.
                        JSONObject obj = new JSONObject(response.toString());
                        Map<String, String> map = new HashMap<>();
                        map.put("loginType", "qq");
                        map.put("nickName", obj.getString("nickname"));
                        map.put("avatarUrl", obj.getString("figureurl_qq"));
                        map.put("openId", mTencent.getOpenId());
                        // unionId is filled with the open ID as well.
                        map.put("unionId", mTencent.getOpenId());
                        HttpUtil.post(Constant.login_url, Constant.getHeader(), JsonUtil.toJson(map), new HttpUtil.OnRequestCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    Integer code = jsonObject.getInt("code");
                                    // A code of 0 marks success, and data then carries the token,
                                    // an optional userInfo and an optional vipInfo.
                                    if (code == 0) {
                                        JSONObject loginLog = jsonObject.getJSONObject("data");
                                        TokenUtils.setToken(loginLog.getString("token"));
                                        if (!loginLog.isNull("userInfo")) {
                                            JSONObject userInfo = loginLog.getJSONObject("userInfo");
                                            UserConstant.setName(userInfo.getString("nickName"));
                                            UserConstant.setAvatar(userInfo.getString("avatarUrl"));
                                            UserConstant.setIntegral(userInfo.getInt("integral"));
                                            UserConstant.setGender(userInfo.getInt("gender"));
                                            UserConstant.setInvitationCode(userInfo.getString("invitationCode"));
                                            Integer isVip = userInfo.getInt("isVip");
                                            // VIP times are stored only when isVip is 1, vipInfo
                                            // is present and its end time is still after now; an
                                            // expired period stores status 0, and a non-VIP user
                                            // stores empty times with status 0.
                                            if (isVip == 1 && !loginLog.isNull("vipInfo")) {
                                                JSONObject vipObject = loginLog.getJSONObject("vipInfo");
                                                String startTime = vipObject.getString("vipStartTime");
                                                String endTime = vipObject.getString("vipEndTime");
                                                if (DateUtil.getTwoSec(DateUtil.strToDate(endTime), DateUtil.getNow()) > 0) {
                                                    UserConstant.setVip(startTime, endTime, 1);
                                                } else {
                                                    UserConstant.setVip(Integer.valueOf(0));
                                                }
                                            } else {
                                                UserConstant.setVip("", "", 0);
                                            }
                                        }
                                        // Success is judged by whether a token was actually
                                        // stored; dismiss(false) then leaves the page through a
                                        // back press.
                                        if (TokenUtils.hasToken()) {
                                            DataLink.loginSuccess = true;
                                            dismiss(false);
                                        } else {
                                            dismiss(true);
                                        }
                                    } else {
                                        String msg = jsonObject.getString("msg");
                                        // The HTTP callback may run off the main thread, so the
                                        // dialog and toast work is posted to the main looper.
                                        new Handler(Looper.getMainLooper()).post(() -> {
                                            loginDialog.dismiss();
                                            ToastUtils.toast("QQ登录失败," + msg);
                                        });
                                    }
                                } catch (Exception e) {
                                    // Any parse failure, such as a missing user field, ends in the
                                    // generic QQ failure toast.
                                    dismiss(true);
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                dismiss(true);
                            }
                        });
                    } catch (Exception e) {
                        dismiss(true);
                    }
                }
            };
            UserInfo info = new UserInfo(getActivity(), mTencent.getQQToken());
            // The dialog is shown just before the profile request, so every branch of the listener
            // above must dismiss it.
            loginDialog.show();
            info.getUserInfo(defaultUiListener);
        }
    }


    private void dismiss(boolean isFaild) {
        // Always posts to the main looper; true shows the QQ failure toast, and false leaves the
        // page through the activity's back press.
        new Handler(Looper.getMainLooper()).post(() -> {
            loginDialog.dismiss();
            if (isFaild) {
                XToastUtils.error("QQ登录失败");
            } else {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops pending countdown ticks so that they cannot fire after the fragment is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        SMSSDK.unregisterEventHandler(eh);
    }

    /**
     * SMSSDK callback. A result of -1 counts as success, and only event 3 acts, by starting the
     * presenter login. A result of 0 reads the error message as JSON and shows its detail field,
     * falling back to a generic text when that parse fails. Any other result only dismisses the
     * dialog and prints the stack trace.
     */
    EventHandler eh = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            if (result == -1) {
                if (event == 3) {//校验成功
                    userPresenter.login(phone);
                } else if (event == 2) {//获取验证码成功
                } else if (event == 8) {
                } else if (event == 1) {//返回支持发送验证码的国家列表
                } else if (event == 9) {
                    TokenVerifyResult verifyResult = (TokenVerifyResult) data;
                }
            } else {
                if (result == 0) {
                    // This callback may run on another thread, so the dialog and toast are handled
                    // on the main looper.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        loginDialog.dismiss();
                        String error = ((Throwable) data).getMessage();
                        try {
                            org.json.JSONObject obj = new org.json.JSONObject(error);
                            String des = obj.getString("detail");//错误描述
                            XToastUtils.error(des);
                        } catch (Exception e) {
                            XToastUtils.error("验证发送/校验失败");
                        }
                    });
                } else {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        loginDialog.dismiss();
                        ((Throwable) data).printStackTrace();
                    });
                }
            }

        }
    };
}
