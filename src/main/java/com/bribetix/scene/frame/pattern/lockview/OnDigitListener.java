package com.bribetix.scene.frame.pattern.lockview;

/**
 * Keys of a number pad: called with each pressed key's label ("0".."9" or "Cancel"), and once the
 * touch is released.
 */
public interface OnDigitListener{

	void onReleased();

	void onKeyPressed(String key);
}
