/*
 * Shows the details of the order held in DataLink.currentOrder and offers the actions that fit its
 * type and status. initViews reads that order, then loadOrderInfo fills the header fields and
 * calls loadOrderState, which picks the electronic or print layout, builds one row per size item
 * and sets status-dependent visibility. Each size row registers its image views in sizeParams
 * under the size id before requesting a bitmap, so the later successImg callback can find them.
 * Unpaid orders start a once-per-second countdown that, at zero, marks the order closed and
 * re-runs loadOrderState. Presenter results come back through success/failed and are dispatched by
 * the handler.
 */
package com.fenlato.klidphoto.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.activity.CashierActivity;
import com.fenlato.klidphoto.activity.SizeDetailActivity;
import com.fenlato.klidphoto.adapter.PhotoAdapter;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.enums.CashierTypeEnum;
import com.fenlato.klidphoto.presenter.HttpImg2Presenter;
import com.fenlato.klidphoto.presenter.OrderPresenter;
import com.fenlato.klidphoto.presenter.entity.Order;
import com.fenlato.klidphoto.presenter.entity.OrderPhotoSize;
import com.fenlato.klidphoto.presenter.entity.PhotoSize;
import com.fenlato.klidphoto.presenter.view.IHttpImg2View;
import com.fenlato.klidphoto.presenter.view.IOrderView;
import com.fenlato.klidphoto.utils.DateUtil;
import com.fenlato.klidphoto.utils.DonwloadSaveImg;
import com.fenlato.klidphoto.utils.Utils;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Page(anim = CoreAnim.none)
public class OrderDetailFragment extends BaseFragment implements IOrderView, IHttpImg2View {

    /**
     * Shared loading dialog: shown before each presenter request and dismissed by the handler when
     * any result or error arrives.
     */
    MiniLoadingDialog mLoadingDialog;
    @BindView(R.id.orderNumber)
    TextView orderNumber;
    @BindView(R.id.createTime)
    TextView createTime;
    @BindView(R.id.payTime)
    TextView payTime;
    @BindView(R.id.oldPrice)
    TextView oldPrice;
    @BindView(R.id.payPrice)
    TextView payPrice;
    /**
     * Cached copy of order.getStatus(), refreshed at the start of loadOrderInfo and
     * loadOrderState; loadLayoutVis and loadPhoto read it rather than the order.
     */
    int orderStatus = 1;
    @BindView(R.id.printOrderState)
    TextView printOrderState;
    @BindView(R.id.payType)
    TextView payType;
    @BindView(R.id.sizeList)
    LinearLayout sizeList;
    @BindView(R.id.printSurplusTime)
    TextView printSurplusTime;
    Order order;

