package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that marks ref-counted drawables in use while shown and not in use once replaced or
 * detached.
 */
public class RecyclingImageView extends ImageView {
    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the drawable on detach releases the mark on the last shown drawable.
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Keep hold of previous Drawable
        final Drawable previousDrawable = getDrawable();

        // Call super to set new Drawable
        super.setImageDrawable(drawable);

        // Notify new Drawable that it is being displayed
		markDrawableRecycling(drawable, true);

		// The old drawable is released only after the new one is marked, so a drawable set again
		// never drops to unused.
		markDrawableRecycling(previousDrawable, false);
    }

    @Override
	public void setBackgroundDrawable(Drawable background) {
        // Keep hold of previous background
        final Drawable previousDrawable = getBackground();

        // Call super to set new background
        super.setBackgroundDrawable(background);

        // Notify new Drawable that it is being displayed
        markDrawableRecycling(background, true);
        markDrawableRecycling(previousDrawable, false);
    }

	/**
	 * Layer drawables are walked recursively, so nested ref-counted layers are marked as well.
	 */
	private static void markDrawableRecycling(Drawable drawable, boolean recycling) {
		if (drawable instanceof RefCountedBitmapDrawable) {
			((RefCountedBitmapDrawable) drawable).setInUse(recycling);
		} else if (drawable instanceof LayerDrawable) {
			LayerDrawable layerDrawable = (LayerDrawable) drawable;
			for (int i = 0, z = layerDrawable.getNumberOfLayers(); i < z; i++) {
				markDrawableRecycling(layerDrawable.getDrawable(i), recycling);
			}
		}
	}
}
