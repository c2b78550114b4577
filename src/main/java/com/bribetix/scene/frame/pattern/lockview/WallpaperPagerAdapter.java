package com.bribetix.scene.frame.pattern.lockview;

import android.support.v4.app.ac;
import android.support.v4.app.l;
import android.support.v4.app.t;

import java.util.ArrayList;

public class WallpaperPagerAdapter extends ac {

	private ArrayList fragments;
	private int[] titles;

	public WallpaperPagerAdapter(t fm, ArrayList fragments, int[] titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public l a(int position) {
		// Fragments are returned by position with no bounds check; the list must hold at least as
		// many entries as titles.
		return (l) fragments.get(position);
	}

	@Override
	public CharSequence c(int position) {
		// Titles are int values, shown as their decimal text; the modulo keeps the index in range.
		return String.valueOf(titles[position % titles.length]);
	}

	@Override
	public int b() {
		// The page count comes from the titles array, not the fragment list.
		return titles.length;
	}

}
