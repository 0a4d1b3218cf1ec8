/*
 * Shows the details of the photo size held in DataLink.checkSize, rotates a three-image banner
 * every two seconds, and starts photo making from either a gallery image or the camera. Both entry
 * buttons first check TokenUtils.hasToken and open the login screen when no token is present. An
 * imported image is encoded to Base64, stored in DataLink and sent with the size id to
 * PhotoPresenter.makePhoto. The IPhotoView callbacks success and failed post a Message to a
 * Handler, and handleMessage dismisses the loading dialog and navigates. The banner Runnable
 * reposts itself, so onDestroyView must remove it.
 */
package com.fenlato.klidphoto.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.activity.CameraActivity;
import com.fenlato.klidphoto.activity.LoginActivity;
import com.fenlato.klidphoto.activity.MakePhotoActivity;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.Constant;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.enums.PhotoColorEnum;
import com.fenlato.klidphoto.presenter.PhotoPresenter;
import com.fenlato.klidphoto.presenter.entity.PhotoSize;
import com.fenlato.klidphoto.presenter.view.IPhotoView;
import com.fenlato.klidphoto.utils.ImageBase64;
import com.fenlato.klidphoto.utils.TokenUtils;
import com.fenlato.klidphoto.utils.Utils;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

@Page(anim = CoreAnim.none)
public class SizeDetailFragment extends BaseFragment implements IPhotoView {
    @BindView(R.id.sizeName)
    TextView sizeName;
    @BindView(R.id.sizePrint)
    TextView sizePrint;
    @BindView(R.id.sizePxiel)
    TextView sizePxiel;
    @BindView(R.id.resolvingPower)
    TextView resolvingPower;
    @BindView(R.id.fileSize)
    TextView fileSize;
    @BindView(R.id.color1)
    LinearLayout colorwhite;
    @BindView(R.id.color2)
    LinearLayout colorblue;
    @BindView(R.id.color3)
    LinearLayout colorred;
    @BindView(R.id.color4)
    LinearLayout colortint;
    @BindView(R.id.color5)
    LinearLayout colorgrey;
    @BindView(R.id.color6)
    LinearLayout colorgradient;
    @BindView(R.id.color7)
    LinearLayout colordark_blue;

    @BindView(R.id.currentBanner)
    TextView currentBanner;
    @BindView(R.id.bannerDesc)
    TextView bannerDesc;
    @BindView(R.id.banner)
    ImageView banner;
    /**
     * Index of the banner image being shown, kept in the range 1 to 3; it starts at 1, so the
     * first tick switches to image 2.
     */
    int current = 1;

