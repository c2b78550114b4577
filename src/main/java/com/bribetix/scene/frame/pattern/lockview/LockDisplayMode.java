package com.bribetix.scene.frame.pattern.lockview;

/**
 * Holds the same three constants as DisplayMode.
 */
public enum LockDisplayMode {

    Correct, Animate, Wrong

}
