/*
 * On each animation frame, copies the animated value into the slide view's progress, rebuilds its
 * shader as a horizontal gradient that ends at that progress, and requests a redraw.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.animation.ValueAnimator;
import android.graphics.LinearGradient;
import android.graphics.Shader;

class GradientUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final SlideUnlockView slideView;
	
	GradientUpdateListener(SlideUnlockView view) {
		slideView = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		slideView.progress = Float.parseFloat(valueAnimator.getAnimatedValue()
				.toString());
		try {
			// Eight evenly spaced colors span the 300 pixels left of progress, with the two
			// paintColor stops forming a highlight band; for example, progress 500 gives a band
			// from x 200 to 500. CLAMP keeps textColor outside it.
			slideView.shader = new LinearGradient(slideView.progress
					- 300.0F, 100.0F, slideView.progress, 100.0F,
					new int[] { slideView.textColor, slideView.textColor, slideView.textColor,
							slideView.paintColor, slideView.paintColor, slideView.textColor, slideView.textColor,
							slideView.textColor }, null, Shader.TileMode.CLAMP);
		} catch (Exception e) {
		}
		slideView.postInvalidate();
	}
}
