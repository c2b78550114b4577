package com.bribetix.scene.frame.pattern.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The icon tables of the digit styles that the number pads draw.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DigitStyleArtTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void eachDigitStyleHasItsNormalAndPressedArt() {
		Resources res = app.getResources();
		assertEquals(PatternResources.lockStyleNormalIcons.length, PatternResources.lockStylePressedIcons.length);
		int normal = BitmapFactory.decodeResource(res, PatternResources.lockStyleNormalIcons[0]).getPixel(24, 24);
		for (int i = 0; i < PatternResources.lockStyleNormalIcons.length; i++) {
			int n = LockerUtils.decodePatternResource(res, i).getPixel(24, 24);
			int p = LockerUtils.decodeAltPatternResource(res, i).getPixel(24, 24);
			assertEquals("style " + i, normal, n);
			assertNotEquals("style " + i, n, p);
		}
	}
}
