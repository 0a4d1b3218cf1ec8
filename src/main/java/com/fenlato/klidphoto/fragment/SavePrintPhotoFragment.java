/*
 * Builds the print-order screen for a finished ID photo. It shows one row per chosen print size
 * with a copy counter, a delivery address, express or coupon choices, and a running price.
 * initViews sets up presenters and starts the address, coupon, size and price loads. Presenter
 * callbacks are posted as Message codes to a Handler, which updates the screen. Per-size counts
 * live in sizeParams, and totalPrintNum mirrors their sum. loadPrice turns the current state into
 * the payPrice string, and the pay action sends that string with the size list to createPrintOrder
 * before opening the cashier.
 */
package com.fenlato.klidphoto.fragment;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.activity.AddressActivity;
import com.fenlato.klidphoto.activity.CashierActivity;
import com.fenlato.klidphoto.activity.CouponActivity;
import com.fenlato.klidphoto.activity.VipCenterActivity;
import com.fenlato.klidphoto.adapter.MorePhotoSizeAdapter;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.core.UserConstant;
import com.fenlato.klidphoto.enums.CashierTypeEnum;
import com.fenlato.klidphoto.presenter.HttpImg2Presenter;
import com.fenlato.klidphoto.presenter.PhotoPresenter;
import com.fenlato.klidphoto.presenter.PhotoSizePresenter;
import com.fenlato.klidphoto.presenter.UserPresenter;
import com.fenlato.klidphoto.presenter.entity.PhotoSizeMore;
import com.fenlato.klidphoto.presenter.entity.UserAddress;
import com.fenlato.klidphoto.presenter.entity.UserCoupon;
import com.fenlato.klidphoto.presenter.view.IHttpImg2View;
import com.fenlato.klidphoto.presenter.view.IPhotoSizeView;
import com.fenlato.klidphoto.presenter.view.IPhotoView;
import com.fenlato.klidphoto.presenter.view.IUserView;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.SmoothCheckBox;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Page(anim = CoreAnim.none)
public class SavePrintPhotoFragment extends BaseFragment implements IHttpImg2View,IPhotoView,IPhotoSizeView , IUserView{

