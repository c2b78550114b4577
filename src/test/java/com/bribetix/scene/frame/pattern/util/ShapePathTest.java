package com.bribetix.scene.frame.pattern.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.bribetix.scene.frame.pattern.lockview.LockStyleShapeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The lock-style shapes: the shape asset read by PathLoader, the shape view clipping a picture to
 * one, and the icon tables of the same styles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapePathTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void everyStyleHasAShapeScaledFromTheGrid() {
		PathLoader loader = new PathLoader("shape_paths.txt");
		RectF bounds = new RectF();
		for (int i = 0; i < PatternResources.lockStyleNormalIcons.length; i++) {
			Path path = loader.buildPath(app, i, 120, 120);
			path.computeBounds(bounds, true);
			assertTrue("shape " + i, bounds.width() > 50 && bounds.height() > 50);
			assertTrue("shape " + i + " " + bounds, bounds.left >= -0.5f && bounds.top >= -0.5f
					&& bounds.right <= 120.5f && bounds.bottom <= 120.5f);
		}
		// Shape 3 is the square 10..110 of the grid, stretched to 240x360.
		loader.buildPath(app, 3, 240, 360).computeBounds(bounds, true);
		assertEquals(new RectF(20, 30, 220, 330), bounds);
	}

	private static Bitmap shaped(Application app, int shape) {
		LockStyleShapeView view = new LockStyleShapeView(app, null);
		// A missing picture falls back to the placeholder image.
		view.setPicture(app.getFilesDir() + "/missing.png", shape);
		view.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 120, 120);
		return view.getMaskBitmap();
	}

	@Test
	public void shapeViewClipsThePictureToTheShape() {
		Bitmap circle = shaped(app, 1);
		Bitmap square = shaped(app, 3);
		assertEquals(255, Color.alpha(circle.getPixel(60, 60)));
		// (15,15) is inside the square but outside the circle's rim.
		assertEquals(0, Color.alpha(circle.getPixel(15, 15)));
		assertEquals(255, Color.alpha(square.getPixel(15, 15)));
		assertEquals(0, Color.alpha(square.getPixel(3, 3)));
	}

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
