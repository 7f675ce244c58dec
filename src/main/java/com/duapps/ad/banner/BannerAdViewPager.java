/*
 * A ViewPager whose swipes can be switched off. While pagingEnabled is false, both touch methods
 * return false without calling ViewPager. The pager then neither scrolls nor takes touches from
 * its children.
 */
package com.duapps.ad.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that ignores swipes while paging is disabled.
 */
public class BannerAdViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public BannerAdViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The && short-circuits, so ViewPager's handler is not called at all while paging is
        // disabled.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }
}
