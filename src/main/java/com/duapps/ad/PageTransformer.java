package com.duapps.ad;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades a page out as it leaves the middle of the pager and in as it enters.
 */
public class PageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
