package com.bribetix.scene.frame.pattern.lockview;

/**
 * The drawing mode decides dot highlighting and line colour; Wrong uses the error colour.
 */
public enum LockDisplayMode {

    Correct, Animate, Wrong

}
