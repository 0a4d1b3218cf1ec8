/*
 * Shows the finished photo for saving, with its size details, background color cards and price,
 * and creates an order from it. initViews reads the chosen size, color and make results from the
 * shared DataLink state, then asks HttpImgPresenter for the image, which successImg draws into
 * eight previews. The all-color checkbox switches between one color at 3 and all colors at 6,
 * changing price and color together. Tapping pay shows a loading dialog and calls
 * PhotoPresenter.createOrder. Its success(int) callback goes through the handler, which on code 3
 * closes the dialog, sets DataLink flags and opens PayActivity.
 */
package com.fenlato.klidphoto.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.activity.PayActivity;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.enums.CashierTypeEnum;
import com.fenlato.klidphoto.enums.PhotoColorEnum;
import com.fenlato.klidphoto.presenter.HttpImgPresenter;
import com.fenlato.klidphoto.presenter.PayPresenter;
import com.fenlato.klidphoto.presenter.PhotoPresenter;
import com.fenlato.klidphoto.presenter.entity.PhotoSize;
import com.fenlato.klidphoto.presenter.view.IHttpImgView;
import com.fenlato.klidphoto.presenter.view.IPayView;
import com.fenlato.klidphoto.presenter.view.IPhotoView;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.SmoothCheckBox;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements three presenter view interfaces, so the image, photo and pay presenters can each
 * report back to this fragment.
 */
@Page(anim = CoreAnim.none)
public class SavePhotoFragment extends BaseFragment implements IHttpImgView, IPhotoView,IPayView {

    @BindView(R.id.selectAllColorState)
    SmoothCheckBox selectAllColorState;
    @BindView(R.id.sizeName)
    TextView sizeName;
    @BindView(R.id.sizePrint)
    TextView sizePrint;
    @BindView(R.id.sizePxiel)
    TextView sizePxiel;
    @BindView(R.id.resolvingPower)
    TextView resolvingPower;
    @BindView(R.id.price)
    TextView tvPrice;
    @BindView(R.id.finalPrice)
    TextView tvFinalPrice;
    @BindView(R.id.payOrder)
    Button payOrder;
    @BindView(R.id.isSelectAllColor)
    FrameLayout isSelectAllColor;
    @BindView(R.id.colorBlue)
    CardView colorBlue;
    @BindView(R.id.colorWhitee)
    CardView colorWhitee;
    @BindView(R.id.colorRed)
    CardView colorRed;
    @BindView(R.id.colorTint)
    CardView colorTint;
    @BindView(R.id.colorGrey)
    CardView colorGrey;
    @BindView(R.id.colorGradient)
    CardView colorGradient;
    @BindView(R.id.colorDark_blue)
    CardView colorDark_blue;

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

    //单色价格 默认3元
    private String price = "3";
    /**
     * Built once in initViews and reused for every order attempt; it is shown when pay is tapped.
     */
    LoadingDialog mLoadingDialogCreateOrder;
    /**
     * Copied from DataLink.checkSize in initViews and may be null, in which case the size texts
     * keep their layout values and successImg uses its default dimensions.
     */
    private PhotoSize size;
    HttpImgPresenter httpImgPresenter;
    PhotoPresenter photoPresenter;
    PayPresenter payPresenter;
    /**
     * The current background color key: either DataLink.selectColor, or "all" while the all-color
     * checkbox is checked. It drives loadColor and the color sent with the order.
     */
    private String color;

