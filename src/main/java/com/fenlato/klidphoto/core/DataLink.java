/*
 * Process-wide hand-off store: one screen writes a static field before opening or returning to
 * another, and the next screen reads it. Nothing here resets the fields, so each flag keeps its
 * last value until some screen overwrites it, and all of them live only as long as the process.
 * The province data is the one lazily loaded value, cached after the first successful read.
 */
package com.fenlato.klidphoto.core;

import com.fenlato.klidphoto.IdPhotoApplication;
import com.fenlato.klidphoto.core.entity.ProvinceInfo;
import com.fenlato.klidphoto.enums.CashierTypeEnum;
import com.fenlato.klidphoto.enums.PhotoSizeTypeEnum;
import com.fenlato.klidphoto.fragment.LoginFragment;
import com.fenlato.klidphoto.fragment.TaskFragment;
import com.fenlato.klidphoto.presenter.entity.Address;
import com.fenlato.klidphoto.presenter.entity.Order;
import com.fenlato.klidphoto.presenter.entity.PhotoClothesRes;
import com.fenlato.klidphoto.presenter.entity.PhotoMakeRes;
import com.fenlato.klidphoto.presenter.entity.PhotoSize;
import com.fenlato.klidphoto.presenter.entity.PhotoSizeMore;
import com.fenlato.klidphoto.presenter.entity.UserAddress;
import com.fenlato.klidphoto.presenter.entity.VipOrder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Data the screens hand to each other, kept in static fields instead of intent extras.
 */
public class DataLink {

    /**
     * Tab of MainActivity (and page of OrderFragment) to show, 1-based: 1 home, 2 order, 3 mine.
     */
    public static int mainLoadLayout = 1;
    public static boolean couponBackToMainPage;
    public static boolean couponBackToPrintPage;
    public static boolean printToCouponPage;

    /**
     * 常见问题类型 1-7, set before QuestionDetailFragment is created.
     */
    public static int showQuestionType = 1;

    //选中的尺寸及分类
    public static PhotoSize checkSize;
    public static PhotoSizeTypeEnum currentPhotoSizeType;

    //待制作的相片
    public static LocalMedia beMakeImg;
    public static String beMakeImgBase64;

    //制作结果
    public static PhotoMakeRes makePhotoRes;
    public static PhotoClothesRes makeClothesRes;
    public static String selectColor;
    public static String selectClothes;

    /**
     * 1 电子照订单, 2 冲印订单.
     */
    public static int orderType;
    public static Order currentOrder;
    public static VipOrder currentVipOrder;
    public static CashierTypeEnum CashierPayType;
    /**
     * Starts as an empty list instead of null, so readers can iterate it before any size has been
     * chosen.
     */
    public static List<PhotoSizeMore> currentPrintChooseSizes = new ArrayList<>();

    //收货地址
    public static UserAddress userAddress;
    public static Address editAddress;

    public static boolean isCreateOrderDone;
    public static boolean isDownPageCashierPage;
    public static boolean ifloadElecOrder;
    public static boolean ifloadPrintOrder;
    public static boolean isLowOrderDetailPage;
    public static boolean isLoadUserInfo;
    public static boolean isLoadAgain;
    public static boolean isSaveAddress;
    public static boolean saveAddressState;
    public static boolean cancelState;
    public static boolean loginSuccess;
    public static boolean logoutSuccess;

    //分享
    public static boolean isShare;
    public static TaskFragment.ShareCallBack shareCallback;

    //登录
    public static LoginFragment loginFragment;
    public static MiniLoadingDialog loginDialog;

    /**
     * 会员特权页默认选中的特权 1-4.
     */
    public static int vipPrivilege = 1;

    private static List<ProvinceInfo> provinceInfos;

    /**
     * 省市区数据, read once from the app's assets (province.json); each caller gets a list of its own.
     */
    public static List<ProvinceInfo> getProvinceInfos() {
        // A failed read leaves the cache null, so the next call reads the assets again instead of
        // keeping an empty result.
        if (provinceInfos == null) {
            try (Reader reader = new InputStreamReader(IdPhotoApplication.mInstance.getAssets().open("province.json"), "UTF-8")) {
                provinceInfos = new Gson().fromJson(reader, new TypeToken<List<ProvinceInfo>>() {
                }.getType());
            } catch (Exception e) {
                return new ArrayList<>();
            }
        }
        // The copy keeps callers that add or remove entries from changing the cache, but the
        // ProvinceInfo objects inside are shared.
        return new ArrayList<>(provinceInfos);
    }

    public static void showLogin() {
        // Both methods do nothing until loginDialog has been set, so an early call has no effect.
        if (loginDialog != null) {
            loginDialog.show();
        }
    }

    public static void dismissLogin() {
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }
}
