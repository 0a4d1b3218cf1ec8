/*
 * A ViewPager subclass that adds only the two-argument constructor used for XML inflation; it
 * changes no paging behaviour.
 */
package com.fenlato.klidphoto.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the main tabs and of the order pages.
 */
public class MainViewPager extends ViewPager {

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
