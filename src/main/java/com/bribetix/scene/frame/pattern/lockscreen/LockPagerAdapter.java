/*
 * PagerAdapter over a list of views built in advance. Each page is the view at its index: it is
 * added to the pager when instantiated and removed when destroyed, and a page matches its key
 * object only by identity.
 */
package com.bribetix.scene.frame.pattern.lockscreen;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class LockPagerAdapter extends PagerAdapter {
    /**
     * Raw list whose elements must all be Views, because instantiateItem casts them and getCount
     * is its size.
     */
    private ArrayList views;

    public LockPagerAdapter(ArrayList views) {
        this.views = views;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // The same view instance is reused for its page. It must not still have a parent when
        // added again, or addView throws.
        View view = (View) this.views.get(position);
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
