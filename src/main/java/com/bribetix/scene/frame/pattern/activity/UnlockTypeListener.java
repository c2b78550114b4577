/*
 * Lets the activity hosting the unlock question dialog receive the selected position after a save
 * attempt.
 */
package com.bribetix.scene.frame.pattern.activity;

public interface UnlockTypeListener {
    void onTypeSelected(int position);
}