    /**
     * 接受异步消息的回调接口
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The no-argument Handler is tied to the Looper of the thread that created the
            // fragment, so success(int) can be called from another thread and this switch still
            // runs on the creating thread.
            switch (msg.what) {
                case 3://告知已经创建完毕
                    mLoadingDialogCreateOrder.dismiss();
                    // The DataLink flags are set before PayActivity is started, so they are
                    // already in place when it launches.
                    DataLink.isLowOrderDetailPage = true;
                    DataLink.CashierPayType = CashierTypeEnum.ELE_ORDER;
                    ActivityUtils.startActivity(PayActivity.class);
                    break;
            }

        }

    };

    @Override
    protected void initViews() {

        mLoadingDialogCreateOrder = WidgetUtils.getLoadingDialog(getContext(),"证件照制作中")
                .setIconScale(0.4F)
                .setLoadingSpeed(8)
                .setLoadingIcon(R.drawable.making);
        // Starts in single-color mode, matching the initial price of 3.
        selectAllColorState.setChecked(false);
        tvPrice.setText("￥"+price);
        tvFinalPrice.setText("￥"+price);
        size = DataLink.checkSize;
        if(size != null){
            sizeName.setText(size.getName());
            sizePrint.setText(size.getPrintWidth()+"x"+size.getPrintHeight()+size.getPrintUnit());
            sizePxiel.setText(size.getPixelWidth()+"x"+size.getPixelHeight()+size.getPixelUnit());
            resolvingPower.setText(size.getResolvingPower());
        }

        httpImgPresenter = new HttpImgPresenter(this);
        photoPresenter = new PhotoPresenter(this);
        payPresenter = new PayPresenter(this);
        color = DataLink.selectColor;
        // With no clothes result, the all-color option is offered and the image URL is taken from
        // the makePhotoRes color-keyed map for the selected color. An empty URL skips the fetch
        // and leaves the previews without a bitmap.
        if (DataLink.makeClothesRes == null) {
            isSelectAllColor.setVisibility(View.VISIBLE);
            String imageUrl = DataLink.makePhotoRes.getImg().get(color);
            if(!StringUtils.isEmpty(imageUrl)){
                httpImgPresenter.getBitmap(imageUrl);
            }

        } else {
            // A clothes result carries a single image, so the all-color option is hidden and that
            // image is fetched directly.
            isSelectAllColor.setVisibility(View.GONE);
            httpImgPresenter.getBitmap(DataLink.makeClothesRes.getImg());
        }
        loadColor();
    }

    /**
     * Each card is visible when its enum key equals color or when color is "all". For example,
     * "all" shows all seven cards, a single key shows one card, and a key that matches none shows
     * no cards.
     */
    private void loadColor(){
        colorBlue.setVisibility((PhotoColorEnum.blue.getKey().equals(color) || "all".equals(color))?View.VISIBLE:View.GONE);
        colorWhitee.setVisibility((PhotoColorEnum.white.getKey().equals(color) || "all".equals(color))?View.VISIBLE:View.GONE);
        colorRed.setVisibility((PhotoColorEnum.red.getKey().equals(color) || "all".equals(color))?View.VISIBLE:View.GONE);
        colorTint.setVisibility((PhotoColorEnum.tint.getKey().equals(color) || "all".equals(color))?View.VISIBLE:View.GONE);
        colorGrey.setVisibility((PhotoColorEnum.grey.getKey().equals(color) || "all".equals(color))?View.VISIBLE:View.GONE);
        colorGradient.setVisibility((PhotoColorEnum.gradient.getKey().equals(color) || "all".equals(color))?View.VISIBLE:View.GONE);
        colorDark_blue.setVisibility((PhotoColorEnum.dark_blue.getKey().equals(color) || "all".equals(color))?View.VISIBLE:View.GONE);

    }

    @OnClick({R.id.payOrder, R.id.selectAllColorState})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.payOrder:
                mLoadingDialogCreateOrder.show();
                Long picId = 0l;

                Map<String,String> imgMap = new HashMap<>();
                // Without clothes, the whole color-to-URL map from makePhotoRes is sent. With
                // clothes, a one-entry map from the current color to the clothes image is built
                // instead.
                if(StringUtils.isEmpty(DataLink.selectClothes)){
                    picId = DataLink.makePhotoRes.getPicId();
                    imgMap =  DataLink.makePhotoRes.getImg();
                }else{
                    picId = DataLink.makeClothesRes.getPicId();
                    imgMap.put(color,DataLink.makeClothesRes.getImg());
                }

                // price is only ever set to "3" or "6" in this class, so this parse always
                // receives a valid decimal.
                BigDecimal decimalPrice = new BigDecimal(price);

