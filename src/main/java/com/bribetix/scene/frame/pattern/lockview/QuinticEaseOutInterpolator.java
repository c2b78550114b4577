/*
 * Quintic ease-out curve, (t-1)^5+1, which starts fast and ends slowly; for example, 0.5 maps to
 * 0.96875.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.view.animation.Interpolator;

class QuinticEaseOutInterpolator implements Interpolator {

	@Override
	public float getInterpolation(float t) {
		float f = t - 1;
		return (float) Math.pow(f, 5.0) + 1;
	}
}