    @BindView(R.id.totalPrintNum)
    TextView totalPrintNum;
    @BindView(R.id.overprintPrice)
    TextView overprintPrice;
    @BindView(R.id.elecSurplusTime)
    TextView elecSurplusTime;
    @BindView(R.id.elecOrderState)
    TextView elecOrderState;
    /**
     * Keeps its last value across reloads; in status 1 it is not reassigned, but the state text is
     * hidden in that case.
     */
    String orderStatusStr = "";
    @BindView(R.id.printOrderLayout)
    LinearLayout printOrderLayout;
    @BindView(R.id.elecOrderLayout)
    LinearLayout elecOrderLayout;
    @BindView(R.id.expressNumber)
    TextView expressNumber;
    @BindView(R.id.printOrderPrice)
    TextView printOrderPrice;
    @BindView(R.id.consigneeInfo)
    TextView consigneeInfo;
    @BindView(R.id.consigneeAddress)
    TextView consigneeAddress;
    @BindView(R.id.checkLogistics)
    LinearLayout checkLogistics;
    @BindView(R.id.confirmReceipt)
    LinearLayout confirmReceipt;
    @BindView(R.id.expressTitle)
    TextView expressTitle;
    @BindView(R.id.elecOrderStateLayout)
    LinearLayout elecOrderStateLayout;
    @BindView(R.id.printOrderStateLayout)
    LinearLayout printOrderStateLayout;
    @BindView(R.id.elecSurplusTimeLayout)
    LinearLayout elecSurplusTimeLayout;
    @BindView(R.id.consigneeInfoLayout)
    FrameLayout consigneeInfoLayout;
    @BindView(R.id.consigneeAddressLayout)
    FrameLayout consigneeAddressLayout;
    @BindView(R.id.expressInfoLayout)
    FrameLayout expressInfoLayout;
    @BindView(R.id.expressInfo)
    TextView expressInfo;
    @BindView(R.id.printSurplusTimeLayout)
    LinearLayout printSurplusTimeLayout;
    @BindView(R.id.elecSize)
    LinearLayout elecSize;
    @BindView(R.id.watchColor)
    LinearLayout watchColor;
    @BindView(R.id.expressLayout)
    FrameLayout expressLayout;
    @BindView(R.id.payTimeLayout)
    FrameLayout payTimeLayout;
    @BindView(R.id.payTypeLayout)
    FrameLayout payTypeLayout;
    RecyclerView photoList;
    MaterialDialog dialog;
    PhotoAdapter photoAdapter;
    ImageView closeDialog;
    OrderPresenter orderPresenter;
    @BindView(R.id.discountPrice)
    TextView discountPrice;
    @BindView(R.id.vipDiscount)
    FrameLayout vipDiscount;
    @BindView(R.id.reMake)
    LinearLayout reMake;
    @BindView(R.id.export)
    LinearLayout export;
    HttpImg2Presenter httpImg2Presenter;

    /**
     * When DataLink.isLowOrderDetailPage is set, the title bar's back arrow goes to
     * goOrderFragment instead of the default action, matching what back() does for the hardware
     * key.
     */
    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.getCenterText().setText("订单详情");
        titleBar.setBackgroundColor(getResources().getColor(R.color.dark_bg));
        titleBar.setLeftImageResource(R.mipmap.back_b);
        titleBar.getCenterText().setTextColor(getResources().getColor(R.color.title));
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

