package com.bribetix.scene.frame.pattern.custom;

/**
 * What a drag on the crop area does: nothing, move the area, or grow it from an edge.
 */
public enum CropMode {
    None, Move, Grow
}
