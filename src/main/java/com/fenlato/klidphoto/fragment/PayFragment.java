/*
 * Cashier screen that pays either the current VIP order or the current ordinary order through
 * Alipay or WeChat Pay. A tap on payOrder asks PayPresenter for order info for the chosen method.
 * success hands that string to handler, which runs Alipay's PayTask on a new thread or builds a
 * WeChat PayReq. Alipay's result comes back through mHandler; for a non-VIP success it starts an
 * OrderPresenter query, whose reply in orderHandler opens the order detail page. When
 * DataLink.isLowOrderDetailPage is set, back navigation restarts MainActivity instead of finishing
 * the activity.
 */
package com.fenlato.klidphoto.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.activity.MainActivity;
import com.fenlato.klidphoto.activity.OrderDetailActivity;
import com.fenlato.klidphoto.activity.PayDoneActivity;
import com.fenlato.klidphoto.alipay.PayResult;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.Constant;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.enums.CashierTypeEnum;
import com.fenlato.klidphoto.presenter.OrderPresenter;
import com.fenlato.klidphoto.presenter.PayPresenter;
import com.fenlato.klidphoto.presenter.UserPresenter;
import com.fenlato.klidphoto.presenter.view.IOrderView;
import com.fenlato.klidphoto.presenter.view.IPayView;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.SmoothCheckBox;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 支付订单
 *
 */
@Page(anim = CoreAnim.none)
public class PayFragment extends BaseFragment implements IPayView , IOrderView{
    @BindView(R.id.alipayCheck)
    SmoothCheckBox alipayCheck;
    @BindView(R.id.wepayCheck)
    SmoothCheckBox wepayCheck;
    @BindView(R.id.payPrice)
    TextView payPrice;
    private static final int SDK_PAY_FLAG = 1;
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * The value 1 selects Alipay and 2 selects WeChat Pay. Both onViewClicked and handler read it,
     * so the choice in effect when the reply arrives decides how the returned order info is used.
     */
    private int payType = 1;
    float startX = 0;
    float startY = 0;
    LoadingDialog mLoadingDialogPay;
    LoadingDialog mLoadingDialogQueryOrder;
    PayPresenter payPresenter;
    UserPresenter userPresenter;
    OrderPresenter orderPresenter;
    /**
     * Set by the caller through DataLink.CashierPayType: VIP pays DataLink.currentVipOrder, the
     * order types pay DataLink.currentOrder.
     */
    boolean isVip = DataLink.CashierPayType == CashierTypeEnum.VIP;

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.getCenterText().setText("收银台");

