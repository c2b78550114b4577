/*
 * Callback fired by DragCallback when the dragged view reaches the top.
 */
package com.bribetix.scene.frame.pattern.lockscreen;

public abstract interface OnCameraOpenedListener
{
  public abstract void onCameraOpened();
}
