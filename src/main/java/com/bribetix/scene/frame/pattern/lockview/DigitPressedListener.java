/*
 * Receives the 0 to 8 index of each newly selected pattern cell.
 */
package com.bribetix.scene.frame.pattern.lockview;

public interface DigitPressedListener {

    void onDigitPressed(int id);

}