        // When the flag is set, the left button replaces the default back action. It sets
        // DataLink.mainLoadLayout to 2, clears the flag, and starts MainActivity in a cleared
        // task, which drops the earlier pages from the stack.
        if (DataLink.isLowOrderDetailPage) {
            titleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    DataLink.mainLoadLayout = 2;
                    DataLink.isLowOrderDetailPage = false;
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    ActivityUtils.startActivity(intent);
                }
            });
        }
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        return titleBar;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (DataLink.isLowOrderDetailPage) {

                DataLink.mainLoadLayout = 2;
                DataLink.isLowOrderDetailPage = false;


                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ActivityUtils.startActivity(intent);
            } else {
                getActivity().finish();
            }
        }
        // The method returns true for every key code, not only for back.
        return true;
    }

    @Override
    protected void initViews() {
        payPresenter = new PayPresenter(this);
        orderPresenter = new OrderPresenter(this);

        // There are two separate dialogs: one is shown while the payment info is requested, the
        // other while the order is queried after Alipay succeeds. The failed callbacks dismiss
        // both, since either request may be the one that failed.
        mLoadingDialogPay = WidgetUtils.getLoadingDialog(getContext(), "支付中").setIconScale(0.4F)
                .setLoadingSpeed(8)
                .setLoadingIcon(R.drawable.making);
        mLoadingDialogQueryOrder = WidgetUtils.getLoadingDialog(getContext(), "加载中").setIconScale(0.4F)
                .setLoadingSpeed(8)
                .setLoadingIcon(R.drawable.making);
        alipayCheck.setChecked(true);
        // The price comes from the VIP order's amount or the ordinary order's price, so the
        // matching DataLink order must be set before this page opens.
        payPrice.setText(String.valueOf(isVip ? DataLink.currentVipOrder.getAmount() : DataLink.currentOrder.getPrice()));

    }


    @OnClick({R.id.alipayCheck, R.id.wepayCheck, R.id.alipayLayout, R.id.wepayLayout, R.id.payOrder})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.alipayCheck:
            case R.id.alipayLayout:
                alipayCheck.setChecked(true);
                wepayCheck.setChecked(false);
                payType = 1;
                break;
            case R.id.wepayCheck:
            case R.id.wepayLayout:
                wepayCheck.setChecked(true);
                alipayCheck.setChecked(false);
                payType = 2;
                break;
            case R.id.payOrder: {
                mLoadingDialogPay.show();
                if (payType == 1) {
                    // The cashier type code and an order identifier are sent. VIP orders use
                    // getOrderNo, while ordinary orders use getOid here.
                    payPresenter.alipay(String.valueOf(DataLink.CashierPayType.getType()), isVip ? DataLink.currentVipOrder.getOrderNo() : DataLink.currentOrder.getOid());
                } else if (payType == 2) {
                    payPresenter.wechatpay(String.valueOf(DataLink.CashierPayType.getType()), isVip ? DataLink.currentVipOrder.getOrderNo() : DataLink.currentOrder.getOid());
                }
            }
            break;
        }
    }

    @Override
    public void success(String info) {
        // Presenter callbacks go through handler, so the order info is processed on that handler's
        // looper and not on the caller's thread.
        Message message = new Message();
        message.obj = info;
        handler.sendMessage(message);
    }

    @Override
    public void failed(String msg) {
        // Both failed overloads post to the main looper because the dialogs and toasts have to be
        // touched on the UI thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            mLoadingDialogPay.dismiss();
            mLoadingDialogQueryOrder.dismiss();
            XToastUtils.error(msg);
        });
    }

    @Override
    public void failed(int code, String msg) {
        new Handler(Looper.getMainLooper()).post(() -> {
            mLoadingDialogPay.dismiss();
            mLoadingDialogQueryOrder.dismiss();
            XToastUtils.error(msg);
        });
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            mLoadingDialogPay.dismiss();
            final String orderInfo = (String) message.obj;
            // A null or empty order info string stops here, before any payment SDK is called.
            if (TextUtils.isEmpty(orderInfo)) {
                XToastUtils.error("支付异常");
                return;
            }

            if (payType == 1) {
                // The result map from payV2 is sent to mHandler tagged SDK_PAY_FLAG, so the status
                // is handled on mHandler's looper and not on the worker thread.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(getActivity());
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Message message = new Message();
                        message.what = SDK_PAY_FLAG;
                        message.obj = result;
                        mHandler.sendMessage(message);


                    }
                };

                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();

            } else if (payType == 2) {
                // 将该app注册到微信


                Constant.wx_api = WXAPIFactory.createWXAPI(getActivity(), WECHAT_APP_ID, true);
                // The API object is kept in the static Constant.wx_api, so it outlives this
                // handler call.
                Constant.wx_api.registerApp(WECHAT_APP_ID);
                //判断是否安装微信客户端
                if (!Constant.wx_api.isWXAppInstalled()) {
                    ToastUtils.toast("您还未安装微信客户端");
                    return;
                }
                try {

                    // orderInfo must be a JSON object with the keys partnerid, prepayId, package,
                    // nonceStr, timeStamp and sign, using exactly this casing. Invalid JSON or a
                    // missing key makes the code throw, and the catch below reports it as a failed
                    // payment.
                    JSONObject jsonObject = new JSONObject(orderInfo);

                    PayReq request = new PayReq();

                    request.appId = WECHAT_APP_ID;

                    request.partnerId = jsonObject.getString("partnerid");

                    request.prepayId = jsonObject.getString("prepayId");

                    request.packageValue = jsonObject.getString("package");

                    request.nonceStr = jsonObject.getString("nonceStr");

                    request.timeStamp = jsonObject.getString("timeStamp");

                    request.sign = jsonObject.getString("sign");

                    Constant.wx_api.sendReq(request);
                } catch (Exception e) {
                    XToastUtils.error("支付失败");
                }


            }

        }
    };
    /**
     * Only messages with what equal to SDK_PAY_FLAG are handled; any other value falls through to
     * the default case and is ignored.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String result = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Status 9000 takes the success path, 8000 shows that the result is still
                    // being confirmed, and every other status is reported as a cancelled payment.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (isVip) { // PayDone polls the VIP order
                            ActivityUtils.startActivity(PayDoneActivity.class);
                            break;
                        }
                        // The flag is shared through DataLink. The cashier's initTitle and
                        // onKeyDown read it to decide whether back should restart MainActivity.
                        DataLink.isLowOrderDetailPage = true;
                        mLoadingDialogQueryOrder.show();
                        // The reply to this query arrives through success(int, Object) and is
                        // handled in orderHandler when msgType is 4.
                        orderPresenter.queryOrder(DataLink.currentOrder.getOrderNo());
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        XToastUtils.info("支付结果确认中");
                    } else {
                        XToastUtils.error("取消支付");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void success(int msgType, Object info) {
        // Message.what carries the presenter's msgType, so orderHandler can ignore replies other
        // than 4.
        Message message = new Message();
        message.obj = info;
        message.what = msgType;
        orderHandler.sendMessage(message);
    }

    private Handler orderHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Only msgType 4 is handled. The status check reads DataLink.currentOrder, not
            // message.obj.
            if (message.what == 4){
                mLoadingDialogQueryOrder.dismiss();
                // A status outside 2 to 8 (PayDone's paid rule) means payment is not confirmed yet. The detail page
                // opens either way.
                if (DataLink.currentOrder.getStatus() < 2 || DataLink.currentOrder.getStatus() > 8){
                    XToastUtils.success("支付状态确认中，请稍后刷新订单!");
                }
                ActivityUtils.startActivity(OrderDetailActivity.class);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay;
    }

}
