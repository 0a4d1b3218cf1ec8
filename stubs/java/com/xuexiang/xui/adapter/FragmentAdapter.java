// Stand-in for XUI's FragmentAdapter (com.xuexiang.xui), written from this app's calls; not the library.
package com.xuexiang.xui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages over a fixed array of fragments, one page each, in the array's order.
 */
public class FragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private final T[] mFragments;

    @SuppressWarnings("deprecation")
    public FragmentAdapter(FragmentManager fm, T[] fragments) {
        // The plain constructor keeps setUserVisibleHint calls, which HomeFragment/MineFragment use.
        super(fm);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
