/*
 * Shows the result of a payment by polling the server for the current order until its status
 * counts as paid, then swapping the spinner for a success state and action buttons. initViews
 * reads the pay type from DataLink and posts the runnable after 200 ms. The runnable asks
 * OrderPresenter for the VIP or the normal order. The presenter's success and failed callbacks
 * become Messages on orderHandler, which calls loadOrderState. That method reads the refreshed
 * status from DataLink and either shows the result or posts the runnable again. A failed query
 * only shows a toast and schedules no further query.
 */
package com.fenlato.klidphoto.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.activity.OrderDetailActivity;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.enums.CashierTypeEnum;
import com.fenlato.klidphoto.presenter.OrderPresenter;
import com.fenlato.klidphoto.presenter.UserPresenter;
import com.fenlato.klidphoto.presenter.view.IOrderView;
import com.fenlato.klidphoto.presenter.view.IUserView;
import com.fenlato.klidphoto.utils.DonwloadSaveImg;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.progress.loading.MiniLoadingView;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Page(anim = CoreAnim.none)
public class PayDoneFragment extends BaseFragment implements IOrderView, IUserView {
    @BindView(R.id.loading)
    MiniLoadingView loading;
    @BindView(R.id.payState)
    ImageView payState;
    @BindView(R.id.payText)
    TextView payText;
    @BindView(R.id.orderDetail)
    Button orderDetail;

    @BindView(R.id.export)
    Button export;
    @BindView(R.id.backMain)
    Button backMain;

    /**
     * Copied from DataLink.CashierPayType in initViews; it picks which order is polled and whether
     * the export button can appear.
     */
    CashierTypeEnum payType;

    OrderPresenter orderPresenter;
    /**
     * Built in initViews and dismissed by orderHandler on every message, whatever its code.
     */
    MiniLoadingDialog queryOrder;

    MiniLoadingDialog exportDialog;

    UserPresenter userPresenter;

    /**
     * Fixed once in initViews. It selects DataLink.currentVipOrder or DataLink.currentOrder in
     * loadOrderState, and it hides the detail and export buttons for VIP orders.
     */
    boolean isVipOrder = false;
    int orderStatus = 0;

    /**
     * Bound to the looper of the thread that builds the fragment; it carries the polling runnable,
     * both the first 200 ms post and the later 500 ms reposts.
     */
    Handler handler = new Handler();
    /**
     * Each run sends one query and schedules nothing itself; the next run is posted only by
     * loadOrderState when the status is not yet paid.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Pay types are compared by their getType value rather than by enum identity.
            if (payType.getType() == CashierTypeEnum.VIP.getType())
                orderPresenter.queryVipOrder(DataLink.currentVipOrder.getOrderNo());
            else
                orderPresenter.queryOrder(DataLink.currentOrder.getOrderNo());
        }
    };
    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.getCenterText().setText("支付");
        titleBar.setBackgroundColor(getResources().getColor(R.color.dark_bg));
        titleBar.setLeftImageResource(R.mipmap.back_b);
        titleBar.getCenterText().setTextColor(getResources().getColor(R.color.title));
        // Only when DataLink.isLowOrderDetailPage is set is the back arrow rerouted to
        // goOrderFragment; otherwise the base title bar's listener stays.
        if (DataLink.isLowOrderDetailPage) {
            titleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goOrderFragment();
                }
            });
        }
        return titleBar;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        // Returns true for every key, so all key events are consumed here, not only back.
        return true;
    }

    /**
     * Same routing as the title bar arrow: order page while the flag is set, otherwise pop this
     * page.
     */
    public void back(){
        if (DataLink.isLowOrderDetailPage) {
            goOrderFragment();
        } else {
            popToBack();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_done;
    }

    @Override
    protected void initViews() {
        queryOrder = WidgetUtils.getMiniLoadingDialog(getContext(), "加载中");
        orderPresenter = new OrderPresenter(this);
        userPresenter = new UserPresenter(this);

        payText.setText("支付中......");
        payType = DataLink.CashierPayType;
        isVipOrder = (payType.getType() == CashierTypeEnum.VIP.getType()) ? true : false;
        // The first query waits 200 ms; later ones come from loadOrderState.
        handler.postDelayed(runnable, 200);
        loading.setVisibility(View.VISIBLE);
        loading.start();
    }

    @OnClick({R.id.backMain, R.id.export, R.id.orderDetail})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backMain:
                // Clears the flag that sends back presses to the order page before going home.
                DataLink.isLowOrderDetailPage = false;
                goHomeFragment();
                break;
            case R.id.export:

                // The export stops here if the permission is missing, or if a rationale should be
                // shown. It requests the permission with request code 0 and returns, so the tap
                // does not export.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED||
                        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //未授予权限
                    ActivityCompat.requestPermissions(getActivity(), new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 0);
                    return;
                }

