/*
 * Shows a preview of the made photo and offers print, export and VIP actions. initViews shows
 * vipCard only to users for whom UserConstant.checkVip() is false, then initPhoto asks
 * HttpImgPresenter for a bitmap. With DataLink.makeClothesRes set, it requests that result's
 * picture; otherwise it requests the makePhotoRes image stored under DataLink.selectColor.
 * successImg shows the bitmap, while failedImg routes its text through handler to a toast.
 */
package com.fenlato.klidphoto.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.activity.SaveElecPhotoActivity;
import com.fenlato.klidphoto.activity.SavePrintPhotoActivity;
import com.fenlato.klidphoto.activity.VipCenterActivity;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.core.UserConstant;
import com.fenlato.klidphoto.presenter.HttpImgPresenter;
import com.fenlato.klidphoto.presenter.entity.PhotoSizeMore;
import com.fenlato.klidphoto.presenter.view.IHttpImgView;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.ArrayList;

@Page(anim = CoreAnim.none)
public class PreviewFragment extends BaseFragment implements IHttpImgView {
    @BindView(R.id.vipCard)
    FrameLayout vipCard;

    @BindView(R.id.photoImg)
    ImageView photoImg;

    HttpImgPresenter httpImgPresenter;

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.getCenterText().setText("预览");
        titleBar.setBackgroundColor(getResources().getColor(R.color.dark_bg));
        titleBar.setLeftImageResource(R.mipmap.back_b);
        titleBar.getCenterText().setTextColor(getResources().getColor(R.color.title));
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_preview;
    }

    @Override
    protected void initViews() {
        vipCard.setVisibility(UserConstant.checkVip() ? View.GONE : View.VISIBLE);
        httpImgPresenter = new HttpImgPresenter(this);
        initPhoto();
    }

    private void initPhoto() {
        String color = DataLink.selectColor;
        // The clothes result takes precedence; the plain photo is used only when no clothes result
        // exists.
        if (DataLink.makeClothesRes == null) {
            String url = DataLink.makePhotoRes.getImgAfter().get(color);
            // An empty or null URL for the selected color sends no request, and photoImg keeps its
            // layout content.
            if (!StringUtils.isEmpty(url))
            httpImgPresenter.getBitmap(url);
        } else {
            //穿衣显示
            httpImgPresenter.getBitmap(DataLink.makeClothesRes.getPic());

        }
    }

    @OnClick({R.id.goPrint, R.id.goExport, R.id.goVip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goPrint:
                //去下单打印
                DataLink.isCreateOrderDone = false;
                // A fresh list is created on each tap, so it holds exactly the one size shown
                // here.
                DataLink.currentPrintChooseSizes = new ArrayList<>();
                // Serializing DataLink.checkSize and parsing the JSON as PhotoSizeMore converts
                // it, carrying over fields whose JSON names match.
                PhotoSizeMore photoSizeMore = JsonUtil.fromJson(JsonUtil.toJson(DataLink.checkSize),
                        PhotoSizeMore.class);
                DataLink.currentPrintChooseSizes.add(photoSizeMore);
                ActivityUtils.startActivity(SavePrintPhotoActivity.class);
                break;
            case R.id.goExport:
                DataLink.isCreateOrderDone = false;
                ActivityUtils.startActivity(SaveElecPhotoActivity.class);
                break;
            case R.id.goVip:
                ActivityUtils.startActivity(VipCenterActivity.class);
                break;
        }
    }

    @Override
    public void successImg(Bitmap bitmap) {
        photoImg.setImageBitmap(bitmap);
    }

    @Override
    public void failedImg(String errMsg) {
        Message message = new Message();
        message.what = 100;
        message.obj = errMsg;
        handler.sendMessage(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on every resume, so a VIP status gained on another screen hides the card when
        // the user comes back.
        vipCard.setVisibility(UserConstant.checkVip() ? View.GONE : View.VISIBLE);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100)  {
                XToastUtils.error((String)msg.obj);
            }
        }
    };
}
