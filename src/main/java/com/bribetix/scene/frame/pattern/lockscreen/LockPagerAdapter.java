package com.bribetix.scene.frame.pattern.lockscreen;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class LockPagerAdapter extends PagerAdapter {
    private ArrayList views;

    public LockPagerAdapter(ArrayList views) {
        this.views = views;
    }

    @Override
    public void startUpdate(View paramView) {
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
        paramViewGroup.removeView((View) paramObject);
    }

    @Override
    public Object instantiateItem(View paramView, int paramInt) {
        View localView = (View) this.views.get(paramInt);
        ((ViewPager) paramView).addView(localView);
        return localView;
    }

    @Override
    public boolean isViewFromObject(View paramView, Object paramObject) {
        return paramView == paramObject;
    }
}