    AlertDialog dialog;
    @BindView(R.id.payPrice)
    TextView tvPrice;
    @BindView(R.id.payOrder)
    LinearLayout payOrder;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.addressPhone)
    TextView addressPhone;
    @BindView(R.id.addressName)
    TextView addressName;
    @BindView(R.id.noAddress)
    LinearLayout noAddress;
    @BindView(R.id.addressInfo)
    FrameLayout addressInfo;
    LinearLayout chooesSize;
    @BindView(R.id.vipCard)
    FrameLayout vipCard;
    RecyclerView sizeList;
    @BindView(R.id.chooseSizeList)
    LinearLayout chooseSizeList;
    @BindView(R.id.couponText)
    TextView couponText;
    @BindView(R.id.couponLayout)
    FrameLayout couponLayout;
    @BindView(R.id.overprintPriceText)
    TextView overprintPriceText;
    @BindView(R.id.overprintPriceTextLayout)
    LinearLayout overprintPriceTextLayout;
    @BindView(R.id.overprintLayout)
    FrameLayout overprintLayout;
    @BindView(R.id.firstEditionPriceText)
    TextView firstEditionPriceText;
    @BindView(R.id.firstEditionPriceTextLayout)
    LinearLayout firstEditionPriceTextLayout;
    @BindView(R.id.expressPriceText)
    TextView expressPriceText;
    @BindView(R.id.expressPriceTextLayout)
    LinearLayout expressPriceTextLayout;
    /**
     * Prices are kept as whole-yuan strings because loadPrice parses them with Integer.valueOf and
     * concatenates them into labels with ".00" appended.
     */
    private String firstEditionPrice = "25";
    private String overprintPrice = "5";
    /**
     * An empty expressPrice means no paid express; loadCouponCheck sets it to "10" only for option
     * 1.
     */
    private String expressPrice = "";
    /**
     * Holds the final amount as text, for example "40.5" after the member discount; the pay action
     * parses it with new BigDecimal.
     */
    private String payPrice = "25";
    private String color;
    @BindView(R.id.oldPrice)
    TextView oldPrice;
    @BindView(R.id.chooseCoupon)
    SmoothCheckBox chooseCoupon;
    @BindView(R.id.chooseExpressSF)
    SmoothCheckBox chooseExpressSF;
    @BindView(R.id.chooseExpress)
    SmoothCheckBox chooseExpress;

    MiniLoadingDialog mLoadingDialogCreateOrder;
    MiniLoadingDialog mLoadingDialogLoadData;
    UserPresenter userPresenter;
    PhotoPresenter photoPresenter;
    HttpImg2Presenter httpImgPresenter;
    PhotoSizePresenter photoSizePresenter;

    /**
     * Total copies across all size rows; it starts at the number of rows, since each row starts at
     * 1, and each +/- tap moves it by one.
     */
    private Integer totalPrintNum = 1;
    private Integer freightId = 0;      //使用运费券 id
    private Integer isUseFreight = 0;   //0不使用  1使用运费券
    private Integer expressType = 1;    //下单时的快递类型
    private UserCoupon coupon = null;   //优惠券

    List<PhotoSizeMore> normalSize = null;
    MorePhotoSizeAdapter morePhotoSizeAdapter;
    /**
     * Keyed by sizeId; each value holds "printNum" (Integer copy count), "pieces" (photos per
     * sheet) and "imgList" (the row's ImageViews that receive the downloaded bitmap).
     */
    Map<Integer, Map<String,Object>> sizeParams = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_save_print_photo;
    }

    @Override
    protected void initViews() {
        // Members do not see the membership promotion card; onResume repeats this check so the
        // card hides after joining.
        vipCard.setVisibility(UserConstant.checkVip()? View.GONE:View.VISIBLE);
        userPresenter = new UserPresenter(this);
        photoPresenter = new PhotoPresenter(this);
        httpImgPresenter = new HttpImg2Presenter(this);
        photoSizePresenter = new PhotoSizePresenter(this);
        // Both loading dialogs must exist before initAddress, which shows mLoadingDialogLoadData
        // right away.
        mLoadingDialogCreateOrder = WidgetUtils.getMiniLoadingDialog(getContext(),"操作中");
        mLoadingDialogLoadData = WidgetUtils.getMiniLoadingDialog(getContext(), "加载中");

        // color must be read before loadChooseSize, because loadPhoto uses it to pick the image
        // URL for each row.
        color = DataLink.selectColor;
        initAddress();
        loadCoupon();
        loadChooseSize(DataLink.currentPrintChooseSizes);
        loadPrice();
    }

    /**
     * Members get their coupon list asynchronously; the answer comes back as Handler message 10,
     * which picks the coupon or plain express. Non-members skip the coupon block and go straight
     * to plain express.
     */
    private void loadCoupon(){
        if(UserConstant.checkVip()){
            userPresenter.coupontList(0);
        }else{
            couponLayout.setVisibility(View.GONE);
            loadCouponCheck(2);
            expressType = 1;
        }
    }

    /**
     * position 1 is the checkbox priced at 10 yuan, 2 the free plain express, 3 the freight
     * coupon. Options 1 and 3 send expressType 2 and option 2 sends 1. Only option 3 sets
     * isUseFreight to 1.
     */
    private void loadCouponCheck(int position){
        chooseExpressSF.setChecked(position == 1);
        chooseExpress.setChecked(position == 2);
        chooseCoupon.setChecked(position == 3);
        if(position == 2){
            expressType = 1;
        }else{
            expressType = 2;
            // isUseFreight is cleared before the coupon case sets it again, so switching from the
            // coupon to option 1 stops sending the coupon flag.
            isUseFreight = 0;   //没选择快递券
            if(position == 3){
                if(coupon != null){
                    // freightId keeps its last value when coupon is null, while isUseFreight still
                    // becomes 1.
                    freightId = coupon.getCid();
                }
                isUseFreight = 1;   //选择了快递券
            }
        }

        // For example, option 1 adds 10 to the total in loadPrice. Options 2 and 3 leave
        // expressPrice empty, so no express line is shown.
        expressPrice =  position == 1?"10":"";
        loadPrice();    //加载下价格
    }

    /**
     * Rebuilds every size row from scratch, so all counts return to 1 whenever the chosen sizes
     * change.
     */
    private void loadChooseSize(List<PhotoSizeMore> chooseSizes){
        chooseSizeList.removeAllViews();
        // sizeParams is cleared first, so the lookup below finds a map only when the list repeats
        // a sizeId. The later row then reuses that map and its values replace the earlier row's.
        sizeParams.clear();
        int i = 0;
        for(PhotoSizeMore size: chooseSizes){
            View view = LayoutInflater.from(getContext()).inflate(R.layout.more_print_size_photo, null, false);
            if(view != null){
                Map<String,Object> sizeParam = sizeParams.get(size.getSizeId());
                if(sizeParam == null){
                    sizeParam = new HashMap<>();
                }
                View line = view.findViewById(R.id.line);
                // The divider is hidden only on the first row so the list has no leading line.
                if(i == 0){
                    line.setVisibility(View.GONE);
                }else{
                    line.setVisibility(View.VISIBLE);
                }

                TextView sizeName = view.findViewById(R.id.sizeName);
                sizeName.setText(size.getName());
                TextView sizeInfo = view.findViewById(R.id.sizeInfo);
                sizeInfo.setText(size.getPrintWidth() + "*" + size.getPrintHeight() + size.getPrintUnit());
                TextView num = view.findViewById(R.id.num);
                num.setText("1");  //默认1
                sizeParam.put("printNum",1);    //默认1
                // Integer.parseInt throws if the print width is not a plain integer. For example,
                // a width of 25 gives 8 photos per sheet.
                Integer pieces = getPrintNum(Integer.parseInt(size.getPrintWidth()));
                sizeParam.put("pieces",pieces);
                LinearLayout pieces_1 = view.findViewById(R.id.layout1);
                LinearLayout pieces_2 = view.findViewById(R.id.layout2);
                LinearLayout pieces_3 = view.findViewById(R.id.layout3);
                // Only the layout matching the piece count (8, 4 or 2) stays visible; the other
                // two are hidden.
                pieces_1.setVisibility(Integer.valueOf(8).equals(pieces)? View.VISIBLE: View.GONE);
                pieces_2.setVisibility(Integer.valueOf(4).equals(pieces)? View.VISIBLE: View.GONE);
                pieces_3.setVisibility(Integer.valueOf(2).equals(pieces)? View.VISIBLE: View.GONE);

                // The large preview image is always first in imgList, followed by the small copies
                // of the chosen layout, so one bitmap fills them all in successImg.
                List<ImageView> imgList = new ArrayList<>();
                ImageView img = view.findViewById(R.id.photoImg);
                imgList.add(img);
                if(Integer.valueOf(8).equals(pieces)){
                    imgList.add(view.findViewById(R.id.img8_1));
                    imgList.add(view.findViewById(R.id.img8_2));
                    imgList.add(view.findViewById(R.id.img8_3));
                    imgList.add(view.findViewById(R.id.img8_4));
                    imgList.add(view.findViewById(R.id.img8_5));
                    imgList.add(view.findViewById(R.id.img8_6));
                    imgList.add(view.findViewById(R.id.img8_7));
                    imgList.add(view.findViewById(R.id.img8_8));
                }else if(Integer.valueOf(4).equals(pieces)){
                    imgList.add(view.findViewById(R.id.img4_1));
                    imgList.add(view.findViewById(R.id.img4_2));
                    imgList.add(view.findViewById(R.id.img4_3));
                    imgList.add(view.findViewById(R.id.img4_4));
                }else if(Integer.valueOf(2).equals(pieces)){
                    imgList.add(view.findViewById(R.id.img2_1));
                    imgList.add(view.findViewById(R.id.img2_2));
                }
                sizeParam.put("imgList",imgList);

                TextView tvNum = view.findViewById(R.id.num);
                LinearLayout reduce = view.findViewById(R.id.reduce);
                LinearLayout plus = view.findViewById(R.id.plus);
                reduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The map is looked up by sizeId at click time rather than captured, so
                        // the listener sees the counts stored after later changes.
                        Map<String,Object> sizeParam1 = sizeParams.get(size.getSizeId());
                        if(sizeParam1 != null){
                            Integer printNum = (Integer) sizeParam1.get("printNum");
                            // A count of 0 is the floor; reduce is also disabled when the count
                            // reaches 0, so extra taps are ignored.
                            if(printNum == 0) return;
                            printNum = printNum - 1;
                            plus.setEnabled(true);
                            if(printNum == 0){
                                reduce.setEnabled(false);
                            }

                            sizeParam1.put("printNum",printNum);
                            tvNum.setText(printNum+"");
                            sizeParams.put(size.getSizeId(),sizeParam1);

                            // Only the running total is changed by one, not recounted from all
                            // rows. It stays correct as long as every count change goes through
                            // these two listeners.
                            loadTotalPrintNum(false); //计算价格
                        }
                    }
                });

                plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String,Object> sizeParam1 = sizeParams.get(size.getSizeId());
                        if(sizeParam1 != null){
                            Integer printNum = (Integer) sizeParam1.get("printNum");
                            // Taps are ignored at 10 or more, and the plus button is disabled once
                            // the count reaches 9.
                            if(printNum >= 10) return;
                            printNum = printNum + 1;
                            reduce.setEnabled(true);
                            if(printNum == 9){
                                plus.setEnabled(false);
                            }

                            sizeParam1.put("printNum",printNum);
                            tvNum.setText(printNum+"");
                            sizeParams.put(size.getSizeId(),sizeParam1);

                            loadTotalPrintNum(true); //计算价格
                        }
                    }
                });

                // The map must be stored before loadPhoto, since the bitmap callback finds its
                // ImageViews through sizeParams using the sizeId passed as the request tag.
                sizeParams.put(size.getSizeId(),sizeParam);
                loadPhoto(size.getSizeId());
                chooseSizeList.addView(view);
                i++;
            }
        }
        // Each new row starts with one copy, so the total equals the number of rows, for example 3
        // sizes gives 3.
        totalPrintNum = chooseSizes.size();
        loadPrice();
    }

    private void loadTotalPrintNum(boolean plus){
        // The pre-increment updates the field and returns the new value, so the assignment keeps
        // the changed total.
        totalPrintNum = plus? ++totalPrintNum: --totalPrintNum;
        loadPrice();
    }

    /**
     * The clothes picture is used when a clothes result exists; otherwise the picture for the
     * selected color comes from the plain photo result. An empty URL skips the request, so that
     * row keeps no image.
     */
    private void loadPhoto(Integer sizeId){
        if(DataLink.makeClothesRes == null){
            String imgUrl = DataLink.makePhotoRes.getImgAfter().get(color);
            if(!StringUtils.isEmpty(imgUrl)){
                httpImgPresenter.getBitmap(imgUrl,sizeId);
            }
        }else{
            httpImgPresenter.getBitmap(DataLink.makeClothesRes.getPic(),sizeId);
        }

    }

    /**
     * Maps print width to photos per sheet: 31 or less gives 8, 32 to 41 gives 4, above 41 gives
     * 2.
     */
    private Integer getPrintNum(int wid){
        if(wid <= 31) return 8;
        if(wid > 31 && wid <= 41) return 4;
        if(wid > 41) return 2;
        return 8;
    }

    private void initAddress(){
        // The dialog is dismissed when Handler message 8 (address loaded) or 100 (failure)
        // arrives.
        mLoadingDialogLoadData.show();
        userPresenter.queryAddress();
    }

    /**
     * The first copy costs firstEditionPrice and each further copy costs 5. Express is added, then
     * members pay 90%. For example, 3 copies with option 1: 25 + (3-1)*5 + 10 = 45. A member then
     * sees 40.5 with 45 struck through, and a non-member sees 45.
     */
    private void loadPrice(){
        boolean isMoreOne = totalPrintNum > 1 ? true:false;
        int fPrice = Integer.valueOf(firstEditionPrice);
        Double oPrice = 0d;
        if(isMoreOne){
            overprintLayout.setVisibility(View.VISIBLE);
            oPrice = Double.valueOf((totalPrintNum - 1)*5);
            // The extra-copy fee is folded into fPrice as an int, so the discount below applies to
            // the full sum.
            fPrice = fPrice + (int)oPrice.doubleValue();
        }else{
            overprintLayout.setVisibility(View.GONE);
        }
        firstEditionPriceTextLayout.setVisibility(View.VISIBLE);
        firstEditionPriceText.setText("￥"+firstEditionPrice+".00");
        overprintPriceTextLayout.setVisibility(isMoreOne?View.VISIBLE:View.GONE);
        if(isMoreOne) {
            overprintPriceTextLayout.setVisibility(View.VISIBLE);
            overprintPriceText.setText("￥"+(totalPrintNum -1)*5+".00");
        }

        // With no express fee, neither the express line nor its amount is added.
        boolean isNoPayExpress = StringUtils.isEmpty(expressPrice)? true:false;
        expressPriceTextLayout.setVisibility(isNoPayExpress? View.GONE:View.VISIBLE);
        if(!isNoPayExpress){
            expressPriceText.setText("￥"+expressPrice+".00");
            fPrice = fPrice + Integer.valueOf(expressPrice);
            payPrice = String.valueOf(fPrice);
        }
        if(UserConstant.checkVip()){
            // Multiplying by 0.90 gives a double, so payPrice may carry a fraction or
            // floating-point digits. String.valueOf also shows a whole result with ".0", for
            // example "27.0" for a 30 total.
            Double payPriceTemp = 0.90 * fPrice;
            payPrice = String.valueOf(payPriceTemp);

            oldPrice.setVisibility(View.VISIBLE);
            oldPrice.setText("￥" + fPrice);
            // The strike-through flag is OR-ed into the existing paint flags so other text styling
            // is kept.
            oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            payPrice = String.valueOf(fPrice);
            oldPrice.setVisibility(View.GONE);
        }

        tvPrice.setText(payPrice);
    }

    /**
     * Reads the shared DataLink.userAddress rather than a presenter result. Both the address query
     * (message 8) and a return from the address editor (onResume) land here.
     */
    private void loadAddress(){
        UserAddress address = DataLink.userAddress;
        noAddress.setVisibility(address != null? View.GONE:View.VISIBLE);
        addressInfo.setVisibility(address != null? View.VISIBLE:View.GONE);
        if(address != null){
            // The parts are concatenated with no separators, in province, city, area, street
            // order.
            String addressSeq = address.getProvince() + address.getCity() +
                    address.getArea() + address.getAddress();
            addressName.setText(address.getName());
            addressPhone.setText(address.getPhone());
            this.address.setText(addressSeq);
        }
    }

    @OnClick({R.id.addressLayout,R.id.moreSizeLayout,R.id.payOrder,R.id.goVip ,R.id.couponTextLayout,
            R.id.chooseCoupon, R.id.chooseExpress,R.id.chooseExpressSF})
    public void onViewClicked(View view) {
        switch (view.getId()){

            case R.id.addressLayout:
                ActivityUtils.startActivity(AddressActivity.class);
                break;
            case R.id.chooseCoupon:
                loadCouponCheck(3);
                break;
            case R.id.chooseExpress:
                loadCouponCheck(2);
                break;
            case R.id.chooseExpressSF:
                loadCouponCheck(1);
                break;
            case R.id.couponTextLayout:
                DataLink.printToCouponPage = true;
                ActivityUtils.startActivity(CouponActivity.class);
                break;
            case R.id.goVip:
                ActivityUtils.startActivity(VipCenterActivity.class);
                break;
            case R.id.moreSizeLayout:
                showMoreSizeDialog();
                break;
            case R.id.payOrder:
                // If an order was already created, the cashier opens for it and no second order is
                // sent. Message 3 sets isCreateOrderDone to true.
                DataLink.isDownPageCashierPage = true;
                if(DataLink.isCreateOrderDone){
                    DataLink.CashierPayType = CashierTypeEnum.PRINT_ORDER;
                    ActivityUtils.startActivity(CashierActivity.class);
                    return;
                }
                DataLink.isCreateOrderDone = false;
                // An order is only sent when an address with an id is chosen; otherwise an error
                // toast is shown.
                if(DataLink.userAddress != null && DataLink.userAddress.getAddressId() != null){
                    mLoadingDialogCreateOrder.show();
                    Long photoId = 0l;
                    Map<String, String> imgAfter = new HashMap<>();
                    // A non-empty selectClothes means a clothes template. Its single picture is
                    // sent under the current color, while a plain photo sends the whole
                    // color-to-URL map.
                    if(StringUtils.isEmpty(DataLink.selectClothes)){ //证照模板
                        photoId = DataLink.makePhotoRes.getPicId();
                        imgAfter = DataLink.makePhotoRes.getImgAfter();
                    }else{
                        photoId = DataLink.makeClothesRes.getPicId();
                        imgAfter.put(color,DataLink.makeClothesRes.getPic());
                    }
                    // payPrice is parsed as text, so a discounted value such as "40.5" goes
                    // through as written.
                    BigDecimal priceTemp = new BigDecimal(payPrice);
                    String clothesId = DataLink.makeClothesRes != null? DataLink.makeClothesRes.getClothesKey():"";
                    //orderType 2打印照片
                    DataLink.orderType = 2;
                    // Each entry reports one size row as sizeId, number (copies) and pieces
                    // (photos per sheet). Rows with a count of 0 are still included.
                    List<Map<String,Object>> printNums = new ArrayList<>();
                    Iterator<Integer> iterator = sizeParams.keySet().iterator();
                    while(iterator.hasNext()){
                        Integer sizeId = iterator.next();
                        Map<String,Object> print = new HashMap<>();
                        print.put("sizeId",sizeId);
                        Map<String,Object> sizeParam = sizeParams.get(sizeId);
                        print.put("number",sizeParam.get("printNum"));
                        print.put("pieces",sizeParam.get("pieces"));
                        printNums.add(print);
                    }
                    // The reply arrives as message 3 on success. A failure callback with type 3 or
                    // 4 arrives as 103 or 104.
                    photoPresenter.createPrintOrder(color,clothesId,photoId,DataLink.userAddress.getAddressId(),DataLink.makePhotoRes.getImgBefore(),imgAfter,printNums,priceTemp,expressType,isUseFreight,freightId);
                }else{
                    XToastUtils.error("请选择收货地址");
                }
                break;
        }
    }

    /**
     * The dialog shows at the bottom of the window on a transparent background. The list is filled
     * after show() by initMoreSizeView.
     */
    public void showMoreSizeDialog(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_more_size_print, null, false);
        AlertDialog.Builder dialogBuiler = new AlertDialog.Builder(getContext());
        dialogBuiler.setView(view);
        dialog = dialogBuiler.create();
        dialog.setView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        initMoreSizeView(view);
    }

    private void initMoreSizeView(View view){
        sizeList = (RecyclerView)view.findViewById(R.id.sizeList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sizeList.setLayoutManager(layoutManager);
        morePhotoSizeAdapter = new MorePhotoSizeAdapter();
        sizeList.setAdapter(morePhotoSizeAdapter);
        // The size list from the first load is kept in normalSize, so later openings reuse it
        // without another request. The first load fills the adapter in Handler message 1.
        if(normalSize != null){
            morePhotoSizeAdapter.refresh(normalSize);
        }else{
            mLoadingDialogLoadData.show();
            photoSizePresenter.morePhotoSize(1);
        }

        chooesSize = view.findViewById(R.id.chooesSize);
        chooesSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<PhotoSizeMore> photoSizes = morePhotoSizeAdapter.getData();
                List<PhotoSizeMore> chooseSizes = new ArrayList<>();
                // Checked state is read from the adapter's items, so choices made in the dialog
                // decide the new row set.
                for(PhotoSizeMore sizes : photoSizes){
                    if(sizes.isCheck()){
                        chooseSizes.add(sizes);
                    }
                }
                // At least one size must be checked, or the dialog stays open with a hint toast.
                if(chooseSizes.size() == 0){
                    XToastUtils.info("请选择至少一种规格");
                    return;
                }
                dialog.dismiss();
                // The choice is stored in DataLink so the next initViews rebuilds the same rows.
                DataLink.currentPrintChooseSizes = chooseSizes;
                loadChooseSize(chooseSizes);
            }
        });
    }

    @Override
    public void success(int type, Object data) {
        // Presenter callbacks become Messages so the Handler updates views on the thread that owns
        // its looper; what carries the result type code.
        Message message = new Message();
        message.what = type;
        message.obj = data;
        handler.sendMessage(message);
    }

    @Override
    public void failed(String error) {
        Message message = new Message();
        // Failures without a type share code 100, which dismisses the data dialog and shows the
        // error text.
        message.what = 100;
        message.obj = error;
        handler.sendMessage(message);
    }

    @Override
    public void success(int type) {
        Message message = new Message();
        message.what = type;
        handler.sendMessage(message);
    }

    @Override
    public void failed(int type, String error) {
        Message message = new Message();
        // Typed failures are offset by 100, so order-creation failures with type 3 or 4 become 103
        // or 104.
        message.what = 100 + type;
        message.obj = error;
        handler.sendMessage(message);
    }

    @Override
    public void successImg(Bitmap bitmap, Object obj) {
        if(obj == null){
            XToastUtils.error("证照加载失败");
            return;
        }
        Integer sizeId = (Integer) obj;
        // A null map means the rows were rebuilt after the request started, so the bitmap is
        // dropped.
        Map<String, Object> sizeParam = sizeParams.get(sizeId);
        if(sizeParam != null){
            List<ImageView> imgList = (List<ImageView>) sizeParam.get("imgList");
            if(imgList != null){
                for(ImageView img : imgList){
                    img.setImageBitmap(bitmap);
                }
            }
        }
    }

    @Override
    public void failedImg(String error) {
        Message message = new Message();
        message.what = 100;
        message.obj = error;
        handler.sendMessage(message);
    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.getCenterText().setText("冲印照片");
        titleBar.setBackgroundColor(getResources().getColor(R.color.dark_bg));
        titleBar.setLeftImageResource(R.mipmap.back_b);
        titleBar.getCenterText().setTextColor(getResources().getColor(R.color.title));
        return titleBar;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading so the address is reread only once after each save.
        if(DataLink.isSaveAddress){
            DataLink.isSaveAddress = false;
            loadAddress();
        }
        vipCard.setVisibility(UserConstant.checkVip()? View.GONE:View.VISIBLE);
        // Coupons are reloaded for members on every resume, which also resets the express choice
        // through message 10.
        if(UserConstant.checkVip()){
            loadCoupon();
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates this fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case 8:   //查询用户收货地址
                    mLoadingDialogLoadData.dismiss();
                    loadAddress();
                    break;
                case 1: //查询其他规格
                    mLoadingDialogLoadData.dismiss();
                    normalSize = (List<PhotoSizeMore>) msg.obj;
                    morePhotoSizeAdapter.refresh(normalSize);
                    break;
                case 100: //加载失败
                    mLoadingDialogLoadData.dismiss();
                    XToastUtils.error((String) msg.obj);
                    break;
                case 10: //优惠券
                    couponLayout.setVisibility(View.VISIBLE);
                    List<UserCoupon> coupons = (List<UserCoupon>)msg.obj;
                    // Without coupons the coupon checkbox is disabled and plain express is chosen;
                    // otherwise the first coupon is used and the coupon option is chosen.
                    if(coupons == null || coupons.size() == 0){
                        couponText.setText("无可用");
                        chooseCoupon.setEnabled(false);
                        loadCouponCheck(2);
                    }else{
                        coupon = coupons.get(0);
                        couponText.setText("优惠10.00元");
                        loadCouponCheck(3);
                    }
                    break;
                case 3: //创建订单成功
                    mLoadingDialogCreateOrder.dismiss();
                    // Marks the order as created so a later pay tap opens the cashier without a
                    // new order. ifloadPrintOrder and CashierPayType are set for the cashier
                    // screen.
                    DataLink.isCreateOrderDone = true;
                    DataLink.ifloadPrintOrder = true;
                    DataLink.CashierPayType = CashierTypeEnum.PRINT_ORDER;
                    ActivityUtils.startActivity(CashierActivity.class);
                    break;
                case 103: //创建订单失败 原因
                    mLoadingDialogCreateOrder.dismiss();
                    XToastUtils.error((String) msg.obj);
                    break;
                case 104: //下单失败 回到之前编辑页
                    mLoadingDialogCreateOrder.dismiss();
                    // After this failure the error is shown, then goOrderFragment runs.
                    XToastUtils.error((String) msg.obj);
                    goOrderFragment();
                    break;
            }
        }
    };

}
