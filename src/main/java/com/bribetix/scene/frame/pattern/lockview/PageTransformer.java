package com.bribetix.scene.frame.pattern.lockview;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer of the lock-screen plugin pagers: a page fades out as it leaves the centre
 * (position 0) and is gone one page away.
 */
public class PageTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View page, float position) {
		if (position <= -1.0F || position >= 1.0F) {
			page.setAlpha(0.0F);
		} else {
			page.setAlpha(1.0F - Math.abs(position));
		}
	}
}