    /**
     * Last gallery selection; it is passed back to the picker as preselected media and is replaced
     * by the picker result in onActivityResult.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();


    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        // Reads the name without a null check, so DataLink.checkSize must be set before this page
        // opens.
        titleBar.getCenterText().setText(DataLink.checkSize.getName());
        titleBar.setBackgroundColor(getResources().getColor(R.color.dark_bg));
        titleBar.setLeftImageResource(R.mipmap.back_b);
        titleBar.getCenterText().setTextColor(getResources().getColor(R.color.title));
        return titleBar;
    }

    /**
     * Drives the banner rotation; runnable is posted with a 2000 ms delay from initViews and again
     * from each timeBanner call.
     */
    Handler timeHandler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timeBanner();
        }
    };


    /**
     * Advances current with wrap-around (3 goes to 4, which resets to 1) and shows that index's
     * image, description and counter. It then reschedules itself two seconds later, so the loop
     * runs until onDestroyView removes the callback.
     */
    private void timeBanner() {
        current++;
        if (current > 3) {
            current = 1;
        }
        if (current == 1) {
            banner.setImageResource(R.mipmap.banner1);
            bannerDesc.setText(getResources().getString(R.string.banner_desc1));
            currentBanner.setText(current + "");
        } else if (current == 2) {
            banner.setImageResource(R.mipmap.banner2);
            bannerDesc.setText(getResources().getString(R.string.banner_desc2));
            currentBanner.setText(current + "");
        } else if (current == 3) {
            banner.setImageResource(R.mipmap.banner3);
            bannerDesc.setText(getResources().getString(R.string.banner_desc3));
            currentBanner.setText(current + "");
        }
        timeHandler.postDelayed(runnable, 2000);
    }

    PhotoPresenter photoPresenter;

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(getActivity());
        photoPresenter = new PhotoPresenter(this);
        // Starts the banner loop; from here on timeBanner keeps it going.
        timeHandler.postDelayed(runnable, 2000);
        // Shown while the make-photo request runs and dismissed in handleMessage.
        mLoadingDialog = WidgetUtils.getMiniLoadingDialog(getContext(), "证件照制作中");
        // When no size is set, the labels and color swatches keep their layout state.
        size = DataLink.checkSize;
        if (size != null) {
            sizeName.setText(size.getName());
            // Formats the value as width x height followed by the unit, e.g. 25, 35 and "mm" give
            // "25x35mm".
            sizePrint.setText(size.getPrintWidth() + "x" + size.getPrintHeight() + size.getPrintUnit());
            sizePxiel.setText(size.getPixelWidth() + "x" + size.getPixelHeight() + size.getPixelUnit());
            fileSize.setText(size.getFileSize());
            resolvingPower.setText(size.getResolvingPower());
            loadSizeColor(size.getColorList());
        }
    }

    /**
     * Makes each color swatch visible only when its PhotoColorEnum key is in the list; swatches
     * that are not listed are never hidden here, so they keep their layout visibility. The list
     * must not be null.
     */
    private void loadSizeColor(List<String> list) {
        if (list.contains(PhotoColorEnum.blue.getKey())) {
            colorblue.setVisibility(View.VISIBLE);
        }
        if (list.contains(PhotoColorEnum.white.getKey())) {
            colorwhite.setVisibility(View.VISIBLE);
        }
        if (list.contains(PhotoColorEnum.red.getKey())) {
            colorred.setVisibility(View.VISIBLE);
        }
        if (list.contains(PhotoColorEnum.tint.getKey())) {
            colortint.setVisibility(View.VISIBLE);
        }
        if (list.contains(PhotoColorEnum.grey.getKey())) {
            colorgrey.setVisibility(View.VISIBLE);
        }
        if (list.contains(PhotoColorEnum.gradient.getKey())) {
            colorgradient.setVisibility(View.VISIBLE);
        }
        if (list.contains(PhotoColorEnum.dark_blue.getKey())) {
            colordark_blue.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 实现返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes the whole host activity on back and returns true for every key code.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().finish();
        }
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_size_detail;
    }

    /**
     * Request code matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;

    @OnClick({R.id.goImport, R.id.goMake})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goImport:
                if (!TokenUtils.hasToken()) {
                    ActivityUtils.startActivity(LoginActivity.class);
                } else {
                    // Opens the picker for a single gallery image, with no camera entry and no
                    // preview; the pick comes back to onActivityResult under
                    // PictureConfig.CHOOSE_REQUEST.
                    Utils.getPictureSelector(this)
                            .selectionMedia(mSelectList)
                            .previewImage(false)
                            .isCamera(false)
                            .maxSelectNum(1)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
                break;
            case R.id.goMake:
                if (!TokenUtils.hasToken()) {
                    ActivityUtils.startActivity(LoginActivity.class);
                } else {
                    // When the permission is already granted the camera opens at once; otherwise
                    // it opens from onRequestPermissionsResult after the user grants it.
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        //有权限，调用照相机拍照
                        CameraActivity.open(this);
                    } else {
                        //无权限，申请权限
                        requestPermissions(new String[]{Manifest.permission.CAMERA},
                                REQUEST_CAMERA_PERMISSION);
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked because only the camera permission is requested; a
        // denial or an empty result array does nothing.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CameraActivity.open(this);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    // The first picked item becomes the image to make; an empty selection shows an
                    // error and stops here.
                    if (mSelectList.size() > 0) {
                        DataLink.beMakeImg = mSelectList.get(0);
                    } else {
                        XToastUtils.error("未选择图片!");
                        return;
                    }
                    // Loads the image at the picked path through Constant.getImage and encodes it;
                    // an empty result is treated as a conversion failure.
                    String base64 = ImageBase64.bitmapToBase64(Constant.getImage(DataLink.beMakeImg.getPath()));
                    // The dialog is shown before the empty check, so the failure branch has to
                    // dismiss it straight away.
                    mLoadingDialog.show();
                    if (StringUtils.isEmpty(base64)) {
                        mLoadingDialog.dismiss();
                        XToastUtils.error("相片转换失败，请重试!");
                    } else {
                        DataLink.beMakeImgBase64 = base64;
                        // The outcome arrives later through success or failed.
                        photoPresenter.makePhoto(DataLink.checkSize.getSizeId(), DataLink.beMakeImgBase64);
                    }
                    break;
            }
        }
    }

    private PhotoSize size;

    MiniLoadingDialog mLoadingDialog;

    /**
     * Handles the presenter outcome. what 1 dismisses the dialog and opens MakePhotoActivity when
     * DataLink.makePhotoRes is set, or else shows a failure and pops back. what 100 shows the
     * error text from failed, sets DataLink.isLoadAgain and pops back. Other values are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mLoadingDialog.dismiss();
                    if (DataLink.makePhotoRes == null) {
                        XToastUtils.error(getResources().getString(R.string.makePhotoFail));
                        popToBack();
                    } else {
                        ActivityUtils.startActivity(MakePhotoActivity.class);

                    }
                    break;
                case 100:
                    mLoadingDialog.dismiss();
                    XToastUtils.error((String) msg.obj);
                    DataLink.isLoadAgain = true;
                    popToBack();
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the banner loop so the runnable does not touch the views after they are unbound.
        if (null != timeHandler) {
            timeHandler.removeCallbacks(runnable);
        }
    }

    @Override
    public void success(int what) {
        // Wraps the code in a Message so that handleMessage reacts on the handler's thread.
        Message msg = new Message();
        msg.what = what;
        handler.sendMessage(msg);
    }

    @Override
    public void failed(int code, String msg) {
        // The numeric code is dropped; every failure is sent as what 100 with the text as obj.
        Message m = new Message();
        m.what = 100;
        m.obj = msg;
        handler.sendMessage(m);
    }
}