    /**
     * 监听返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so all key events are consumed here; only BACK triggers
        // navigation.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                back();
            }
            break;
        }
        return true;
    }

    /**
     * Shared by the title bar and the hardware back key so both leave the page the same way.
     */
    public void back() {
        if (DataLink.isLowOrderDetailPage) {
            goOrderFragment();
        } else {
            popToBack();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    protected void initViews() {
        mLoadingDialog = WidgetUtils.getMiniLoadingDialog(getContext(), "操作中");
        orderPresenter = new OrderPresenter(this);
        httpImg2Presenter = new HttpImg2Presenter(this);
        // Precondition: DataLink.currentOrder must be set before this page opens; loadOrderInfo
        // dereferences it at once.
        order = DataLink.currentOrder;
        loadOrderInfo();
    }

    private void loadOrderInfo() {
        orderStatus = order.getStatus();
        orderNumber.setText(order.getOrderNo());
        createTime.setText(order.getCreateTime());
        if (!StringUtils.isEmpty(order.getPayTime())) {
            payTime.setText(order.getPayTime());
        }
        oldPrice.setText(order.getPrice().toString());
        // The paid amount is shown only for statuses 2 to 8; for example, status 1 (unpaid) or 9
        // shows the list price in both price fields.
        payPrice.setText((orderStatus > 1 && orderStatus < 9 ? order.getPayPrice() : order.getPrice()).toString());
        loadOrderState();
    }

    /**
     * Can run more than once (for example, when a countdown expires), so it first clears both size
     * containers before inflating rows again.
     */
    private void loadOrderState() {
        orderStatus = order.getStatus();
        elecSize.removeAllViews();
        sizeList.removeAllViews();
        List<OrderPhotoSize> itemList = new Gson().fromJson(JsonUtil.toJson(order.getItems()), new TypeToken<List<OrderPhotoSize>>() {
        }.getType());
        loadLayoutVis(order.getOrderType());
        // An electronic order (type 1) shows only its first item, so an empty item list throws
        // here.
        if (order.getOrderType() == 1) {
            View sizeView = LayoutInflater.from(getContext()).inflate(R.layout.elec_size_photo_detail, null, false);
            if (sizeView != null) {
                loadSizeView(sizeView, order.getOrderType(), 0, itemList.get(0));
                elecSize.addView(sizeView);
            }
        } else {
            int totalNum = 0;
            int sizeIndex = 0;
            for (OrderPhotoSize item : itemList) {
                // One print row per item; sizeIndex counts only rows that were inflated, and
                // loadSizeView uses it to hide the divider on the first row.
                View sizeView = LayoutInflater.from(getContext()).inflate(R.layout.print_size_photo_detail, null, false);
                if (sizeView != null) {
                    loadSizeView(sizeView, order.getOrderType(), sizeIndex, item);
                    sizeIndex++;
                    totalNum += item.getNum();
                    sizeList.addView(sizeView);
                }
            }
            if (order.getExpressType() != null) {
                expressInfoLayout.setVisibility(View.VISIBLE);
                // Express type 2 shows the shipping fee, or "coupon used" when isUseFreight is 1;
                // any other non-null type is shown as free shipping.
                expressInfo.setText(order.getExpressType() == 2 ? (order.getIsUseFreight() != null && order.getIsUseFreight() == 1 ? "已用券" : "￥10.00") : "包邮");
            } else {
                expressInfoLayout.setVisibility(View.GONE);
            }
            totalPrintNum.setText(String.valueOf(totalNum));
            // Extra copies cost 5 each beyond the first, for example 3 copies give (3 - 1) * 5 =
            // "￥10.00"; with 0 or 1 copies the field keeps its layout text.
            if (totalNum > 1) {
                overprintPrice.setText("￥" + (totalNum - 1) * 5 + ".00");
            }
            if (order.getDiscountAmount() != null && !StringUtils.isEmpty(order.getDiscountAmount().toString())) {
                discountPrice.setText("-￥" + order.getDiscountAmount().toString());
                vipDiscount.setVisibility(View.VISIBLE);
            } else {
                vipDiscount.setVisibility(View.GONE);
            }
            printOrderPrice.setText(order.getPrice().toString());
        }
        // Payment details appear only for statuses 2 to 8; pay type codes 2, 3 and 8 map to
        // Alipay, WeChat Pay and points deduction, and other codes leave the text empty.
        if (orderStatus > 1 && orderStatus < 9) {
            payTypeLayout.setVisibility(View.VISIBLE);
            payTimeLayout.setVisibility(View.VISIBLE);
            String payTypeStr = "";
            if (order.getPayType() == 2) {
                payTypeStr = "支付宝支付";
            } else if (order.getPayType() == 3) {
                payTypeStr = "微信支付";
            } else if (order.getPayType() == 8) {
                payTypeStr = "积分抵扣";
            }
            payType.setText(payTypeStr);
        } else {
            payTypeLayout.setVisibility(View.GONE);
            payTimeLayout.setVisibility(View.GONE);
        }
        // The pay button is offered only while unpaid (1) and the remake button only once closed
        // (9), so an expired countdown swaps one for the other.
        pay.setVisibility(order.getStatus() == 1 ? View.VISIBLE : View.GONE);
        reMake.setVisibility(order.getStatus() == 9 ? View.VISIBLE : View.GONE);
    }

    /**
     * Reuses any existing parameter map for this size id, so a reload replaces its "imgList" entry
     * instead of adding a second map.
     */
    private void loadSizeView(View sizeView, Integer orderType, Integer sizeIndex, OrderPhotoSize photoSize) {
        Map<String, Object> param = sizeParams.get(photoSize.getSizeId());
        if (param == null) {
            param = new HashMap<>();
        }
        ((TextView) sizeView.findViewById(R.id.sizeName)).setText(photoSize.getSizeName());
        ((TextView) sizeView.findViewById(R.id.resolvingPower)).setText(photoSize.getResolvingPower());
        // Electronic rows show print and pixel sizes in separate fields; print rows combine them
        // as "w*h unit | w*h unit" and add the copy count.
        if (orderType == 1) {
            ((TextView) sizeView.findViewById(R.id.sizeMM)).setText(photoSize.getPrintWidth() + "*" + photoSize.getPrintHeight() + photoSize.getPrintUnit());
            ((TextView) sizeView.findViewById(R.id.sizePX)).setText(photoSize.getPixelWidth() + "*" + photoSize.getPixelHeight() + photoSize.getPixelUnit());
        } else {
            View lintView = sizeView.findViewById(R.id.line);
            if (sizeIndex == 0) {
                lintView.setVisibility(View.GONE);
            } else {
                lintView.setVisibility(View.VISIBLE);
            }
            ((TextView) sizeView.findViewById(R.id.sizeInfo)).setText(photoSize.getPrintWidth() + "*" + photoSize.getPrintHeight() + photoSize.getPrintUnit() + " | " + photoSize.getPixelWidth() + "*" + photoSize.getPixelHeight() + photoSize.getPixelUnit());
            ((TextView) sizeView.findViewById(R.id.num)).setText("" + photoSize.getNum());
        }
        // The tile count comes from the print width; a width that is not a whole number makes
        // Integer.parseInt throw NumberFormatException.
        param.put("imgList", addPhotoView(sizeView, getPrintNum(Integer.parseInt(photoSize.getPrintWidth()))));
        // Keyed by size id, so a later item with the same id replaces the image list stored for an
        // earlier one.
        sizeParams.put(photoSize.getSizeId(), param);
        // Called after the image list is stored, because the bitmap callback looks the list up in
        // sizeParams by the same id.
        loadPhoto(photoSize.getSizeId());
    }

    private void loadLayoutVis(int orderType) {
        elecOrderLayout.setVisibility(orderType == 1 ? View.VISIBLE : View.GONE);
        printOrderLayout.setVisibility(orderType == 1 ? View.GONE : View.VISIBLE);

        printOrderStateLayout.setVisibility(orderType == 1 ? View.GONE : View.VISIBLE);
        elecOrderStateLayout.setVisibility(orderType == 1 ? View.VISIBLE : View.GONE);
        elecOrderStateLayout.setVisibility(orderType == 1 ? View.VISIBLE : View.GONE);

        consigneeInfoLayout.setVisibility(orderType == 1 ? View.GONE : View.VISIBLE);
        consigneeAddressLayout.setVisibility(orderType == 1 ? View.GONE : View.VISIBLE);
        // The express number row is shown only for print orders past status 2 that carry a
        // non-empty express number.
        if (orderType != 1 && (orderStatus > 2) && !StringUtils.isEmpty(order.getExpressNumber())) {
            expressLayout.setVisibility(View.VISIBLE);
            expressNumber.setText(order.getExpressNumber());
        } else {
            expressLayout.setVisibility(View.GONE);
        }
        if (orderType == 1) {
            elecOrderState.setVisibility(orderStatus == 1 ? View.GONE : View.VISIBLE);
            elecSurplusTimeLayout.setVisibility(orderStatus == 1 ? View.VISIBLE : View.GONE);
            if (orderStatus == 1) {
                // currentSecond is computed by DateUtil from the creation time, shifted by 30
                // minutes, and the current time; the first message starts the countdown at once.
                currentSecond = DateUtil.getTwoSec(DateUtil.getPreMin(order.getCreateTime(), 30), DateUtil.getStringDate());
                elecTimeHandler.sendEmptyMessage(0);
            } else if (orderStatus == 4) {
                orderStatusStr = "交易完成";
            } else {
                orderStatusStr = "已关闭";
            }
            elecOrderState.setText(orderStatusStr);
        } else {
            printOrderState.setVisibility(orderStatus == 1 ? View.GONE : View.VISIBLE);
            printSurplusTimeLayout.setVisibility(orderStatus == 1 ? View.VISIBLE : View.GONE);
            if (orderStatus == 1) {
                currentSecond = DateUtil.getTwoSec(DateUtil.getPreMin(order.getCreateTime(), 30), DateUtil.getStringDate());
                printTimeHandler.sendEmptyMessage(0);
            } else if (orderStatus == 2) {
                orderStatusStr = "待发货";
            } else if (orderStatus == 3) {
                orderStatusStr = "已发货";
            } else if (orderStatus == 4) {
                orderStatusStr = "交易完成";
            } else {
                orderStatusStr = "已关闭";
            }
            printOrderState.setText(orderStatusStr);
            consigneeInfo.setText(order.getName() + "  " + order.getPhone());
            consigneeAddress.setText(order.getDetailAddress());
            // Logistics query and receipt confirmation are offered only when the status is 3.
            checkLogistics.setVisibility(order.getStatus() == 3 ? View.VISIBLE : View.GONE);
            confirmReceipt.setVisibility(order.getStatus() == 3 ? View.VISIBLE : View.GONE);
        }
        // Export appears for statuses 2 to 4, for both order types.
        export.setVisibility(order.getStatus() > 1 && order.getStatus() < 5 ? View.VISIBLE : View.GONE);
    }

    /**
     * Index 0 is always the main photoImg; the 8, 4 or 2 extra tiles follow, and only their
     * matching container is made visible. For example, printNum 4 gives a list of 5 views.
     */
    private List<ImageView> addPhotoView(View sizeView, int printNum) {
        LinearLayout layout1 = sizeView.findViewById(R.id.layout1);
        LinearLayout layout2 = sizeView.findViewById(R.id.layout2);
        LinearLayout layout3 = sizeView.findViewById(R.id.layout3);
        layout1.setVisibility(printNum == 8 ? View.VISIBLE : View.GONE);
        layout2.setVisibility(printNum == 4 ? View.VISIBLE : View.GONE);
        layout3.setVisibility(printNum == 2 ? View.VISIBLE : View.GONE);
        List<ImageView> imgList = new ArrayList<>();
        imgList.add((ImageView) sizeView.findViewById(R.id.photoImg));
        if (8 == printNum) {
            imgList.add((ImageView) sizeView.findViewById(R.id.img8_1));
            imgList.add((ImageView) sizeView.findViewById(R.id.img8_2));
            imgList.add((ImageView) sizeView.findViewById(R.id.img8_3));
            imgList.add((ImageView) sizeView.findViewById(R.id.img8_4));
            imgList.add((ImageView) sizeView.findViewById(R.id.img8_5));
            imgList.add((ImageView) sizeView.findViewById(R.id.img8_6));
            imgList.add((ImageView) sizeView.findViewById(R.id.img8_7));
            imgList.add((ImageView) sizeView.findViewById(R.id.img8_8));
        } else if (4 == printNum) {
            imgList.add((ImageView) sizeView.findViewById(R.id.img4_1));
            imgList.add((ImageView) sizeView.findViewById(R.id.img4_2));
            imgList.add((ImageView) sizeView.findViewById(R.id.img4_3));
            imgList.add((ImageView) sizeView.findViewById(R.id.img4_4));
        } else if (2 == printNum) {
            imgList.add((ImageView) sizeView.findViewById(R.id.img2_1));
            imgList.add((ImageView) sizeView.findViewById(R.id.img2_2));
        }
        return imgList;
    }

    /**
     * Width up to 31 gives 8 tiles, 32 to 41 gives 4, and above 41 gives 2; for example, width 35
     * yields 4. Every int falls into one branch, so the initial 8 never remains by default.
     */
    private Integer getPrintNum(int width) {
        Integer num = 8;
        if (width <= 31) {
            num = 8;
        } else if (width > 31 && width <= 41) {
            num = 4;
        } else if (width > 41) {
            num = 2;
        }
        return num;
    }

    /**
     * Closed orders (status 9) get a fixed placeholder image on every tile and no network request
     * is made.
     */
    private void loadPhoto(Integer sizeId) {
        if (orderStatus == 9) {
            Map<String, Object> param = sizeParams.get(sizeId);
            List<ImageView> imgList = (List<ImageView>) param.get("imgList");
            if (imgList != null) {
                for (ImageView img : imgList) {
                    img.setImageResource(R.mipmap.guoqi);
                }
            }
        } else {
            // afterImg is a JSON map from colour key to URL; when the image colour is "all", the
            // blue image is shown on the tiles and the watch-colour button reveals all colours.
            boolean viewColor = "all".equals(order.getImgColor());
            Map<String, String> map = JsonUtil.fromJson(order.getAfterImg(), Map.class);
            String photoColor = viewColor ? "blue" : order.getImgColor();
            watchColor.setVisibility(viewColor ? View.VISIBLE : View.GONE);
            String url = String.valueOf(map.get(photoColor));
            if (!StringUtils.isEmpty(url)) {
                // The size id travels with the request and comes back in successImg to route the
                // bitmap to the right row.
                httpImg2Presenter.getBitmap(url, sizeId);
            }
        }
    }

    /**
     * Ticks once a second while currentSecond is positive; the null check stops the chain once the
     * bound views are gone.
     */
    private Handler elecTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (elecSurplusTime != null) {
                if (currentSecond > 0) {
                    elecSurplusTime.setText(DateUtil.getTwoSecString(currentSecond));
                    currentSecond--;
                    elecTimeHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    // On expiry, the order is marked closed in place and a reload is flagged
                    // through DataLink, then this page redraws as status 9, which starts no new
                    // countdown.
                    DataLink.ifloadElecOrder = true;
                    order.setStatus(9);
                    loadOrderState();
                }
            }
        }
    };
    /**
     * Remaining seconds of the unpaid countdown, shared by both timer handlers; only one of them
     * runs for a given order type.
     */
    private int currentSecond;

