/*
 * Receives each cell's index, position, bitmap size, scales and bitmap for custom drawing.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.graphics.Bitmap;

public interface DrawDotListener {

    void onDrawDot(int id, int dotX, int dotY, int bitmapWidth,
            int bitmapHeight, float sx, float sy, Bitmap bitmap);

}
