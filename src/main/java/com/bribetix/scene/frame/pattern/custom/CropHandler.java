package com.bribetix.scene.frame.pattern.custom;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * The crop area drawn over a CropImageView. It is kept in bitmap coordinates (cropRect, inside
 * imageRect) and shown in view coordinates (drawRect) through the image matrix. Dragging inside
 * moves it, dragging an edge grows or shrinks it with its aspect ratio kept.
 */
public class CropHandler {
    // Hit results, as CropImageView reads them: 1 nothing, 32 inside, the others are edges.
    static final int GROW_NONE = 1;
    static final int GROW_LEFT_EDGE = 2;
    static final int GROW_RIGHT_EDGE = 4;
    static final int GROW_TOP_EDGE = 8;
    static final int GROW_BOTTOM_EDGE = 16;
    static final int MOVE = 32;

    /** Distance in view pixels within which a touch takes an edge. */
    private static final float HYSTERESIS = 20F;
    /** Smallest side of the crop area in bitmap pixels. */
    private static final float MIN_SIZE = 25F;

    private final CropImageView view;
    Matrix matrix;
    private Rect imageRect;
    RectF cropRect;
    Rect drawRect;
    private float aspectRatio;
    private boolean active;
    private CropMode mode = CropMode.None;

    private final Paint dimPaint = new Paint();
    private final Paint outlinePaint = new Paint();

    public CropHandler(CropImageView view) {
        this.view = view;
        dimPaint.setColor(0x88000000);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3F);
        outlinePaint.setAntiAlias(true);
    }

    /**
     * Places the area: m maps the bitmap into the view, imageRect is the bitmap, cropRect the
     * starting area, whose aspect ratio is kept. The shape is the outline, a rectangle.
     */
    public void setup(Matrix m, Rect imageRect, RectF cropRect, CropShape shape) {
        this.matrix = new Matrix(m);
        this.imageRect = new Rect(imageRect);
        this.cropRect = new RectF(cropRect);
        this.aspectRatio = cropRect.width() / cropRect.height();
        computeLayout();
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setMode(CropMode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            view.invalidate();
        }
    }

    /**
     * Maps the crop area into view coordinates.
     */
    public Rect computeLayout() {
        RectF r = new RectF(cropRect);
        matrix.mapRect(r);
        drawRect = new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
        return drawRect;
    }

    public int getHit(float x, float y) {
        Rect r = computeLayout();
        boolean verticalCheck = y >= r.top - HYSTERESIS && y < r.bottom + HYSTERESIS;
        boolean horizontalCheck = x >= r.left - HYSTERESIS && x < r.right + HYSTERESIS;
        int hit = GROW_NONE;
        if (verticalCheck && Math.abs(r.left - x) < HYSTERESIS) {
            hit |= GROW_LEFT_EDGE;
        }
        if (verticalCheck && Math.abs(r.right - x) < HYSTERESIS) {
            hit |= GROW_RIGHT_EDGE;
        }
        if (horizontalCheck && Math.abs(r.top - y) < HYSTERESIS) {
            hit |= GROW_TOP_EDGE;
        }
        if (horizontalCheck && Math.abs(r.bottom - y) < HYSTERESIS) {
            hit |= GROW_BOTTOM_EDGE;
        }
        if (hit == GROW_NONE && r.contains((int) x, (int) y)) {
            hit = MOVE;
        }
        return hit;
    }

    /**
     * Applies a drag of (dx, dy) view pixels on the part that getHit returned.
     */
    public void handleMotion(int edge, float dx, float dy) {
        Rect r = computeLayout();
        if (r.width() == 0 || r.height() == 0) {
            return;
        }
        float xScale = cropRect.width() / r.width();
        float yScale = cropRect.height() / r.height();
        if (edge == MOVE) {
            moveBy(dx * xScale, dy * yScale);
            return;
        }
        if ((edge & (GROW_LEFT_EDGE | GROW_RIGHT_EDGE)) == 0) {
            dx = 0;
        }
        if ((edge & (GROW_TOP_EDGE | GROW_BOTTOM_EDGE)) == 0) {
            dy = 0;
        }
        // Dragging the left or top edge outwards is a negative delta that grows the area.
        float xDelta = dx * xScale * ((edge & GROW_LEFT_EDGE) != 0 ? -1 : 1);
        float yDelta = dy * yScale * ((edge & GROW_TOP_EDGE) != 0 ? -1 : 1);
        growBy(xDelta, yDelta);
    }

    /**
     * Moves the crop area by bitmap pixels, stopping at the bitmap's sides.
     */
    void moveBy(float dx, float dy) {
        cropRect.offset(dx, dy);
        cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
        cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
        computeLayout();
        view.invalidate();
    }

    /**
     * Grows (or, with negative deltas, shrinks) the crop area by dx on the left and on the right
     * and dy on the top and on the bottom, keeping its aspect ratio, its minimum size and the
     * bitmap's bounds.
     */
    void growBy(float dx, float dy) {
        if (dx != 0) {
            dy = dx / aspectRatio;
        } else if (dy != 0) {
            dx = dy * aspectRatio;
        }
        RectF r = new RectF(cropRect);
        if (dx > 0 && r.width() + 2 * dx > imageRect.width()) {
            dx = (imageRect.width() - r.width()) / 2F;
            dy = dx / aspectRatio;
        }
        if (dy > 0 && r.height() + 2 * dy > imageRect.height()) {
            dy = (imageRect.height() - r.height()) / 2F;
            dx = dy * aspectRatio;
        }
        r.inset(-dx, -dy);
        float minWidth = Math.min(MIN_SIZE, imageRect.width());
        float minHeight = minWidth / aspectRatio;
        if (r.width() < minWidth || r.height() < minHeight) {
            r.inset((r.width() - minWidth) / 2F, (r.height() - minHeight) / 2F);
        }
        // A grown area that passes a side is pushed back inside.
        r.offset(Math.max(0, imageRect.left - r.left), Math.max(0, imageRect.top - r.top));
        r.offset(Math.min(0, imageRect.right - r.right), Math.min(0, imageRect.bottom - r.bottom));
        cropRect.set(r);
        computeLayout();
        view.invalidate();
    }

    /**
     * The crop area in bitmap pixels.
     */
    public Rect getCropRect() {
        return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
    }

    public void draw(Canvas canvas) {
        Rect r = drawRect;
        if (active) {
            // The parts of the view outside the area are dimmed.
            int w = view.getWidth();
            int h = view.getHeight();
            canvas.drawRect(0, 0, w, r.top, dimPaint);
            canvas.drawRect(0, r.bottom, w, h, dimPaint);
            canvas.drawRect(0, r.top, r.left, r.bottom, dimPaint);
            canvas.drawRect(r.right, r.top, w, r.bottom, dimPaint);
        }
        outlinePaint.setColor(active ? (mode == CropMode.None ? Color.WHITE : 0xFFFF8A00) : Color.BLACK);
        canvas.drawRect(r, outlinePaint);
    }
}