    private Handler printTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (printSurplusTime != null) {
                if (currentSecond > 0) {
                    printSurplusTime.setText(DateUtil.getTwoSecString(currentSecond));
                    currentSecond--;
                    printTimeHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    // Same expiry path as the electronic timer, but it raises the print-order
                    // reload flag.
                    order.setStatus(9);
                    DataLink.ifloadPrintOrder = true;
                    loadOrderState();
                }
            }
        }
    };
    @BindView(R.id.pay)
    LinearLayout pay;

    @OnClick({R.id.checkLogistics, R.id.confirmReceipt, R.id.watchColor, R.id.copyOrderNumber,
            R.id.copyExpressNumber, R.id.pay, R.id.reMake, R.id.export})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.checkLogistics:
                mLoadingDialog.show();
                orderPresenter.queryOrder(order.getOrderNo());
                break;
            case R.id.confirmReceipt:
                mLoadingDialog.show();
                orderPresenter.confirmReceipt(order.getOrderNo());
                break;
            case R.id.watchColor:
                showColorPhotoDialog();
                break;
            case R.id.copyOrderNumber:
                Utils.copy(getContext(), order.getOrderNo());
                XToastUtils.info("复制成功");
                break;
            case R.id.copyExpressNumber:
                Utils.copy(getContext(), order.getExpressNumber());
                XToastUtils.info("复制成功");
                break;
            case R.id.pay:
                // Tells CashierActivity which kind of order it is paying for through DataLink
                // before starting it.
                DataLink.CashierPayType = order.getOrderType() == 1 ? CashierTypeEnum.ELE_ORDER : CashierTypeEnum.PRINT_ORDER;
                ActivityUtils.startActivity(CashierActivity.class);
                break;
            case R.id.reMake:
                // Uses the first raw item's sizeId; the returned PhotoSize reaches the handler and
                // opens SizeDetailActivity.
                orderPresenter.getPhotoSizeById(((Map<String, Object>) order.getItems().get(0)).get("sizeId"));
                break;
            case R.id.export:
                // 是否允许文件读写
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // If permission is missing, or the rationale check is true, this click only
                    // requests it and nothing is exported; the user has to tap again after
                    // granting.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x0000);

                } else {
                    // A separate local dialog, not the field, so the result handler does not
                    // dismiss it; it is handed to DonwloadSaveImg along with the links.
                    MiniLoadingDialog mLoadingDialog = WidgetUtils.getMiniLoadingDialog(getContext(), "导出中...");
                    mLoadingDialog.show();
                    Map<String, String> map = JsonUtil.fromJson(order.getAfterImg(), Map.class);
                    // For a single colour only that colour's URL is downloaded; for "all", every
                    // URL in the map is downloaded and this value is unused.
                    String url = String.valueOf(map.get("all".equals(order.getImgColor()) ? "blue" : order.getImgColor()));
                    List<String> links = new ArrayList<>();
                    if (!"all".equals(order.getImgColor())) {
                        links.add(url);
                    } else {
                        for (String key : map.keySet()) {
                            links.add(map.get(key));
                        }
                    }
                    DonwloadSaveImg.donwloadImg(getContext(), links, mLoadingDialog);
                }
                break;
        }
    }

    /**
     * Built as non-cancelable, so only the close icon set up in initColorView dismisses it.
     */
    public void showColorPhotoDialog() {
        dialog = new MaterialDialog.Builder(getActivity())
                .cancelable(false)
                .customView(R.layout.dialog_order_color_photo, false)
                .show();
        initColorView(dialog.getCustomView());
    }

    /**
     * Lists the images of every colour in afterImg side by side in a horizontal RecyclerView.
     */
    private void initColorView(View customView) {
        photoList = customView.findViewById(R.id.photoList);
        List<String> urlList = new ArrayList<>();
        Map<String, String> map = JsonUtil.fromJson(order.getAfterImg(), Map.class);
        for (String key : map.keySet()) {
            urlList.add(String.valueOf(map.get(key)));
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoList.setLayoutManager(linearLayoutManager);
        photoAdapter = new PhotoAdapter(urlList);
        photoList.setAdapter(photoAdapter);
        closeDialog = customView.findViewById(R.id.closeDialog);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Results are posted to the handler so that all UI changes run on the handler's looper; type
     * is the result code that the handler switches on.
     */
    @Override
    public void success(int type, Object obj) {
        Message msg = new Message();
        msg.obj = obj;
        msg.what = type;
        handler.sendMessage(msg);
    }

    @Override
    public void failed(String msg) {
        Message message = new Message();
        message.obj = msg;
        message.what = 100;
        handler.sendMessage(message);
    }

    @Override
    public void failedImg(String msg) {
        Message message = new Message();
        message.obj = msg;
        message.what = 100;
        handler.sendMessage(message);
    }

    @Override
    public void successImg(Bitmap bitmap, Object sizeId) {
        if (sizeId == null) {
            XToastUtils.error("证照加载失败");
            return;
        }
        loadPrintOrderPhoto(bitmap, (Integer) sizeId);
    }

    /**
     * The same bitmap is set on every tile of that size's row; an unknown size id is ignored.
     */
    private void loadPrintOrderPhoto(Bitmap bitmap, Integer sizeId) {
        Map<String, Object> param = sizeParams.get(sizeId);
        if (param != null) {
            List<ImageView> imgList = (List<ImageView>) param.get("imgList");
            if (imgList != null) {
                for (ImageView img : imgList) {
                    img.setImageBitmap(bitmap);
                }
            }
        }
    }

    Map<String, Object> size;

    /**
     * Size id to per-row parameters; currently only "imgList", the image views that receive the
     * downloaded bitmap.
     */
    Map<Integer, Map<String, Object>> sizeParams = new HashMap<>();

    /**
     * Bound to the looper of the thread that constructs the fragment; it dismisses the shared
     * loading dialog for any message before handling it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            switch (msg.what) {
                case 4:
                    // Copies the express number from DataLink.currentOrder, which is the same
                    // object as order unless DataLink is changed meanwhile.
                    Utils.copy(getContext(), DataLink.currentOrder.getExpressNumber());
                    XToastUtils.info("已复制快递单号");
                    break;
                case 5:
                    XToastUtils.info("确认成功");
                    // After receipt is confirmed, the dialog is shown again for the order-list
                    // request, and the next result dismisses it.
                    mLoadingDialog.show();
                    orderPresenter.orderList(1, 2);
                    break;
                case 9:
                    // The result object must be a PhotoSize; it is passed to SizeDetailActivity
                    // through DataLink.checkSize.
                    DataLink.checkSize = (PhotoSize) msg.obj;
                    ActivityUtils.startActivity(SizeDetailActivity.class);
                    break;
                case 100:
                    XToastUtils.error((String) msg.obj);
                    break;
            }
        }
    };
}
