// Stand-in for JPTabBar (com.jpeng.jptabbar), written from this app's calls; not the library.
package com.jpeng.jptabbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar. The tabs (icon + title each) come from the hosting activity's int[] fields
 * annotated {@link Titles}, {@link NorIcons} and {@link SeleIcons}. A tapped tab switches the
 * ViewPager given to {@link #setContainer}; the selected tab follows the pager.
 */
public class JPTabBar extends LinearLayout {

    /**
     * These colours are fixed because this stub reads no layout attributes, while JPTabBar takes
     * its tab colours and sizes from its XML attributes.
     */
    private static final int NORMAL_TEXT_COLOR = 0xFF999999;
    private static final int SELECTED_TEXT_COLOR = 0xFF333333;

    private final List<ImageView> mIcons = new ArrayList<>();
    private final List<TextView> mTitles = new ArrayList<>();
    private int[] mNormalIcons;
    private int[] mSelectedIcons;

    private ViewPager mPager;
    private OnTabSelectListener mListener;
    private boolean mPageAnimate;

    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Activity activity = findActivity(context);
        if (activity != null) {
            buildTabs(activity);
        }
        onPageSelected(0);
    }

    /**
     * The colour gradient while swiping is not drawn by this stand-in: tabs switch at once.
     */
    public void setGradientEnable(boolean enable) {
    }

    /**
     * Whether a tapped tab scrolls the pager smoothly to its page.
     */
    public void setPageAnimateEnable(boolean enable) {
        mPageAnimate = enable;
    }

    public void setContainer(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                JPTabBar.this.onPageSelected(position);
            }
        });
        onPageSelected(pager.getCurrentItem());
    }

    public void setTabListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * Highlights the tab at index (icon and title); other tabs show their normal state.
     */
    public void onPageSelected(int index) {
        if (index < 0 || index >= mTitles.size()) {
            return;
        }
        for (int i = 0; i < mTitles.size(); i++) {
            boolean selected = i == index;
            int[] icons = selected ? mSelectedIcons : mNormalIcons;
            if (icons != null && i < icons.length) {
                mIcons.get(i).setImageResource(icons[i]);
            }
            mTitles.get(i).setTextColor(selected ? SELECTED_TEXT_COLOR : NORMAL_TEXT_COLOR);
            mTitles.get(i).setSelected(selected);
        }
    }

    private void onTabClicked(int index) {
        if (mListener != null && mListener.onInterruptSelect(index)) {
            return;
        }
        if (mPager != null) {
            mPager.setCurrentItem(index, mPageAnimate);
        }
        onPageSelected(index);
        if (mListener != null) {
            mListener.onTabSelect(index);
        }
    }

    private void buildTabs(Activity activity) {
        int[] titles = null;
        for (Field field : activity.getClass().getDeclaredFields()) {
            if (field.getType() != int[].class) {
                continue;
            }
            field.setAccessible(true);
            int[] value;
            try {
                value = (int[]) field.get(activity);
            } catch (IllegalAccessException e) {
                continue;
            }
            if (field.isAnnotationPresent(Titles.class)) {
                titles = value;
            } else if (field.isAnnotationPresent(NorIcons.class)) {
                mNormalIcons = value;
            } else if (field.isAnnotationPresent(SeleIcons.class)) {
                mSelectedIcons = value;
            }
        }
        if (titles == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, (int) (4 * density), 0, (int) (4 * density));
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(v -> onTabClicked(index));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mIcons.add(icon);
            mTitles.add(title);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
