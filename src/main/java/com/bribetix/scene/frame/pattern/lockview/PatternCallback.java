package com.bribetix.scene.frame.pattern.lockview;

import java.util.List;

/**
 * Declares the same four callbacks as OnPatternListener.
 */
public interface PatternCallback {

	void onPatternStart();

	void onCellAdded(List pattern);

	void onPatternCleared();

	void onPatternComplete(List pattern);

}
