/*
 * Target state of a swipe item's settle animation: opened, back in place, or closed.
 */
package com.bribetix.scene.frame.pattern.lockview;

public enum SwipeState {
    OPEN,
    NORMAL,
    CLOSE
}