                // afterImg holds a JSON object mapping a color key to an image string.
                Map<String, String> imgs = JsonUtil.fromJson(
                        DataLink.currentOrder.getAfterImg(), Map.class);

                exportDialog = WidgetUtils.getMiniLoadingDialog(getContext(), "导出中");
                exportDialog.show();
                List<String> imgList = new ArrayList<>();
                // Example: imgColor "blue" exports only imgs.get("blue"); imgColor "all" exports
                // every value in the map.
                if (!"all".equals(DataLink.currentOrder.getImgColor())) {
                    imgList.add(imgs.get(DataLink.currentOrder.getImgColor()));
                } else {
                    for (String key : imgs.keySet()) {
                        imgList.add(imgs.get(key));
                    }
                }
                // Hands the image list and the already shown dialog to DonwloadSaveImg.
                DonwloadSaveImg.donwloadImg(getContext(), imgList, exportDialog);
                break;
            case R.id.orderDetail:
                // Sets the flag so that back presses from this page afterwards go to the order
                // page.
                DataLink.isLowOrderDetailPage = true;
                ActivityUtils.startActivity(OrderDetailActivity.class);
                break;
        }
    }

    /**
     * Paid rule: a VIP order only at status exactly 2; a normal order at status 2 through 8
     * inclusive, so 1 or 9 keeps polling. If the status never reaches that range, a new query is
     * scheduled every 500 ms while the page is shown.
     */
    private void loadOrderState() {
        // An answer that arrives after the page has gone (views unbound) ends the polling.
        if (loading == null) {
            return;
        }
        boolean show = false;
        if (isVipOrder) {
            orderStatus = DataLink.currentVipOrder.getStatus();
            if (orderStatus == 2) {
                //充值成功
                show = true;
            }
        } else {
            orderStatus = DataLink.currentOrder.getStatus();
            if (orderStatus > 1 && orderStatus < 9) {
                //付款成功
                show = true;
            }
        }

        if (show) {
            loading.stop();
            // Drops any run still queued, so no further query follows a paid result.
            handler.removeCallbacks(runnable);
            loading.setVisibility(View.GONE);
            // Integer.valueOf(8).equals(...) yields false for a null pay type instead of failing
            // on unboxing. The user info reload is flagged for VIP orders and for pay type 8.
            if (isVipOrder || Integer.valueOf(8).equals(DataLink.currentOrder.getPayType())) {
                //重新加载用户信息
                DataLink.isLoadUserInfo = true;
            }
            payState.setImageResource(R.mipmap.pay_success);
            payText.setText("支付成功");
            orderDetail.setVisibility(isVipOrder ? View.GONE : View.VISIBLE);
            // Export appears only for a non-VIP order paid through the ELE_ORDER cashier type.
            export.setVisibility((!isVipOrder && payType.getType() == CashierTypeEnum.ELE_ORDER.getType()) ? View.VISIBLE : View.GONE);
            backMain.setVisibility(View.VISIBLE);
        } else {
            // Not paid yet: the next query runs after 500 ms.
            handler.postDelayed(runnable, 500);
        }
    }

    /**
     * Moves presenter results onto this handler's looper before they touch views. Code 4 and code
     * 6 both re-check the status, and code 6 also flags a user info reload. Code 100 carries an
     * error text.
     */
    private Handler orderHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            queryOrder.dismiss();
            switch (msg.what) {
                case 4:
                    loadOrderState();
                    break;
                case 6:
                    DataLink.isLoadUserInfo = true;
                    loadOrderState();
                    break;
                case 100:
                    XToastUtils.error((String)msg.obj);
                    break;
            }
        }
    };

    @Override
    public void failed(String errMsg) {
        Message message = new Message();
        message.what = 100;
        message.obj = errMsg;
        orderHandler.sendMessage(message);
    }

    /**
     * The result code becomes msg.what. Cases 4 and 6 ignore msg.obj and read the status from
     * DataLink instead.
     */
    @Override
    public void success(int code, Object object) {
        Message message = new Message();
        message.obj = object;
        message.what = code;
        orderHandler.sendMessage(message);
    }

    @Override
    public void onDestroyView() {
        // Leaving the page ends the polling.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }
}
