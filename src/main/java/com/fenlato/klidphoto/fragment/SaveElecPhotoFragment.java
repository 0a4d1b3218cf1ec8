/*
 * Shows the chosen photo size and its electronic photo, lets the user choose a single-color or an
 * all-color version with optional points deduction, and then creates and pays the order. The
 * price, click and handler code share the selection state in fields: loadPrice sets payPrice,
 * color and the two checkboxes, and onCheckedChanged sets orderType. Inputs come from static
 * DataLink fields set elsewhere, and results are written back there for the cashier and pay-done
 * pages. Presenter callbacks become Messages, and the Handler either opens the cashier for a new
 * order or pays it with points.
 */
package com.fenlato.klidphoto.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.activity.CashierActivity;
import com.fenlato.klidphoto.activity.PayDoneActivity;
import com.fenlato.klidphoto.activity.VipCenterActivity;
import com.fenlato.klidphoto.adapter.PhotoAdapter;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.core.UserConstant;
import com.fenlato.klidphoto.enums.CashierTypeEnum;
import com.fenlato.klidphoto.enums.IntegralEnum;
import com.fenlato.klidphoto.presenter.HttpImgPresenter;
import com.fenlato.klidphoto.presenter.PhotoPresenter;
import com.fenlato.klidphoto.presenter.entity.PhotoSize;
import com.fenlato.klidphoto.presenter.view.IHttpImgView;
import com.fenlato.klidphoto.presenter.view.IPhotoView;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.SmoothCheckBox;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Page(anim = CoreAnim.none)
public class SaveElecPhotoFragment extends BaseFragment implements IHttpImgView, IPhotoView, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.sizeName)
    TextView sizeName;
    @BindView(R.id.sizeInfo)
    TextView sizeInfo;
    @BindView(R.id.resolvingPower)
    TextView resolvingPower;
    @BindView(R.id.fileSize)
    TextView fileSize;
    @BindView(R.id.payPrice)
    TextView tvPrice;
    @BindView(R.id.payOrder)
    LinearLayout payOrder;

    @BindView(R.id.integralDK)
    SwitchButton integralDK;
    @BindView(R.id.integralDesc)
    TextView integralDesc;

    @BindView(R.id.monochrome)
    SmoothCheckBox monochrome;
    @BindView(R.id.panchromatic)
    SmoothCheckBox panchromatic;

    @BindView(R.id.watchColor)
    LinearLayout watchColor;
    private PhotoSize size;

    @BindView(R.id.photoImg)
    ImageView photoImg;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.img5)
    ImageView img5;
    @BindView(R.id.img6)
    ImageView img6;
    @BindView(R.id.img7)
    ImageView img7;
    @BindView(R.id.img8)
    ImageView img8;
    /**
     * The list prices are strings because payPrice is copied from them and later parsed with new
     * BigDecimal when the order is created.
     */
    private String monochromePrice = "3.00";
    private String panchromaticPrice = "6.00";
    /**
     * initViews replaces this through loadPrice(1) before anything reads it, so the initial "6" is
     * never shown or charged.
     */
    private String payPrice = "6";
    /**
     * Key of the chosen color in makePhotoRes.getImgAfter(), or "all" once the all-color version
     * is chosen; it is sent with the order and read by loadPhoto.
     */
    private String color;

    /**
     * 颜色样张dialog
     */
    MaterialDialog dialog;
    RecyclerView photoList;
    PhotoAdapter photoAdapter;
    ImageView closeDialog;

    //http
    PhotoPresenter photoPresenter;
    HttpImgPresenter httpImgPresenter;
    LoadingDialog mLoadingDialogCreateOrder;

    /**
     * 1 for a cash order and 2 for a points order; createOrder receives orderType - 1, that is 0
     * or 1, and handler case 3 tests for 2.
     */
    private int orderType = 1;

    /**
     * Copied once when the fragment is constructed, so loadView, the switch logic and the handler
     * checks never see later changes to UserConstant.integral.
     */
    int integral = UserConstant.integral;

    @Override
    protected void initViews() {
        // VIP users do not see the card; onResume repeats this check.
        vipCard.setVisibility(UserConstant.checkVip() ? View.GONE : View.VISIBLE);
        photoPresenter = new PhotoPresenter(this);
        httpImgPresenter = new HttpImgPresenter(this);
        mLoadingDialogCreateOrder = WidgetUtils.getLoadingDialog(getContext(), "操作中");
        // loadPhoto uses color as the key into getImgAfter(), so it is set before that call.
        color = DataLink.selectColor;
        integralDK.setOnCheckedChangeListener(this);
        loadView();
        // Starts on the single-color option; if the switch is already on, payPrice becomes "0"
        // instead of the list price.
        loadPrice(1);
        loadPhoto();
        size = DataLink.checkSize;
        // When no size was chosen, the four text views keep their layout text.
        if (size != null) {
            sizeName.setText(size.getName());
            fileSize.setText(size.getFileSize());
            // For example, print 35 by 45 with unit mm and pixels 295 by 413 with unit px give
            // "35*45mm | 295*413px".
            sizeInfo.setText(size.getPrintWidth() + "*" + size.getPrintHeight() + "" + size.getPrintUnit() + " | " + size.getPixelWidth() + "*" + size.getPixelHeight() + "" + size.getPixelUnit());
            resolvingPower.setText(size.getResolvingPower());
        }

    }

    /**
     * 初始化积分抵扣说明
     */
    private void loadView() {
        // M and P are the points needed to deduct a single-color and an all-color photo. Below M
        // the switch is disabled; from M up it is enabled, and the hint differs below and above P.
        // With M 30, P 60 and 45 points, the second hint is appended.
        Integer M = IntegralEnum.MONOCHROME.getIntegral();
        Integer P = IntegralEnum.PANCHROMATIC.getIntegral();
        String ctx = "(您当前有" + integral + "积分,";
        if (integral < M) {
            integralDK.setEnabled(false);
            ctx += getResources().getString(R.string.integralDK1);
        } else if (integral >= M && integral < P) {
            integralDK.setEnabled(true);
            ctx += getResources().getString(R.string.integralDK2);
        } else if (integral >= P) {
            integralDK.setEnabled(true);
            ctx += getResources().getString(R.string.integralDK3);
        }
        ctx += ")";
        integralDesc.setText(ctx);
    }

    /**
     * 加载电子照
     */
    private void loadPhoto() {
        // With no clothes result, the preview is the plain photo in the current color, found by
        // color in getImgAfter(), and an empty or missing URL loads nothing. After a clothes
        // change, the one clothes picture is loaded instead. The bitmap comes back through
        // successImg or failedImg.
        if (DataLink.makeClothesRes == null) {
            String imgUrl = DataLink.makePhotoRes.getImgAfter().get(color);
            if (!StringUtils.isEmpty(imgUrl)) {
                httpImgPresenter.getBitmap(imgUrl);
            }
        } else {
            httpImgPresenter.getBitmap(DataLink.makeClothesRes.getPic());
        }
    }

    /**
     * 根据所选类型（1 单色，2 全色）设置价格和颜色
     */
    private void loadPrice(int index) {
        // Index 1 picks the single-color price and the selected color; index 2 picks the all-color
        // price and "all". With the switch on, the price is "0" either way. The checkboxes always
        // mirror index. For example, loadPrice(2) with the switch off gives payPrice "6.00", color
        // "all" and only panchromatic checked.
        payPrice = index == 1 ? monochromePrice : panchromaticPrice;
        if (integralDK.isChecked()) {
            payPrice = "0";
        }
        tvPrice.setText(payPrice);
        color = index == 1 ? DataLink.selectColor : "all";
        monochrome.setChecked(index == 1);
        panchromatic.setChecked(index == 2);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //积分抵扣
        if (integralDK.isChecked()) {
            orderType = 2;
            if (integral < IntegralEnum.PANCHROMATIC.getIntegral()) {
                loadPrice(1);
            } else {
                //检测是否进行了换装
                if (DataLink.makeClothesRes == null) {
                    loadPrice(2);
                } else {
                    loadPrice(1);
                }
            }
        } else {
            orderType = 1;
            loadPrice(1);
        }


    }


    @OnClick({R.id.payOrder, R.id.goVip, R.id.monochrome, R.id.panchromatic, R.id.watchColor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.payOrder:
                DataLink.isDownPageCashierPage = true;
                // An order created by an earlier tap is reused: the cashier opens with it and no
                // new order is requested.
                if (DataLink.isCreateOrderDone) {
                    DataLink.CashierPayType = CashierTypeEnum.ELE_ORDER;
                    ActivityUtils.startActivity(CashierActivity.class);
                    return;
                }
                DataLink.isCreateOrderDone = false;
                // The loading dialog stays up until the handler gets the createOrder outcome.
                mLoadingDialogCreateOrder.show();
                Long photoId = 0l;
                Map<String, String> map = new HashMap<>();
                //判断用户人像图片是原始图还是换装后的图
                if (StringUtils.isEmpty(DataLink.selectClothes)) {
                    photoId = DataLink.makePhotoRes.getPicId();
                    map = DataLink.makePhotoRes.getImgAfter();
                } else {
                    photoId = DataLink.makeClothesRes.getPicId();
                    map.put(color, DataLink.makeClothesRes.getPic());
                }
                // payPrice is "0" whenever the points switch is on, so points orders are created
                // with a zero price.
                BigDecimal price = new BigDecimal(payPrice);
                // An empty key is sent when there is no clothes result.
                String clothesKey = DataLink.makeClothesRes != null ? DataLink.makeClothesRes.getClothesKey() : "";
                DataLink.orderType = 1;
                // orderType - 1 turns 1 and 2 into 0 and 1 for the request. Handler cases 3 and
                // 103 react to the outcome.
                photoPresenter.createOrder(1, color, clothesKey, photoId, orderType - 1, DataLink.makePhotoRes.getImgBefore(), map, DataLink.checkSize.getSizeId(), price);
                break;
            case R.id.goVip:
                ActivityUtils.startActivity(VipCenterActivity.class);
                break;
            case R.id.monochrome:
                // This choice is never refused; it switches to single-color, at price 0 if the
                // switch is on.
                loadPrice(1);
                break;
            case R.id.panchromatic:
                // With deduction on, the choice is refused when points are below the all-color
                // cost. With it off, it is refused after a clothes change, which has one color
                // only.
                if (integralDK.isChecked()) {
                    if (integral < IntegralEnum.PANCHROMATIC.getIntegral()) {
                        XToastUtils.info("积分不足");
                        return;
                    }
                } else {
                    if (DataLink.makeClothesRes != null) {
                        XToastUtils.info("换装后只有一种颜色");
                        return;
                    }
                }
                loadPrice(2);
                break;
            case R.id.watchColor:
                showColorPhotoDialog();
                break;
        }
    }

    public void showColorPhotoDialog() {
        // A new dialog is built on every tap and replaces the field. cancelable(false) stops back
        // presses and outside taps from closing it, so the close icon set up in initColorView is
        // the way out.
        dialog = new MaterialDialog.Builder(getActivity()).cancelable(false).customView(R.layout.dialog_size_color_photo, false).show();
        initColorView(dialog.getCustomView());
    }

    private void initColorView(View customView) {
        photoList = (RecyclerView) customView.findViewById(R.id.photoList);
        List<String> colorPhoto = new ArrayList<>();
        // Without a clothes change, the sample list holds every color version from getImgAfter();
        // after one, it holds only the clothes picture.
        if (DataLink.makeClothesRes == null) {
            colorPhoto = new ArrayList<>(DataLink.makePhotoRes.getImgAfter().values());
        } else {
            colorPhoto.add(DataLink.makeClothesRes.getPic());
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The samples scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoList.setLayoutManager(linearLayoutManager);
        photoList.setAdapter(photoAdapter = new PhotoAdapter(colorPhoto));
        closeDialog = (ImageView) customView.findViewById(R.id.closeDialog);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * A Handler built with no Looper argument uses the Looper of the thread that constructs the
     * fragment. Presenter results therefore reach these views on that thread, whatever thread the
     * callback ran on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // success(opt) posts opt and failed(opt) posts opt + 100, so 103 and 104 are the
            // failures of 3 and 4. failedImg posts 100.
            switch (msg.what) {
                case 3:
                    if (orderType == 2) {
                        // When points cover the whole price, pay with points instead of opening
                        // the cashier. The loading dialog stays shown until case 4 or 104, or is
                        // dismissed here when the points do not cover the chosen type.
                        if ("0".equals(payPrice)) {
                            //禁止跳转收银台
                            DataLink.isDownPageCashierPage = false;
                            // Only the box for the current choice is checked against its cost. A
                            // shortfall ends on the order page without paying.
                            if (monochrome.isChecked() && integral < IntegralEnum.MONOCHROME.getIntegral()) {
                                mLoadingDialogCreateOrder.dismiss();
                                XToastUtils.error("支付失败, 积分不住" + IntegralEnum.MONOCHROME.getIntegral());
                                goOrderFragment();
                                return;
                            } else if (panchromatic.isChecked() && integral < IntegralEnum.PANCHROMATIC.getIntegral()) {
                                mLoadingDialogCreateOrder.dismiss();
                                XToastUtils.error("支付失败, 积分不住" + IntegralEnum.PANCHROMATIC.getIntegral());
                                goOrderFragment();
                                return;
                            }
                            photoPresenter.integratePay(DataLink.currentOrder.getOid());
                            return;
                        }
                    }
                    // This is the cash path, or a points order whose price is not "0". The order
                    // is marked done so the next pay tap reuses it, and the cashier opens for it.
                    mLoadingDialogCreateOrder.dismiss();
                    DataLink.isCreateOrderDone = true;
                    DataLink.ifloadElecOrder = true;
                    DataLink.CashierPayType = CashierTypeEnum.ELE_ORDER;
                    ActivityUtils.startActivity(CashierActivity.class);
                    break;
                // The points payment succeeded, so the pay-done page opens.
                case 4:
                    mLoadingDialogCreateOrder.dismiss();
                    DataLink.isLowOrderDetailPage = true;
                    DataLink.CashierPayType = CashierTypeEnum.ELE_ORDER;
                    ActivityUtils.startActivity(PayDoneActivity.class);
                    break;
                // The points payment failed: the user sees an error and goes to the order page.
                case 104:
                    mLoadingDialogCreateOrder.dismiss();
                    XToastUtils.error("积分抵扣失败");
                    goOrderFragment();
                    break;
                case 103:
                    mLoadingDialogCreateOrder.dismiss();
                    XToastUtils.error((String) msg.obj);
                    break;
                // An image load error only shows a toast and leaves the loading dialog alone.
                case 100:
                    XToastUtils.error((String) msg.obj);
                    break;
            }

        }
    };

    @Override
    public void success(int opt) {
        // The operation code is passed unchanged so the handler can tell the presenters' results
        // apart.
        Message message = new Message();
        message.what = opt;
        handler.sendMessage(message);
    }

    @Override
    public void failed(int opt, String errMsg) {
        Message msg = new Message();
        // Adding 100 keeps failure codes apart from the success codes.
        msg.what = opt + 100;
        msg.obj = errMsg;
        handler.sendMessage(msg);
    }


    @Override
    public void successImg(Bitmap img) {
        // The same bitmap fills the main preview and all eight thumbnails. Unlike the other
        // callbacks, this one sets the views directly rather than going through the handler.
        photoImg.setImageBitmap(img);
        img1.setImageBitmap(img);
        img2.setImageBitmap(img);
        img3.setImageBitmap(img);
        img4.setImageBitmap(img);
        img5.setImageBitmap(img);
        img6.setImageBitmap(img);
        img7.setImageBitmap(img);
        img8.setImageBitmap(img);
    }

    @Override
    public void failedImg(String errMsg) {
        Message msg = new Message();
        msg.what = 100;
        msg.obj = errMsg;
        handler.sendMessage(msg);
    }

    @Override
    protected TitleBar initTitle() {
        // Keeps the base title bar and sets its title, dark background, title color and back icon.
        TitleBar titleBar = super.initTitle();
        titleBar.getCenterText().setText("保存电子照");
        titleBar.setBackgroundColor(getResources().getColor(R.color.dark_bg));
        titleBar.setLeftImageResource(R.mipmap.back_b);
        titleBar.getCenterText().setTextColor(getResources().getColor(R.color.title));
        return titleBar;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_save_elec_photo;
    }

    @BindView(R.id.vipCard)
    FrameLayout vipCard;

    @Override
    public void onResume() {
        // Refreshes the VIP card each time the page comes back, so a VIP status change made on
        // another screen is shown.
        super.onResume();
        vipCard.setVisibility(UserConstant.checkVip() ? View.GONE : View.VISIBLE);
    }
}
