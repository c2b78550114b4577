package com.bribetix.scene.frame.pattern.custom;

/**
 * Outline of the crop area that CropHandler draws.
 */
public enum CropShape {
    RECT
}
