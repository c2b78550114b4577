package com.bribetix.scene.frame.pattern.lockview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class WallpaperPagerAdapter extends FragmentPagerAdapter {

	private ArrayList fragments;
	private int[] titles;

	public WallpaperPagerAdapter(FragmentManager fm, ArrayList fragments, int[] titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		// Fragments are returned by position with no bounds check; the list must hold at least as
		// many entries as titles.
		return (Fragment) fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are int values, shown as their decimal text; the modulo keeps the index in range.
		return String.valueOf(titles[position % titles.length]);
	}

	@Override
	public int getCount() {
		// The page count comes from the titles array, not the fragment list.
		return titles.length;
	}

}
