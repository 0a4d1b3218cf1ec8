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
        for (String name : new String[]{
                "AboutFragment", "AddressFragment", "CancelFragment", "CouponFragment",
                "CouponUsedFragment", "ElecOrderFragment", "FeedbackFragment", "HomeFragment",
                "IntegralListFragment", "LoginFragment", "MakePhotoFragment", "MineFragment",
                "MyAddressFragment", "MyOrderFragment", "OrderDetailFragment", "OrderFragment",
                "PayDoneFragment", "PayFragment", "PhotoSizeFragment", "PreviewFragment",
                "PrintOrderFragment", "QuestionDetailFragment", "QuestionFragment",
                "SaveAddressFragment", "SaveElecPhotoFragment", "SavePhotoFragment",
                "SavePrintPhotoFragment", "SearchFragment", "SettingFragment", "SizeDetailFragment",
                "TaskFragment", "UserInfoFragment", "VipCenterFragment", "VipPrivilegeFragment"}) {
            mPages.add(new PageInfo(name, PKG + name));
        }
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
