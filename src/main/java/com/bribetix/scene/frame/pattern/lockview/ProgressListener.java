/*
 * Single callback that receives a progress value as a float.
 */
package com.bribetix.scene.frame.pattern.lockview;

public interface ProgressListener {
    public void onProgress(float p);
}
