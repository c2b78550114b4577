/*
 * One tab of the style picker, showing a grid of pattern images for one category. newInstance
 * stores the category in the arguments. onCreate reads it back and keeps the host activity and an
 * inflater. onCreateView picks the matching normal and pressed id arrays and attaches a
 * ShapeGridAdapter, whose taps go to the host's onStyleSelected.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.util.PatternResources;

public class ShapeGridFragment extends Fragment
{
	private int category;
	private GridView gridView;
	StyleSelectActivity host;
	LayoutInflater inflater;
	/**
	 * Parallel arrays: index i of pressedIds is the pressed image for index i of patternIds, and
	 * ShapeItemClickListener reads both at one index.
	 */
	int[] pressedIds;
	int[] patternIds;

	public ShapeGridFragment()
	{
		// Category 5, the animal images, is used when no arguments are set.
		category = 5;
	}

	public static ShapeGridFragment newInstance(int category)
	{
		Bundle bundle = new Bundle();
		// Passing the category through the arguments lets the platform restore it when it
		// recreates the fragment, which a constructor parameter would not do.
		bundle.putInt("EXTRA_CATEGORY", category);
		ShapeGridFragment fragment = new ShapeGridFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// The hosting activity must extend StyleSelectActivity, or this cast throws
		// ClassCastException.
		host = (StyleSelectActivity) getActivity();
		inflater = LayoutInflater.from(host.getApplicationContext());
		Bundle args = getArguments();
		if (args != null)
			category = args.getInt("EXTRA_CATEGORY");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.activity_number_shapes, container, false);
		// The arrays must be set before the adapter exists, because getCount reads patternIds.
		loadArrays();
		gridView = (GridView) view.findViewById(R.id.number_shape);
		gridView.setAdapter(new ShapeGridAdapter(this));
		return view;
	}

	// Picks the normal and pressed image sets for this fragment's category.
	private void loadArrays()
	{
		// Keys 0 to 7 map in order to christmas, halloween, queen, lovely, cartoons, animals,
		// fluorescent and colorful; any other key leaves both arrays unset.
		switch (category)
		{
		case 0:
			patternIds = PatternResources.christmasNormalPatterns;
			pressedIds = PatternResources.christmasPressedPatterns;
			break;
		case 1:
			patternIds = PatternResources.halloweenNormalPatterns;
			pressedIds = PatternResources.halloweenPressedPatterns;
			break;
		case 2:
			patternIds = PatternResources.queenNormalPatterns;
			pressedIds = PatternResources.queenPressedPatterns;
			break;
		case 3:
			patternIds = PatternResources.lovelyNormalPatterns;
			pressedIds = PatternResources.lovelyPressedPatterns;
			break;
		case 4:
			patternIds = PatternResources.cartoonsNormalPatterns;
			pressedIds = PatternResources.cartoonsPressedPatterns;
			break;
		case 5:
			patternIds = PatternResources.animalsNormalPatterns;
			pressedIds = PatternResources.animalsPressedPatterns;
			break;
		case 6:
			patternIds = PatternResources.fluorescentNormalPatterns;
			pressedIds = PatternResources.fluorescentPressedPatterns;
			break;
		case 7:
			patternIds = PatternResources.colorfulNormalPatterns;
			pressedIds = PatternResources.colorfulPressedPatterns;
			break;
		}
	}
}
