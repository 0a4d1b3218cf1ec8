/*
 * Home screen of shortcut tiles, each of which opens another screen. Category tiles store a
 * PhotoSizeTypeEnum in DataLink.currentPhotoSizeType and open PhotoSizeActivity. The six preset
 * size tiles build a PhotoSize from PhotoSizeEnum, place it in DataLink.checkSize and open
 * SizeDetailActivity. Membership tiles open VipCenterActivity when a token exists, and
 * LoginActivity otherwise. When the page becomes visible it resets the light status bar and
 * updates the membership button's label.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.activity.LoginActivity;
import com.fenlato.klidphoto.activity.PhotoSizeActivity;
import com.fenlato.klidphoto.activity.SearchActivity;
import com.fenlato.klidphoto.activity.SizeDetailActivity;
import com.fenlato.klidphoto.activity.VipCenterActivity;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.core.UserConstant;
import com.fenlato.klidphoto.enums.PhotoSizeEnum;
import com.fenlato.klidphoto.enums.PhotoSizeTypeEnum;
import com.fenlato.klidphoto.presenter.entity.PhotoSize;
import com.fenlato.klidphoto.utils.TokenUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

@Page(anim = CoreAnim.none)
public class HomeFragment extends BaseFragment {
    /**
     * Its label is set by loadVipCard to a renew or a join text, depending on membership.
     */
    @BindView(R.id.goVip)
    Button goVip;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected TitleBar initTitle() {
        // Returning null gives this page no title bar.
        return null;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(getActivity());
    }

    @SingleClick
    @OnClick({R.id.search, R.id.typeAll, R.id.typeGwy, R.id.typeNor, R.id.typeJz, R.id.typeYy, R.id.typeIt, R.id.goVip, R.id.goVipLayout, R.id.banner, R.id.size1, R.id.size2, R.id.size3, R.id.size4, R.id.size5, R.id.size6, R.id.typeZy, R.id.typeQz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search:
                ActivityUtils.startActivity(SearchActivity.class);
                break;
            // The all-types tile stores PhotoSizeTypeEnum.OTHER; the enum has no separate all
            // value.
            case R.id.typeAll:
                DataLink.currentPhotoSizeType = PhotoSizeTypeEnum.OTHER;
                ActivityUtils.startActivity(PhotoSizeActivity.class);
                break;
            case R.id.typeGwy:
                DataLink.currentPhotoSizeType = PhotoSizeTypeEnum.GWY;
                ActivityUtils.startActivity(PhotoSizeActivity.class);
                break;
            case R.id.typeNor:
                DataLink.currentPhotoSizeType = PhotoSizeTypeEnum.NOR;
                ActivityUtils.startActivity(PhotoSizeActivity.class);
                break;
            case R.id.typeJz:
                DataLink.currentPhotoSizeType = PhotoSizeTypeEnum.JZ;
                ActivityUtils.startActivity(PhotoSizeActivity.class);
                break;
            case R.id.typeQz:
                DataLink.currentPhotoSizeType = PhotoSizeTypeEnum.QZ;
                ActivityUtils.startActivity(PhotoSizeActivity.class);
                break;
            case R.id.typeYy:
                DataLink.currentPhotoSizeType = PhotoSizeTypeEnum.YY;
                ActivityUtils.startActivity(PhotoSizeActivity.class);
                break;
            case R.id.typeIt:
                DataLink.currentPhotoSizeType = PhotoSizeTypeEnum.IT;
                ActivityUtils.startActivity(PhotoSizeActivity.class);
                break;
            case R.id.typeZy:
                DataLink.currentPhotoSizeType = PhotoSizeTypeEnum.ZY;
                ActivityUtils.startActivity(PhotoSizeActivity.class);
                break;
            // Three tiles share this branch, and the token is checked again on every tap, so
            // logging in or out takes effect at once.
            case R.id.goVip:
            case R.id.goVipLayout:
            case R.id.banner:
                if (TokenUtils.hasToken()) {
                    ActivityUtils.startActivity(VipCenterActivity.class);
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            // The preset sizes are built locally from PhotoSizeEnum, with no request to the
            // presenter.
            case R.id.size1:
                DataLink.checkSize = buildSize(PhotoSizeEnum.YI_CUEN);
                ActivityUtils.startActivity(SizeDetailActivity.class);
                break;
            case R.id.size2:
                DataLink.checkSize = buildSize(PhotoSizeEnum.ER_CUEN);
                ActivityUtils.startActivity(SizeDetailActivity.class);
                break;
            case R.id.size3:
                DataLink.checkSize = buildSize(PhotoSizeEnum.XIAO_YI_CUEN);
                ActivityUtils.startActivity(SizeDetailActivity.class);
                break;
            case R.id.size4:
                DataLink.checkSize = buildSize(PhotoSizeEnum.XIAO_ER_CUEN);
                ActivityUtils.startActivity(SizeDetailActivity.class);
                break;
            case R.id.size5:
                DataLink.checkSize = buildSize(PhotoSizeEnum.JIANLI);
                ActivityUtils.startActivity(SizeDetailActivity.class);
                break;
            case R.id.size6:
                DataLink.checkSize = buildSize(PhotoSizeEnum.JIASHZHENG);
                ActivityUtils.startActivity(SizeDetailActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Copies every size field from the enum constant into a new PhotoSize, so each tap hands
     * SizeDetailActivity a fresh object.
     */
    private PhotoSize buildSize(PhotoSizeEnum photoSizeEnum) {
        PhotoSize size = new PhotoSize();
        size.setSizeId(photoSizeEnum.getSizeId());
        size.setName(photoSizeEnum.getName());
        size.setFileSize(photoSizeEnum.getFileSize());
        size.setPixelHeight(photoSizeEnum.getPixelHeight());
        size.setPixelWidth(photoSizeEnum.getPixelWidth());
        size.setPixelUnit(photoSizeEnum.getPixelUnit());
        size.setPrintHeight(photoSizeEnum.getPrintHeight());
        size.setPrintWidth(photoSizeEnum.getPrintWidth());
        size.setPrintUnit(photoSizeEnum.getPrintUnit());
        size.setResolvingPower(photoSizeEnum.getResolvingPower());
        size.setRemark(photoSizeEnum.getRemark());
        // The colour list comes from splitting the remark on commas. For example, a remark "x,y"
        // gives two entries and a remark with no comma gives one entry; trailing empty pieces are
        // dropped, so "x,y," also gives two.
        String[] colorArr = photoSizeEnum.getRemark().split(",");
        List<String> colorList = new ArrayList<>();
        for (String color : colorArr) {
            colorList.add(color);
        }
        size.setColorList(colorList);
        return size;
    }

    /**
     * Runs when a pager changes this page's visibility hint; each time it becomes visible, the
     * status bar mode and the membership label are applied again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            StatusBarUtils.setStatusBarLightMode(getActivity());
            //会员卡消息
            loadVipCard();
        }
    }

    private void loadVipCard() {
        // The hint can arrive before the views are bound, while goVip is still null; the label is
        // then left unchanged.
        if (goVip != null) {
            // UserConstant.checkVip picks the renew label for members and the join label for
            // everyone else.
            if (UserConstant.checkVip()) {
                goVip.setText("立即续费");
            } else {
                goVip.setText("立即加入");
            }
        }
    }
}
