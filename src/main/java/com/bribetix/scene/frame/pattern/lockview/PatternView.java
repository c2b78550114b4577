/*
 * Draws a 3 by 3 grid of cell bitmaps and turns touch gestures into an ordered list of selected
 * cells. A down event clears the last pattern and may select a first cell; each move adds the
 * cells under the finger, filling in one jumped over in a straight line; up or cancel completes
 * the pattern. Listeners hear start, each added cell, clear and completion; with a digit listener
 * set, cells go to the draw and digit listeners instead of being drawn. onMeasure fills the dot
 * positions that hit testing and drawing read, so it must run first.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;
import com.bribetix.scene.frame.pattern.util.LockerUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PatternView extends View {

    /**
     * Shared screen metrics whose cellWidth and cellGap size each cell in onMeasure.
     */
    private ScreenConfig metrics = ScreenConfig.getInstance();

    private boolean stealthMode;

    private OnPatternListener patternListener;

    private DigitPressedListener digitListener;

    private DrawDotListener drawListener;

    /**
     * Selected cells in gesture order; at most nine, since cellAt refuses a selected cell.
     * Listeners get this same list, which reset clears on the next down.
     */
    private ArrayList pattern = new ArrayList(9);

    /**
     * Per cell, true once it is in pattern; indexed [row][column] like keys.
     */
    private boolean[][] selected = new boolean[3][3];

    /**
     * Set when a cell is added and cleared after drawDot reports it, so each selection reaches the
     * digit listener once.
     */
    private boolean[][] notified = new boolean[3][3];

    /**
     * bitmapCache keys in row-major order, so a cell's key is its index row * 3 + column.
     */
    private String[][] keys = { {"0", "1", "2"}, {"3", "4", "5"},
            {"6", "7", "8"}};

    /**
     * Top-left corner of each cell in row-major order; rowAt reads the first cell of each row, and
     * columnAt reads the first row.
     */
    private Point[] dotPositions = new Point[9];

    /**
     * Last touch point; the trailing line segment in onDraw ends here.
     */
    private float lastX;

    private float lastY;

    /**
     * Null until setDisplayMode or the first down; Wrong draws the line in errorColor and leaves
     * selected dots unhighlighted.
     */
    private LockDisplayMode displayMode;

    private boolean enabled = true;

    private boolean hapticEnabled;

    /**
     * True from the first hit cell of a gesture until release; it gates the trailing segment and
     * the move redraw areas.
     */
    private boolean inProgress;

    private float lineWidthRatio;

    /**
     * Only the middle 60 percent of a cell accepts touches, leaving a 20 percent margin on each
     * side.
     */
    private float innerRatio = 0.6f;

    private float cellWidth, cellHeight;

    /**
     * Multiplies cell size in onMeasure; setScale changes it.
     */
    private float scale = 1f;

    private Paint bitmapPaint;

    private Matrix bitmapMatrix;

    private boolean alphaEnabled;

    private Paint linePaint;

    private int lineColor;

    private int errorColor;

    private Path linePath;

    /**
     * Area dirtied by line moves; tmpRect keeps the last redrawn area, so the next redraw also
     * erases it.
     */
    private Rect invalidRect = new Rect();

    private Rect tmpRect = new Rect();

    private BasedPreferences config;

    private int bitmapWidth;

    private int bitmapHeight;

    private HashMap bitmapCache;

    /**
     * Scales each bitmap within its cell and the redraw area around a newly hit cell.
     */
    private float bitmapScale;

    /**
     * Grid height from onMeasure, without the extra half cell added below.
     */
    public int measuredHeight;

    public PatternView(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    public void setInStealthMode(boolean stealthMode) {

        this.stealthMode = stealthMode;

    }

    public void setOnPatternListener(
            OnPatternListener patternListener) {

        this.patternListener = patternListener;

    }

    public void setOnLDigitPressed(DigitPressedListener digitListener) {

        this.digitListener = digitListener;

    }

    public void setOnLDigitFirstDraw(DrawDotListener drawListener) {

        this.drawListener = drawListener;

    }

    /**
     * Redraws so dot highlights and line colour follow the new mode.
     */
    public void setDisplayMode(LockDisplayMode displayMode) {

        this.displayMode = displayMode;
        invalidate();

    }

    private void notifyCellAdded() {

        if (patternListener != null)
            patternListener.onCellAdded(pattern);

    }

    private void notifyStart() {

        if (patternListener != null)
            patternListener.onPatternStart();

    }

    private void notifyComplete() {

        if (patternListener != null)
            patternListener.onPatternComplete(pattern);

    }

    private void notifyCleared() {

        if (patternListener != null)
            patternListener.onPatternCleared();

    }

    /**
     * Starts a new gesture: empties the pattern, clears both flag grids and returns to Correct
     * mode.
     */
    private void reset() {

        pattern.clear();
        clearSelection();
        displayMode = LockDisplayMode.Correct;
        invalidate();

    }

    private void clearSelection() {

        for (int i = 0; i < 3; i++) {

            for (int j = 0; j < 3; j++) {

                selected[i][j] = false;
                notified[i][j] = false;

            }

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Cells are square, both sides coming from cellWidth. Example: cellWidth 100, cellGap 20
        // and scale 1 give 120, so the view measures 480 by 540, with half a cell added at the
        // bottom.
        cellWidth = (metrics.cellWidth + metrics.cellGap) * scale;
        cellHeight = (metrics.cellWidth + metrics.cellGap) * scale;
        int viewWidth = (int) (cellWidth * 4);
        int viewHeight = (int) (cellHeight * 4);

        setMeasuredDimension(viewWidth, (int) (viewHeight + cellHeight / 2));

        // Grid indexes 1 to 9 map to slots 0 to 8, in the row-major order that drawing and hit
        // testing use.
        for (int i = 1; i < 10; i++)
            dotPositions[i - 1] = LockerUtils.getGridPoint(i, viewWidth,
                    viewHeight, (int) cellWidth, (int) cellHeight);

        measuredHeight = viewHeight;

    }

    /**
     * Returns the newly hit cell, or null when the point is outside every hit band or on a
     * selected cell; it can add two cells.
     */
    private Cell addCellAt(float x, float y) {

        Cell middleCell = null;
        Cell hitCell = cellAt(x, y);
        if (hitCell != null) {

            // a cell skipped over by a straight jump is filled in first
            if (!pattern.isEmpty()) {

                Cell lastCell = (Cell) pattern.get(pattern.size() - 1);
                int dRow = hitCell.row - lastCell.row;
                int dColumn = hitCell.column - lastCell.column;

                int fillInRow = lastCell.row;
                int fillInColumn = lastCell.column;

                // Example: last (0,0) and hit (0,2) give dColumn 2, so (0,1) is filled in; (0,0)
                // to (2,2) fills (1,1); (0,0) to (2,1) moves neither index, because the other
                // delta is 1.
                if (Math.abs(dRow) == 2 && Math.abs(dColumn) != 1)
                    fillInRow = lastCell.row + ((dRow > 0) ? 1 : -1);

                if (Math.abs(dColumn) == 2 && Math.abs(dRow) != 1)
                    fillInColumn = lastCell.column + ((dColumn > 0) ? 1 : -1);

                middleCell = Cell.of(fillInRow, fillInColumn);

            }

            // Without a jump the middle equals the last cell, which is already selected, so
            // nothing extra is added.
            if (middleCell != null && !selected[middleCell.row][middleCell.column])
                addCell(middleCell);

            addCell(hitCell);
            if (hapticEnabled)
                performHapticFeedback(
                        HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                                | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);

            return hitCell;

        }

        return null;

    }

    /**
     * Marks the cell selected and not yet reported, appends it and tells the pattern listener.
     */
    private void addCell(Cell cell) {

        selected[cell.getRow()][cell.getColumn()] = true;
        notified[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        notifyCellAdded();

    }

    private Cell cellAt(float x, float y) {

        int row = rowAt(y);
        if (row >= 0) {

            int column = columnAt(x);
            if (column >= 0 && !selected[row][column])
                return Cell.of(row, column);

        } return null;

    }

    /**
     * Each row's hit band starts vSpace below the row top. Example: cellHeight 120 gives a 72
     * pixel band from 24 to 96 pixels into the row.
     */
    private int rowAt(float y) {

        int row = -1;
        float cellDistanceHeight = innerRatio * cellHeight;
        float vSpace = (cellHeight - cellDistanceHeight) / 2;
        float topY = vSpace;

        for (int i = 0; i < 3; i++) {

            float yOffset = dotPositions[i * 3].y + topY;
            if (y >= yOffset && y <= yOffset + cellDistanceHeight) {

                row = i;
                break;

            }

        }

        return row;

    }

    /**
     * Same band rule horizontally, shifted by the left padding.
     */
    private int columnAt(float x) {

        int column = -1;
        float cellDistanceWidth = innerRatio * cellWidth;
        float hSpace = (cellWidth - cellDistanceWidth) / 2;
        float leftX = getPaddingLeft() + hSpace;

        for (int j = 0; j < 3; j++) {

            float xOffset = dotPositions[j].x + leftX;
            if (x >= xOffset && x <= xOffset + cellDistanceWidth) {

                column = j;
                break;

            }

        }

        return column;

    }

    /**
     * ACTION_DOWN, UP, CANCEL and MOVE are consumed; other actions, or any action while disabled,
     * return false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean handled = false;
        if (enabled) {

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    handleDown(event);
                    handled = true;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    handleRelease(event);
                    handled = true;
                    break;

                case MotionEvent.ACTION_MOVE:
                    handleMove(event);
                    handled = true;
                    break;

            }

        } return handled;

    }

    private void handleMove(MotionEvent event) {

        boolean invalidateNeeded = false;
        // Batched historical samples are replayed before the current point, so a fast swipe still
        // crosses each cell in order.
        final int sampleCount = event.getHistorySize() + 1;

        for (int i = 0; i < sampleCount; i++) {

            final float x = i < sampleCount - 1 ? event.getHistoricalX(i)
                    : event.getX();

            final float y = i < sampleCount - 1 ? event.getHistoricalY(i)
                    : event.getY();

            final Cell cell = addCellAt(x, y);
            final int patternSize = pattern.size();
            // A gesture whose down missed every cell starts here, once its first cell is hit.
            if (cell != null && patternSize == 1) {

                inProgress = true;
                notifyStart();

            }

            final float dx = Math.abs(x - lastX);
            final float dy = Math.abs(y - lastY);
            if (dx > 0 || dy > 0)
                invalidateNeeded = true;

            // The dirty area covers the segment from the last cell's centre to this sample,
            // widened by half the stroke, plus the new cell's bitmap.
            if (inProgress && patternSize > 0) {

                final ArrayList pattern = this.pattern;
                final float radius = cellWidth * lineWidthRatio * 0.5f;
                final Cell lastCell = (Cell) pattern.get(patternSize - 1);
                final float lastCellCenterX = centerX(lastCell.column);
                final float lastCellCenterY = centerY(lastCell.row);
                float left = Math.min(lastCellCenterX, x) - radius;
                float right = Math.max(lastCellCenterX, x) + radius;
                float top = Math.min(lastCellCenterY, y) - radius;
                float bottom = Math.max(lastCellCenterY, y) + radius;
                if (cell != null) {

                    final float width = cellWidth * bitmapScale * 0.5f;
                    final float height = cellHeight * bitmapScale * 0.5f;
                    final float centerX = centerX(cell.column);
                    final float centerY = centerY(cell.row);
                    left = Math.min(centerX - width, left);
                    right = Math.max(width + centerX, right);
                    top = Math.min(centerY - height, top);
                    bottom = Math.max(centerY + height, bottom);

                }

                invalidRect.union(Math.round(left), Math.round(top), Math
                        .round(right), Math.round(bottom));

            }

        }

        // Saved only after the loop, so every sample of one event is compared with the previous
        // event's final point.
        lastX = event.getX();
        lastY = event.getY();
        if (invalidateNeeded) {

            // Redraws the union of the previous and current dirty areas, then remembers the
            // current one for the next move.
            tmpRect.union(invalidRect);
            invalidate(tmpRect);
            tmpRect.set(invalidRect);

        }

    }

    /**
     * A gesture that never hit a cell ends without a completion callback; the down event already
     * reported it as cleared.
     */
    private void handleRelease(MotionEvent event) {

        if (!pattern.isEmpty()) {

            inProgress = false;
            notifyComplete();
            invalidate();

        }

    }

    private void handleDown(MotionEvent event) {

        reset();

        final float x = event.getX();
        final float y = event.getY();
        final Cell cell = addCellAt(x, y);
        if (cell != null) {

            inProgress = true;
            displayMode = LockDisplayMode.Correct;
            notifyStart();

        } else {

            inProgress = false;
            notifyCleared();

        }

        if (cell != null) {

            final float centerX = centerX(cell.column);
            final float centerY = centerY(cell.row);
            final float halfWidth = cellWidth / 2f;
            final float halfHeight = cellHeight / 2f;
            // Only the first cell's square needs redrawing here.
            invalidate((int) (centerX - halfWidth),
                    (int) (centerY - halfHeight),
                    (int) (centerX + halfWidth),
                    (int) (centerY + halfHeight));

        }

        lastX = x;
        lastY = y;

    }

    /**
     * Example: left padding 0, dot x 120 and cellHeight 120 give a centre of 180; cellHeight
     * serves for width because cells are square.
     */
    private float centerX(int column) {

        return getPaddingLeft() + dotPositions[column].x + cellHeight / 2f;

    }

    private float centerY(int row) {

        return getPaddingTop() + dotPositions[row * 3].y + cellHeight / 2f;

    }

    /**
     * Draws every dot first, then the lines on top unless the PATTERN_LINE setting reads false;
     * any exception leaves the frame partly drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        try {

            final ArrayList pattern = this.pattern;
            final int count = pattern.size();
            final boolean[][] pointStates = this.selected;
            final float width = cellWidth;
            final float dotSize = cellHeight;
            final float radius = (width * lineWidthRatio * 0.5f);

            linePaint.setStrokeWidth(radius);
            final Path currentPath = linePath;
            currentPath.rewind();
            for (int i = 0; i < 3; i++)

                for (int j = 0; j < 3; j++) {

                    Point position = dotPositions[(i * 3) + j];
                    drawDot(canvas, position.x, position.y,
                            pointStates[i][j], keys[i][j], i, j);

                }

            boolean drawLineFlag = config.getBoolean("PATTERN_LINE",
                    true);
            // Bitmap filtering is forced on for this frame and restored after the lines.
            final boolean oldFilter = ((bitmapPaint.getFlags() & Paint.FILTER_BITMAP_FLAG) != 0);
            bitmapPaint.setFilterBitmap(true);
            if (drawLineFlag) {

                if (displayMode == LockDisplayMode.Wrong)
                    linePaint.setColor(errorColor);
                else
                    linePaint.setColor(lineColor);

                boolean anyCircles = false;
                float lastX = 0f;
                float lastY = 0f;

                for (int i = 0; i < count; i++) {

                    Cell cell = (Cell) pattern.get(i);

                    // only draw line to the first unvisited circle
                    if (!pointStates[cell.row][cell.column])
                        break;

                    float centerX = centerX(cell.column);
                    float centerY = centerY(cell.row);
                    if (i != 0) {

                        currentPath.moveTo(lastX, lastY);
                        currentPath.lineTo(centerX, centerY);
                        canvas.drawPath(currentPath, linePaint);

                    } lastX = centerX;
                    lastY = centerY;
                    anyCircles = true;

                } // add last in progress section
                if (anyCircles && inProgress) {

                    // Rewinding drops the finished segments, so this draw holds only the line from
                    // the last cell to the finger.
                    currentPath.rewind();
                    currentPath.moveTo(lastX, lastY);
                    currentPath.lineTo(this.lastX, this.lastY);
                    canvas.drawPath(currentPath, linePaint);

                }

            }

            bitmapPaint.setFilterBitmap(oldFilter);

        } catch (Exception e) {

        }

    }

    /**
     * active marks a selected dot in Correct or Animate mode; Wrong leaves it plain, and any other
     * mode throws into the catch, skipping the dot.
     */
    private void drawDot(Canvas canvas, int dotX, int dotY,
            boolean checked, String key, int row, int column) {

        try {

            final float paddingBlock = 0.9f;
            Bitmap bitmap = (Bitmap) bitmapCache.get(key);
            boolean active = false;
            if (checked) {

                if (displayMode != LockDisplayMode.Wrong) {

                    if (displayMode == LockDisplayMode.Correct || displayMode == LockDisplayMode.Animate)
                        active = true;
                    else
                        throw new IllegalStateException("unknown display mode " + displayMode);

                }

            }

            final int bitmapWidth = this.bitmapWidth;
            final int bitmapHeight = this.bitmapHeight;
            float cellWidth = this.cellWidth;
            float cellHeight = this.cellHeight;
            // Centres the bitmap in its cell: a cell of 120 and a bitmap of 80 give an offset of
            // 20.
            int offsetX = (int) ((cellWidth - bitmapWidth) / 2f);
            int offsetY = (int) ((cellHeight - bitmapHeight) / 2f);
            // With a cell of 120, a bitmap of 80 and bitmapScale 1, sx is 0.9 times 1.5, or 1.35.
            float sx = paddingBlock
                    * ((cellWidth / bitmapWidth) * bitmapScale);
            float sy = (cellHeight / bitmapHeight) * bitmapScale
                    * paddingBlock;

            // Pre-operations apply first, so the bitmap is scaled about its own centre and then
            // moved to the cell's centred offset.
            bitmapMatrix.setTranslate(dotX + offsetX, dotY + offsetY);
            bitmapMatrix.preTranslate(bitmapWidth / 2, bitmapHeight / 2);
            bitmapMatrix.preScale(sx, sy);
            bitmapMatrix.preTranslate(-bitmapWidth / 2,
                    -bitmapHeight / 2);

            if (digitListener == null) {

                // Selected dots drop to alpha 150 when alpha is enabled; otherwise the paint keeps
                // its current alpha.
                if (alphaEnabled) {

                    if (active)
                        bitmapPaint.setAlpha(150);
                    else
                        bitmapPaint.setAlpha(255);

                }

                canvas.drawBitmap(bitmap, bitmapMatrix, bitmapPaint);

            } else {

                // The view draws nothing here; the listener gets the index, view offset, size and
                // scales.
                if (drawListener != null)
                    drawListener.onDrawDot(row * 3 + column, offsetX + dotX, offsetY
                            + dotY, bitmapWidth, bitmapHeight, sx, sy, bitmap);

                // Draws repeat, so the notified flag limits each selection to one onDigitPressed
                // call.
                if (active && notified[row][column] && digitListener != null) {

                    notified[row][column] = false;
                    digitListener.onDigitPressed(row * 3 + column);

                }

            }

        } catch (Exception e) {

        }

    }

    /**
     * requestLayout makes onMeasure recompute cell sizes and dot positions.
     */
    public void setScale(float scale) {

        this.scale = scale;
        requestLayout();
        invalidate();

    }

    /**
     * Recycles the nine cached bitmaps by their keys 0 to 8 and empties the cache.
     */
    public void recycleBitmaps() {

        try {

            for (int i = 0; i < 9; i++) {

                Bitmap bitmap = (Bitmap) bitmapCache
                        .get(String.valueOf(i));
                if (bitmap != null && !bitmap.isRecycled())
                    bitmap.recycle();

            }

            bitmapCache.clear();

        } catch (Exception e) {

        }

    }

}
