/*
 * Lets the user edit a generated ID photo by choosing a background colour and, optionally,
 * clothes, then passes the choice on to the preview screen. The starting data comes from the
 * static DataLink holder: checkSize supplies the pixel size and allowed colours, and makePhotoRes
 * supplies the photo id and a colour-to-image-key map. Plain colour changes fetch an image by key
 * through HttpImgPresenter, while clothes changes ask PhotoPresenter to compose a new picture.
 * Presenter results reach a Handler as message 1 (photo made), 2 (clothes applied) or 100 (error),
 * and that Handler updates the selection state and requests the resulting image. The fields
 * selectColor, selectClothesKey and selectItem are shared by the click handlers, changeColor and
 * the Handler, and together they decide which request is sent next.
 */
package com.fenlato.klidphoto.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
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
import com.fenlato.klidphoto.activity.PreviewActivity;
import com.fenlato.klidphoto.activity.VipCenterActivity;
import com.fenlato.klidphoto.adapter.ClothesListAdapter;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.core.PangleNativeAd;
import com.fenlato.klidphoto.core.UserConstant;
import com.fenlato.klidphoto.entity.Clothes;
import com.fenlato.klidphoto.enums.ClothesPathEnum;
import com.fenlato.klidphoto.enums.PhotoColorEnum;
import com.fenlato.klidphoto.presenter.HttpImgPresenter;
import com.fenlato.klidphoto.presenter.PhotoPresenter;
import com.fenlato.klidphoto.presenter.view.IHttpImgView;
import com.fenlato.klidphoto.presenter.view.IPhotoView;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.SmoothCheckBox;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;

import java.util.List;

/**
 * @Description: 制作证件照界面
 */
@Page(anim = CoreAnim.none)
public class MakePhotoFragment extends BaseFragment implements  IPhotoView, IHttpImgView {
    @BindView(R.id.photoImg)
    ImageView photoImg;
    @BindView(R.id.colorBtn) LinearLayout colorBtn;
    @BindView(R.id.colorIcon) ImageView colorIcon;
    @BindView(R.id.colorText) TextView colorText;
    @BindView(R.id.clothesBtn) LinearLayout clothesBtn;
    @BindView(R.id.clothesIcon) ImageView clothesIcon;
    @BindView(R.id.clothesText) TextView clothesText;
    @BindView(R.id.changeBgColor) LinearLayout changeBgColor;
    @BindView(R.id.changeClothes) LinearLayout changeClothes;
    @BindView(R.id.photo_grey) SmoothCheckBox photoGrey;
    @BindView(R.id.photo_blue) SmoothCheckBox photoBlue;
    @BindView(R.id.photo_gradient) SmoothCheckBox photoGradient;
    @BindView(R.id.photo_red) SmoothCheckBox photoRed;
    @BindView(R.id.photo_white) SmoothCheckBox photoWhite;
    @BindView(R.id.photo_dark_blue) SmoothCheckBox photoDarkBlue;
    @BindView(R.id.photo_tint) SmoothCheckBox photoTint;
    @BindView(R.id.menWearList) RecyclerView menWearList;
    @BindView(R.id.womenWearList) RecyclerView womenWearList;
    @BindView(R.id.childrenWearList) RecyclerView childrenWearList;
    @BindView(R.id.tab_man) TextView tabMan;
    @BindView(R.id.tab_man_line) View tabManLine;
    @BindView(R.id.tab_woman) TextView tabWoman;
    @BindView(R.id.tab_woman_line) View tabWomanLine;
    @BindView(R.id.tab_child) TextView tabChild;
    @BindView(R.id.tab_child_line) View tabChildLine;
    @BindView(R.id.sizePxiel) TextView sizePxiel;
    /**
     * One adapter per clothes list; the three are kept in step by message 2, which marks the same
     * key as selected in every list.
     */
    ClothesListAdapter menAdapter;
    ClothesListAdapter childrenAdapter;
    ClothesListAdapter womenAdapter;
    /**
     * Sends the clothes request; its success(act) and failed(act, msg) callbacks come back to this
     * fragment.
     */
    PhotoPresenter photoPresenter;
    HttpImgPresenter httpImgPresenter; // 处理证件照和服饰
    /**
     * Only dismissed in this code, by message 1 and message 100.
     */
    MiniLoadingDialog mLoadingDialog;
    MiniLoadingDialog mLoadingDialog2; // 换装与换色
    /**
     * The four dialog views below are looked up again each time showVipDialog builds a new dialog.
     */
    ImageView closeDialog; // 关闭Vip弹窗
    FrameLayout adView; // 广告位
    LinearLayout goVip; // 去开通VIP
    TextView keepUse; // 免费使用
    PangleNativeAd ad;
    MaterialDialog dialog;
    @BindView(R.id.clearClothes) FrameLayout clearClothes; // 清除服装

