package com.bribetix.scene.frame.pattern.lockview;

/**
 * The drawing mode decides dot highlighting and line colour; Wrong uses errorColor.
 */
public enum DisplayMode {

    Correct, Animate, Wrong

}
