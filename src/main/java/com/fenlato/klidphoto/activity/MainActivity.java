/*
 * Main screen with three tabs, a JPTabBar linked to a MainViewPager that holds HomeFragment,
 * OrderFragment and MineFragment. The starting page comes from the shared DataLink.mainLoadLayout
 * field. onResume jumps back to the first tab when DataLink.couponBackToMainPage is set.
 */
package com.fenlato.klidphoto.activity;

import android.os.Bundle;
import android.util.SparseArray;

import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.OnTabSelectListener;
import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;
import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.base.BaseActivity;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.fragment.HomeFragment;
import com.fenlato.klidphoto.fragment.MineFragment;
import com.fenlato.klidphoto.fragment.OrderFragment;
import com.fenlato.klidphoto.view.MainViewPager;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements OnTabSelectListener {

    /**
     * JPTabBar reads the tab titles and icons from these annotated arrays. Each array has three
     * entries, matched by index to the fragment order in initTabbar.
     */
    @Titles
    private static final int[] mTitles = {R.string.tab1, R.string.tab2, R.string.tab3};

    @NorIcons
    private static final int[] mNormalIcons = {
            R.mipmap.nav_01_pre, R.mipmap.nav_02_pre, R.mipmap.nav_03_pre};

    @SeleIcons
    private static final int[] mSeleIcons = {
            R.mipmap.nav_01_nor, R.mipmap.nav_02_nor, R.mipmap.nav_03_nor};

    private JPTabBar mTabbar;
    private MainViewPager mViewPager;

    private SparseArray<BaseFragment> mFragments = new SparseArray<>();

    protected void initStatusBarStyle() {
        StatusBarUtils.setStatusBarLightMode(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //透明状态栏
        StatusBarUtils.translucent(this);
        initTabbar();
    }

    protected void initTabbar() {
        mTabbar = findViewById(R.id.main_tabbar);
        mTabbar.setGradientEnable(true);
        mTabbar.setPageAnimateEnable(true);

        mViewPager = findViewById(R.id.view_pager);
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new OrderFragment());
        fragments.add(new MineFragment());
        BaseFragment[] baseFragments = new BaseFragment[fragments.size()];
        fragments.toArray(baseFragments);
        mViewPager.setAdapter(new FragmentAdapter<>(getSupportFragmentManager(), baseFragments));
        // A limit equal to the page count keeps all three fragments alive while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // mainLoadLayout is one-based: a value of 1 opens page 0 (HomeFragment) and 3 opens page 2
        // (MineFragment).
        mViewPager.setCurrentItem(DataLink.mainLoadLayout - 1);

        mTabbar.setContainer(mViewPager);
        mTabbar.setTabListener(this);
        // The pager was moved before the tab bar was linked to it, so the tab bar is given the
        // same index directly to keep its highlight in step.
        mTabbar.onPageSelected(DataLink.mainLoadLayout - 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (DataLink.couponBackToMainPage) {
            // The flag is cleared before switching, so each request jumps to the first tab once
            // rather than on every resume.
            DataLink.couponBackToMainPage = false;
            mViewPager.setCurrentItem(0);
            mTabbar.onPageSelected(0);
            mTabbar.refreshDrawableState();
        }
    }

    @Override
    public void onTabSelect(int index) {

    }

    @Override
    public boolean onInterruptSelect(int index) {
        return false;
    }
}