    /**
     * Colour key used both to look up DataLink.makePhotoRes.getImgAfter() and as the colour
     * argument of the clothes request; initPhoto replaces it with the size's first colour.
     */
    private String selectColor = "blue"; // 默认蓝底
    /**
     * Empty means no clothes are applied; it only becomes non-empty in message 2, after the server
     * has returned a composed picture.
     */
    private String selectClothesKey = ""; // 默认没有选中服装
    /**
     * Set before the clothes request so message 2 knows which item the returned picture belongs
     * to.
     */
    Clothes selectItem = null; // 当前选中的服装
    /**
     * Uses the tab numbering of changeClothes(int): women 1, men 2, children 3.
     */
    int currentClothesType = 1; // 默认选中的是女装

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_make_photo;
    }

    @Override
    protected TitleBar initTitle() {
        // Starts from the base title bar and restyles it for the dark editing screen.
        TitleBar titleBar = super.initTitle();
        titleBar.getCenterText().setText("编辑");
        titleBar.setBackgroundColor(getResources().getColor(R.color.dark_bg));
        titleBar.setLeftImageResource(R.mipmap.back_b);
        titleBar.getCenterText().setTextColor(getResources().getColor(R.color.title));
        titleBar.setActionTextColor(R.color.title);
        // 设置文本action
        titleBar.addAction(new TitleBar.TextAction("下一步") {
            @Override
            public void performAction(View view) {
                // Saves the current colour and clothes key in DataLink so the next screen can read
                // them.
                DataLink.orderType = 1;
                DataLink.selectColor = selectColor;
                DataLink.selectClothes = selectClothesKey;
                // With no clothes selected, any clothes result left from an earlier request is
                // dropped, so it is not carried into the preview.
                if (StringUtils.isEmpty(selectClothesKey)){
                    DataLink.makeClothesRes = null;
                }
                ActivityUtils.startActivity(PreviewActivity.class);
            }
        });
        return titleBar;
    }

    @Override
    protected void initViews() {
        // For example, a size of 295 by 413 pixels is shown as "295 * 413px".
        sizePxiel.setText(DataLink.checkSize.getPixelWidth() + " * " + DataLink.checkSize.getPixelHeight() + "px");
        mLoadingDialog = WidgetUtils.getMiniLoadingDialog(getContext(), "证件照制作中");
        mLoadingDialog2 = WidgetUtils.getMiniLoadingDialog(getContext(), "换装中");
        // The presenters must exist before initPhoto, because initPhoto may already request an
        // image.
        photoPresenter = new PhotoPresenter(this);
        httpImgPresenter = new HttpImgPresenter(this);
        // initPhoto runs first so that selectColor holds the size's first colour before initColor
        // reads it.
        initPhoto();
        initColor();
        initClothes();
    }

    /**
     * 初始化处理照片
     */
    private void initPhoto(){
        // Takes the first colour the chosen size allows; an empty colour list makes get(0) throw
        // IndexOutOfBoundsException.
        String defaultColor = DataLink.checkSize.getColorList().get(0); // 取第一个颜色
        // 选中背景颜色
        int checkColorIcon = PhotoColorEnum.getDefaultType(defaultColor);
        changeColor(checkColorIcon, defaultColor);
        // Looks up the processed image for that colour; a missing or empty key is treated as a
        // failed photo and closes the page.
        String imgKey = DataLink.makePhotoRes.getImgAfter().get(defaultColor);
        if (!StringUtils.isEmpty(imgKey)) {
            httpImgPresenter.getBitmap(imgKey);
        } else {
            XToastUtils.error(getResources().getString(R.string.makePhotoFail));
            popToBack();
        }
    }

    /**
     * 初始化颜色数据
     */
    private void initColor(){
        // The colour panel is shown and the clothes panel hidden, so the screen opens on colour
        // choice.
        changeBgColor.setVisibility(View.VISIBLE);
        changeClothes.setVisibility(View.GONE);
        // Re-checks the blue box only when the colour chosen in initPhoto maps to the blue type;
        // otherwise the box is unchecked.
        photoBlue.setChecked(PhotoColorEnum.getDefaultType(selectColor) == PhotoColorEnum.blue.getType());
        List<String> colorData = DataLink.checkSize.getColorList();
        // Only colours offered by the selected size get a visible checkbox.
        loadSizeColor(colorData);
    }

    /**
     * 初始化服饰数据
     */
    private void initClothes(){

        // 男装
        LinearLayoutManager layoutManagerMen = new LinearLayoutManager(getActivity());
        // Each clothes list scrolls horizontally; every list gets its own layout manager, since a
        // RecyclerView cannot share one.
        layoutManagerMen.setOrientation(LinearLayoutManager.HORIZONTAL);
        menWearList.setLayoutManager(layoutManagerMen);
        // getClothesByType numbers men 1, women 2 and children 3, while the tabs and
        // currentClothesType use women 1, men 2 and children 3.
        menAdapter = new ClothesListAdapter(ClothesPathEnum.getClothesByType(1));
        menWearList.setAdapter(menAdapter);
        // All three lists feed the same handler, so a pick from any list goes through the VIP and
        // gradient checks in changeClothes(Clothes).
        menAdapter.setOnItemClickListener((view, item, position) -> changeClothes(item));

        // 女款
        LinearLayoutManager layoutManagerWomen = new LinearLayoutManager(getActivity());
        layoutManagerWomen.setOrientation(LinearLayoutManager.HORIZONTAL);
        womenWearList.setLayoutManager(layoutManagerWomen);
        womenAdapter = new ClothesListAdapter(ClothesPathEnum.getClothesByType(2));
        womenWearList.setAdapter(womenAdapter);
        womenAdapter.setOnItemClickListener((view, item, position) -> changeClothes(item));

        // 儿童
        LinearLayoutManager layoutManagerChild = new LinearLayoutManager(getActivity());
        layoutManagerChild.setOrientation(LinearLayoutManager.HORIZONTAL);
        childrenWearList.setLayoutManager(layoutManagerChild);
        childrenAdapter = new ClothesListAdapter(ClothesPathEnum.getClothesByType(3));
        childrenWearList.setAdapter(childrenAdapter);
        childrenAdapter.setOnItemClickListener((view, item, position) -> changeClothes(item));
    }

    /**
     * One click handler for the panel switches, the clothes tabs, the clear button and the seven
     * colour boxes; each colour box passes the checkbox number and the colour key to changeColor.
     */
    @OnClick({R.id.colorBtn,R.id.clothesBtn,R.id.photo_grey
        ,R.id.photo_blue,R.id.photo_red,R.id.photo_white,R.id.photo_tint,R.id.photo_gradient
            ,R.id.tab_man,R.id.tab_woman,R.id.tab_child,R.id.clearClothes,R.id.photo_dark_blue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.colorBtn: // 颜色
                colorIcon.setImageResource(R.mipmap.color_icon_check); 
                colorText.setTextColor(getResources().getColor(R.color.colorPrimary));
                clothesIcon.setImageResource(R.mipmap.clothes_icon_nor);
                clothesText.setTextColor(getResources().getColor(R.color.home_title_text));
                changeBgColor.setVisibility(View.VISIBLE); // 显示颜色选择
                changeClothes.setVisibility(View.GONE); // 隐藏服饰选择
                break;
            case R.id.clearClothes: // 取消选中服装
                // Only when clothes are applied does clearing reload the plain photo for the
                // current colour; otherwise the view is left as is.
                if (!StringUtils.isEmpty(selectClothesKey)){
                    selectClothesKey = "";
                    String imgKey = DataLink.makePhotoRes.getImgAfter().get(selectColor);
                    if (!StringUtils.isEmpty(imgKey)) {
                        httpImgPresenter.getBitmap(imgKey);
                    }
                }
                // Deselects items only in the list of the tab that is showing, whatever clothes
                // were selected before.
                clearClothesChooes(currentClothesType);
                break;
            case R.id.clothesBtn: // 服饰
                colorIcon.setImageResource(R.mipmap.color_icon_nor);
                colorText.setTextColor(getResources().getColor(R.color.home_title_text));
                clothesIcon.setImageResource(R.mipmap.clothes_icon_check);
                clothesText.setTextColor(getResources().getColor(R.color.colorPrimary));
                changeBgColor.setVisibility(View.GONE);
                changeClothes.setVisibility(View.VISIBLE);
                break;
            case R.id.tab_man: // 男装
                // Tab numbers follow currentClothesType: men 2, women 1, children 3.
                changeClothes(2);
                break;
            case R.id.tab_woman: // 女装
                changeClothes(1);
                break;
            case R.id.tab_child: // 童装
                changeClothes(3);
                break;
            case R.id.photo_blue: // 蓝色
                changeColor(1,"blue");
                break;
            case R.id.photo_white: // 白色
                changeColor(2,"white");
                break;
            case R.id.photo_red: // 红色
                changeColor(3,"red");
                break;
            case R.id.photo_tint: // 淡蓝色
                changeColor(4,"tint");
                break;
            case R.id.photo_grey: // 浅灰色
                changeColor(5,"grey");
                break;
            case R.id.photo_gradient: // 渐变色
                // A gradient background cannot be combined with clothes, so the gradient choice is
                // refused while a clothes key is set.
                if (StringUtils.isEmpty(selectClothesKey)){
                    changeColor(6,"gradient");
                }else{
                    XToastUtils.error("暂不支持渐变色换装！");
                }
                break;
            case R.id.photo_dark_blue: // 深蓝色
                changeColor(7,"dark_blue");
                break;
        }
    }

    /**
     * 清除服装选中
     */
    private void clearClothesChooes(int clothesType) {
        // clothesType uses the tab numbering (1 women, 2 men, 3 children); any other value changes
        // nothing.
        if (clothesType == 1) {
            for (Clothes item : womenAdapter.getData()) {
                item.setSelect(false);
            }
            womenAdapter.notifyDataSetChanged();
        }
        if (clothesType == 2) {
            for (Clothes item : menAdapter.getData()) {
                item.setSelect(false);
            }
            menAdapter.notifyDataSetChanged();
        }
        if (clothesType == 3) {
            for (Clothes item : childrenAdapter.getData()) {
                item.setSelect(false);
            }
            childrenAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 服装选中事件
     * @param item
     */
    private void changeClothes(Clothes item){
        // 非会员选择会员服装时弹出会员提示
        boolean isVip = UserConstant.checkVip();
        // The VIP check comes first, so a non-member picking a VIP item gets the dialog even when
        // the gradient colour is selected.
        if (!isVip && item.isVip()){
            showVipDialog();
        }else if ("gradient".equals(selectColor)) {
            XToastUtils.error("暂不支持渐变色换装！");
        }else {
            selectItem = item;
            // Picking the clothes that are already applied sends no request.
            if (!item.getKey().equals(selectClothesKey)) {
                // The key is stored in message 2, when the clothes have been applied, so a failed
                // request leaves the clothes selected before it. The list highlight changes there
                // too.
                mLoadingDialog2.show();
                photoPresenter.clothes(DataLink.makePhotoRes.getPicId(), selectColor, item.getKey());
            }
        }
    }

    /**
     * 显示会员弹窗
     */
    public void showVipDialog() {
        // Not cancelable, so the dialog can only be closed through the close and continue buttons
        // wired in initColorView.
        dialog = new MaterialDialog.Builder(getActivity())
                .cancelable(false)
                .customView(R.layout.dialog_vip_clothes,false)
                .show();
        // The window background is made transparent so only the custom layout's own shape shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initColorView(dialog.getCustomView());
    }

    /**
     * 初始化弹窗组件
     *
     * @param view
     */
    private void initColorView(View view) {
        // Both the close icon and the continue text simply dismiss the dialog and leave the
        // current selection unchanged.
        closeDialog = (ImageView) view.findViewById(R.id.closeDialog);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // 开通VIP
        goVip = (LinearLayout) view.findViewById(R.id.goVip);
        // Opens the VIP centre without dismissing this dialog.
        goVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(VipCenterActivity.class);
            }
        });

        // 继续使用
        keepUse = (TextView) view.findViewById(R.id.keepUse);
        keepUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // A new native ad is created and loaded into the dialog's container each time the dialog
        // is shown.
        adView = (FrameLayout) view.findViewById(R.id.ad_container);
        ad = new PangleNativeAd();
        ad.loadAd(adView, getActivity());
    }

    /**
     * 显示背景颜色
     *
     * @param colorData
     */
    private void loadSizeColor(List<String> colorData){
        // Each check only makes a checkbox visible and never hides one; colours missing from the
        // list keep whatever visibility the layout gives them.
        if (colorData.contains(PhotoColorEnum.blue.getKey())){
            photoBlue.setVisibility(View.VISIBLE);
        }
        if (colorData.contains(PhotoColorEnum.white.getKey())){
            photoWhite.setVisibility(View.VISIBLE);
        }
        if (colorData.contains(PhotoColorEnum.red.getKey())){
            photoRed.setVisibility(View.VISIBLE);
        }
        if (colorData.contains(PhotoColorEnum.tint.getKey())){
            photoTint.setVisibility(View.VISIBLE);
        }
        if (colorData.contains(PhotoColorEnum.grey.getKey())){
            photoGrey.setVisibility(View.VISIBLE);
        }
        if (colorData.contains(PhotoColorEnum.gradient.getKey())){
            photoGradient.setVisibility(View.VISIBLE);
        }
        if (colorData.contains(PhotoColorEnum.dark_blue.getKey())){
            photoDarkBlue.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选中颜色
     *
     * @param colorIcon
     */
    private void changeColor(int colorIcon,String selectType) {
        // Checks exactly the box whose number is colorIcon (1 blue, 2 white, 3 red, 4 tint, 5
        // grey, 6 gradient, 7 dark_blue) and unchecks the rest; a number outside 1 to 7 unchecks
        // them all.
        photoBlue.setChecked(colorIcon == 1 ? true : false);
        photoWhite.setChecked(colorIcon == 2 ? true : false);
        photoRed.setChecked(colorIcon == 3 ? true : false);
        photoTint.setChecked(colorIcon == 4 ? true : false);
        photoGrey.setChecked(colorIcon == 5 ? true : false);
        photoGradient.setChecked(colorIcon == 6 ? true : false);
        photoDarkBlue.setChecked(colorIcon == 7 ? true : false);
        // Compared before selectColor is overwritten; for example, with selectColor "blue",
        // tapping red gives isChange true and loads imgAfter "red", while tapping red again sends
        // no request.
        boolean isChange = !selectColor.equals(selectType);
        selectColor = selectType;
        if (isChange){
            // Without clothes, the ready-made image for the new colour is fetched by key; an empty
            // key leaves the old image on screen.
            if (StringUtils.isEmpty(selectClothesKey)){
                String imgKey = DataLink.makePhotoRes.getImgAfter().get(selectColor);
                if (!StringUtils.isEmpty(imgKey)) {
                    httpImgPresenter.getBitmap(imgKey);
                }
            }else{
                // With clothes applied, the same clothes are composed again on the new colour; the
                // result arrives as message 2.
                mLoadingDialog2.show();
                photoPresenter.clothes(DataLink.makePhotoRes.getPicId(),selectColor,selectClothesKey);
            }

        }
    }

    /**
     * 选中服饰
     * @param clothesIcon
     */
    private void changeClothes(int clothesIcon) {
        // Only switches which list and tab are shown; it does not change the applied clothes.
        currentClothesType = clothesIcon;
        womenWearList.setVisibility(clothesIcon == 1 ? View.VISIBLE : View.GONE);
        menWearList.setVisibility(clothesIcon == 2 ? View.VISIBLE : View.GONE);
        childrenWearList.setVisibility(clothesIcon == 3 ? View.VISIBLE : View.GONE);
        tabWoman.setTextColor(clothesIcon == 1 ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.title));
        tabMan.setTextColor(clothesIcon == 2 ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.title));
        tabChild.setTextColor(clothesIcon == 3 ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.title));
        // The selected tab gets the underline drawable and the others a plain white background.
        tabWomanLine.setBackgroundResource(clothesIcon == 1 ? R.drawable.underline_bg : R.color.white);
        tabManLine.setBackgroundResource(clothesIcon == 2 ? R.drawable.underline_bg : R.color.white);
        tabChildLine.setBackgroundResource(clothesIcon == 3 ? R.drawable.underline_bg : R.color.white);
    }


    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment; presenter callbacks post here instead of touching views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) { // 判断标志位
                case 1:
                    mLoadingDialog.dismiss();
                    // A null photo result means there is nothing to edit, so the page is closed.
                    if (DataLink.makePhotoRes == null){
                        XToastUtils.error(getResources().getString(R.string.makePhotoFail));
                        popToBack();
                        break;
                    }
                    // 返回图片成功,获取默认的颜色
                    String defaultColor = DataLink.checkSize.getColorList().get(0); // 取第一个颜色
                    // Passes checkbox number 1, so the blue box is the one checked here, while
                    // selectColor becomes the size's first colour.
                    changeColor(1, defaultColor);
                    String imgKey = DataLink.makePhotoRes.getImgAfter().get(defaultColor);
                    if (!StringUtils.isEmpty(imgKey)) {
                        httpImgPresenter.getBitmap(imgKey);
                    } else {
                        XToastUtils.error(getResources().getString(R.string.makePhotoFail));
                        popToBack();
                    }
                    break;
                case 2:
                    mLoadingDialog2.dismiss();
                    // 返回图片成功
                    if(DataLink.makeClothesRes == null){
                        // Clothes failure keeps the previous clothes key and image; only the
                        // loading dialog is closed.
                        XToastUtils.error(getResources().getString(R.string.makeClohtesFail));
                        break;
                    }
                    // The returned key names the composed picture, which is then fetched like any
                    // other image.
                    String clothesKey = DataLink.makeClothesRes.getPic();
                    if (!StringUtils.isEmpty(clothesKey)) {
                        // The clothes key is committed only now, so later colour changes
                        // re-compose these clothes.
                        selectClothesKey = selectItem.getKey();
                        // The same key is matched in all three lists, so only the applied item
                        // stays highlighted, whichever tab it came from.
                        for (Clothes item : womenAdapter.getData()) {
                            if (item.getKey().equals(selectItem.getKey())) {
                                item.setSelect(true);
                            }else{
                                item.setSelect(false);
                            }
                        }
                        womenAdapter.notifyDataSetChanged();
                        for (Clothes item : menAdapter.getData()) {
                            if (item.getKey().equals(selectItem.getKey())) {
                                item.setSelect(true);
                            }else{
                                item.setSelect(false);
                            }
                        }
                        menAdapter.notifyDataSetChanged();
                        for (Clothes item : childrenAdapter.getData()) {
                            if (item.getKey().equals(selectItem.getKey())) {
                                item.setSelect(true);
                            }else{
                                item.setSelect(false);
                            }
                        }
                        childrenAdapter.notifyDataSetChanged();
                        // The composed picture is fetched last, after the lists are updated;
                        // successImg then shows it.
                        httpImgPresenter.getBitmap(clothesKey);
                    } else {
                        // 图片异常
                        XToastUtils.error(getResources().getString(R.string.makeClohtesFail));
                    }
                    break;
                case 100:// 错误返回
                    // Both loading dialogs are closed because the error may come from either
                    // request.
                    mLoadingDialog.dismiss();
                    mLoadingDialog2.dismiss();
                    XToastUtils.error((String) msg.obj);
                    break;
            }
        }
    };


    @Override
    public void success(int act) {
        // The action code from the presenter becomes the message number, so only 1 and 2 are
        // handled; other codes are ignored by the Handler.
        Message msg = new Message();
        msg.what = act;
        handler.sendMessage(msg);
    }

    @Override
    public void failed(int act, String msg) {
        // Every presenter failure, whatever its action code, becomes message 100 carrying the
        // error text.
        Message message = new Message();
        message.what = 100;
        message.obj = msg;
        handler.sendMessage(message);
    }

    @Override
    public void successImg(Bitmap bitmap) {
        // Sets the bitmap directly rather than through the Handler.
        photoImg.setImageBitmap(bitmap);
    }

    @Override
    public void failedImg(String msg) {
        // Image load failures share message 100 with request failures, so they also close both
        // loading dialogs.
        Message message = new Message();
        message.what = 100;
        message.obj = msg;
        handler.sendMessage(message);
    }

}
