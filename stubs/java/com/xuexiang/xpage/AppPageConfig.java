// Stand-in for XPage's generated AppPageConfig (com.xuexiang.xpage), written by hand from this app's
// @Page fragments; not the library's generated file.
package com.xuexiang.xpage;

import com.xuexiang.xpage.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's pages: every fragment under com.fenlato.klidphoto.fragment that is a page.
 */
public class AppPageConfig {

    private static final String PKG = "com.fenlato.klidphoto.fragment.";

    private static AppPageConfig sInstance;

    private final List<PageInfo> mPages = new ArrayList<>();

    private AppPageConfig() {
        mPages.add(new PageInfo("AboutFragment", PKG + "AboutFragment"));
        mPages.add(new PageInfo("AddressFragment", PKG + "AddressFragment"));
        mPages.add(new PageInfo("CancelFragment", PKG + "CancelFragment"));
        mPages.add(new PageInfo("CouponFragment", PKG + "CouponFragment"));
        mPages.add(new PageInfo("CouponUsedFragment", PKG + "CouponUsedFragment"));
        mPages.add(new PageInfo("ElecOrderFragment", PKG + "ElecOrderFragment"));
        mPages.add(new PageInfo("FeedbackFragment", PKG + "FeedbackFragment"));
        mPages.add(new PageInfo("HomeFragment", PKG + "HomeFragment"));
        mPages.add(new PageInfo("IntegralListFragment", PKG + "IntegralListFragment"));
        mPages.add(new PageInfo("LoginFragment", PKG + "LoginFragment"));
        mPages.add(new PageInfo("MakePhotoFragment", PKG + "MakePhotoFragment"));
        mPages.add(new PageInfo("MineFragment", PKG + "MineFragment"));
        mPages.add(new PageInfo("MyAddressFragment", PKG + "MyAddressFragment"));
        mPages.add(new PageInfo("MyOrderFragment", PKG + "MyOrderFragment"));
        mPages.add(new PageInfo("OrderDetailFragment", PKG + "OrderDetailFragment"));
        mPages.add(new PageInfo("OrderFragment", PKG + "OrderFragment"));
        mPages.add(new PageInfo("PayDoneFragment", PKG + "PayDoneFragment"));
        mPages.add(new PageInfo("PayFragment", PKG + "PayFragment"));
        mPages.add(new PageInfo("PhotoSizeFragment", PKG + "PhotoSizeFragment"));
        mPages.add(new PageInfo("PreviewFragment", PKG + "PreviewFragment"));
        mPages.add(new PageInfo("PrintOrderFragment", PKG + "PrintOrderFragment"));
        mPages.add(new PageInfo("QuestionDetailFragment", PKG + "QuestionDetailFragment"));
        mPages.add(new PageInfo("QuestionFragment", PKG + "QuestionFragment"));
        mPages.add(new PageInfo("SaveAddressFragment", PKG + "SaveAddressFragment"));
        mPages.add(new PageInfo("SaveElecPhotoFragment", PKG + "SaveElecPhotoFragment"));
        mPages.add(new PageInfo("SavePhotoFragment", PKG + "SavePhotoFragment"));
        mPages.add(new PageInfo("SavePrintPhotoFragment", PKG + "SavePrintPhotoFragment"));
        mPages.add(new PageInfo("SearchFragment", PKG + "SearchFragment"));
        mPages.add(new PageInfo("SettingFragment", PKG + "SettingFragment"));
        mPages.add(new PageInfo("SizeDetailFragment", PKG + "SizeDetailFragment"));
        mPages.add(new PageInfo("TaskFragment", PKG + "TaskFragment"));
        mPages.add(new PageInfo("UserInfoFragment", PKG + "UserInfoFragment"));
        mPages.add(new PageInfo("VipCenterFragment", PKG + "VipCenterFragment"));
        mPages.add(new PageInfo("VipPrivilegeFragment", PKG + "VipPrivilegeFragment"));
    }

    public static synchronized AppPageConfig getInstance() {
        if (sInstance == null) {
            sInstance = new AppPageConfig();
        }
        return sInstance;
    }

    public List<PageInfo> getPages() {
        return mPages;
    }
}
