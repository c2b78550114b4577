/*
 * Receives a pattern gesture's start, each added cell, clear and completion.
 */
package com.bribetix.scene.frame.pattern.lockview;

import java.util.List;

public interface OnPatternListener {

    void onPatternStart();

    void onCellAdded(List pattern);

    void onPatternCleared();

    void onPatternComplete(List pattern);

}
