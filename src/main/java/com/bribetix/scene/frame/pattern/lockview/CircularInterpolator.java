/*
 * Eases animation progress along two quarter-circle arcs, slow at both ends; input 0.25 gives
 * about 0.067, and 0.5 gives 0.5.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.view.animation.Interpolator;

class CircularInterpolator implements Interpolator {

	@Override
	public float getInterpolation(float input) {
		float f = input * 2.0F;
		if (f < 1.0F)
			return (float) (0.5D * (1.0D - Math.sqrt(1.0F - f * f)));
		f -= 2.0F;
		return (float) (0.5D * (1.0D + Math.sqrt(1.0F - f * f)));
	}

}