                // Stays empty when there is no clothes result.
                String clothesKey = "";
                if(DataLink.makeClothesRes != null){
                    clothesKey = DataLink.makeClothesRes.getClothesKey();
                }
                // The loading dialog stays up until the handler receives code 3 or failed runs.
                photoPresenter.createOrder(DataLink.orderType, color, clothesKey,
                        picId, 0, DataLink.makePhotoRes.getBeforeImg(), imgMap, DataLink.checkSize.getSizeId(), decimalPrice);
                break;
            case R.id.selectAllColorState:
                // The checkbox state is set by hand. Checked means all-color mode, so unchecking
                // returns to the user's chosen color at 3, and checking switches to "all" at 6.
                if (selectAllColorState.isChecked()) {
                    selectAllColorState.setChecked(false);
                    price = "3";
                    color = DataLink.selectColor;
                } else {
                    selectAllColorState.setChecked(true);
                    price = "6";
                    color = "all";
                }

                // Both price labels and the color cards are refreshed so they match the new mode.
                tvPrice.setText("￥"+price);
                tvFinalPrice.setText("￥"+price);
                loadColor();
            default:
                break;
        }
    }

    @Override
    public void success(int code) {
        // code becomes msg.what, so only code 3 leads to the pay screen.
        Message msg = new Message();
        msg.what = code;
        //发送这个消息到消息队列中
        handler.sendMessage(msg);
    }
    @Override
    public void failed(int code, String msg) {
        // Called on the request's thread, so the dialog and toast work is posted to the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            mLoadingDialogCreateOrder.dismiss();
            XToastUtils.error(msg);
        });
    }

    @Override
    public void successImg(Bitmap bitmap) {
        // Fallback preview height and width, used when no size was chosen.
        double heightDouble = 206;
        double widthDouble = 147;
        if(size != null){
            // Each preview is 60% of the pixel size, truncated. For example, a pixel height of
            // "413" gives 247.8, which becomes 247. The pixel strings must parse as integers, or
            // parseInt throws.
            heightDouble = Integer.parseInt(size.getPixelHeight());
            heightDouble = heightDouble*0.6;
            heightDouble = Double.valueOf(heightDouble).intValue();
            widthDouble = Integer.parseInt(size.getPixelWidth());
            widthDouble = widthDouble*0.6;
            widthDouble = Double.valueOf(widthDouble).intValue();
        }

        // All eight previews get the same dimensions and the same bitmap.
        img1.getLayoutParams().height = (int)heightDouble;
        img1.getLayoutParams().width = (int)widthDouble;
        img1.setImageBitmap(bitmap);
        img2.getLayoutParams().height = (int)heightDouble;
        img2.getLayoutParams().width = (int)widthDouble;
        img2.setImageBitmap(bitmap);
        img3.getLayoutParams().height = (int)heightDouble;
        img3.getLayoutParams().width = (int)widthDouble;
        img3.setImageBitmap(bitmap);
        img4.getLayoutParams().height = (int)heightDouble;
        img4.getLayoutParams().width = (int)widthDouble;
        img4.setImageBitmap(bitmap);
        img5.getLayoutParams().height = (int)heightDouble;
        img5.getLayoutParams().width = (int)widthDouble;
        img5.setImageBitmap(bitmap);
        img6.getLayoutParams().height = (int)heightDouble;
        img6.getLayoutParams().width = (int)widthDouble;
        img6.setImageBitmap(bitmap);
        img7.getLayoutParams().height = (int)heightDouble;
        img7.getLayoutParams().width = (int)widthDouble;
        img7.setImageBitmap(bitmap);
        img8.getLayoutParams().height = (int)heightDouble;
        img8.getLayoutParams().width = (int)widthDouble;
        img8.setImageBitmap(bitmap);

    }


    @Override
    public void failedImg(String msg) {
        // The presenter's handler already delivers this on the main thread.
        XToastUtils.error(msg);
    }

    @Override
    public void success(String prepayId) {

        Message msg = new Message();
        msg.what = 4;
        msg.obj = prepayId;
        //发送这个消息到消息队列中
        handler.sendMessage(msg);
    }

    @Override
    protected TitleBar initTitle() {
        // Keeps the base title bar and changes only its center text and background color.
        TitleBar titleBar = super.initTitle();
        titleBar.getCenterText().setText("电子照保存");
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        return titleBar;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_save_photo;
    }
}
