/*
 * Draws a 3x3 grid of cell bitmaps and turns touch gestures into an ordered list of Cell objects,
 * reporting progress to an OnPatternListener. A down event clears the previous pattern and tries
 * to hit a cell. Move events pass every historical and current touch point through detectCell, and
 * up or cancel reports the finished pattern, which stays on screen until clearPattern or the next
 * down. The touch handlers and onDraw share the cellChecked grid and the pattern list; onDraw
 * renders checked cells with the pressed bitmap, joins them with lines and draws a trailing
 * segment to the finger. Cells stay blank until reloadBitmaps has loaded the bitmaps.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.lockstyle.LockStyle;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.util.PrefsStore;

import java.util.ArrayList;

public class LockPatternView
        extends View {
    private float cellWidth;
    private float cellHeight;
    private Bitmap normalBitmap;
    private Bitmap correctBitmap;
    private Paint bitmapPaint = new Paint();
    private Paint linePaint = new Paint();
    private ArrayList pattern = new ArrayList(9);
    /**
     * True only until the first onDraw finishes, so the BoundsListener is called for each cell
     * during that first pass only.
     */
    private boolean firstDraw = true;
    /**
     * True for each cell already in the pattern; cellAt ignores these cells, so a cell enters the
     * pattern at most once.
     */
    private boolean[][] cellChecked = new boolean[3][3];
    /**
     * Marks cells whose pressed bitmap has already been reported to pressedListener, so
     * onBitmapReady fires once per cell per pattern; cleared together with cellChecked.
     */
    private boolean[][] cellBitmapDrawn = new boolean[3][3];
    /**
     * Last touch position, used as the end of the trailing line in onDraw and as the reference
     * point for movement in handleMove; -1 until the first touch.
     */
    private float lastTouchX = -1.0F;
    private float lastTouchY = -1.0F;
    private OnPatternListener patternListener;
    private BitmapListener pressedListener;
    private BoundsListener firstDrawListener;
    private LockDisplayMode displayMode = LockDisplayMode.Correct;
    private boolean enabled = true;
    private boolean inStealthMode = false;
    private boolean vibrateFeedback = false;
    private boolean patternInProgress = false;
    /**
     * The line stroke is cellWidth * pathWidthFactor * 0.5, so 100 px cells give a 5 px stroke;
     * handleMove pads its dirty rectangles by the same amount.
     */
    private float pathWidthFactor = 0.1F;
    private final int lineAlpha = 128;
    /**
     * Fraction of a cell's width and height that accepts touches, centred in the cell; the rest is
     * a dead gap between neighbouring cells.
     */
    private float hitFactor = 0.6F;
    private final Path linePath = new Path();
    private final Rect invalidRect = new Rect();
    private final Rect inProgressRect = new Rect();
    private final Matrix bitmapMatrix = new Matrix();
    /**
     * Size of the box that drawCell scales bitmaps around: the larger of config.cellPitch and the
     * normal bitmap's size, set by reloadBitmaps.
     */
    private int maxBitmapWidth;
    private int maxBitmapHeight;
    private BasedPreferences settings;
    private Context context;
    private ScreenConfig config;
    private float scale = 1F;
    private int lineColor;
    private int wrongColor;
    /**
     * Copy of the grid height computed in onMeasure, exposed for callers.
     */
    public int measuredHeight;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        this.context = context.getApplicationContext();
        config = ScreenConfig.getInstance();
        this.settings = new BasedPreferences(LockerApplication.getAppContext());
        // The vibration preference and the line colour are read once here, so later changes to
        // those settings don't reach a view that already exists.
        this.vibrateFeedback = new PrefsStore(this.context).getBoolean("VIBRATE_FEEDBACK", false);
        setClickable(true);
        this.lineColor = settings.getInt("PLUGIN_CALENDAR_COLOR", context.getResources().getColor(R.color.plugin_calendar_color));
        wrongColor = context.getResources().getColor(android.R.color.holo_red_dark);
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setFilterBitmap(true);
        this.bitmapPaint.setDither(true);
        this.linePaint.setAntiAlias(true);
        this.linePaint.setDither(true);
        this.linePaint.setColor(this.lineColor);
        this.linePaint.setAlpha(128);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeJoin(Paint.Join.ROUND);
        this.linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Recycles the current bitmaps and decodes the normal and pressed ones, taking the source from
     * preferences when fromApk is true and from LockStyle otherwise. The stored scale is used by
     * the next onMeasure; this method requests no layout itself. Any exception ends the reload
     * silently, leaving the fields as they are at that point.
     */
    public void reloadBitmaps(boolean fromApk, float scale) {
        try {
            this.scale = scale;
            if (normalBitmap != null) {
                normalBitmap.recycle();
            }
            if (correctBitmap != null) {
                correctBitmap.recycle();
            }
            if (fromApk) {
                normalBitmap = LockerUtils.decodeBitmapWithFallback(settings.getString("LOCK_PATTERN_SOURCE", "PATTERN_IN_APP"), LockerUtils.getPtInNormalPath(context.getApplicationContext()), LockerUtils.getPtNormalPath(context.getApplicationContext()));
                correctBitmap = LockerUtils.decodeBitmapWithFallback(settings.getString("LOCK_PATTERN_SOURCE", "PATTERN_IN_APP"), LockerUtils.getPtInPressedPath(context.getApplicationContext()), LockerUtils.getPtPressedPath(context.getApplicationContext()));
            } else {
                normalBitmap = LockerUtils.decodeBitmapWithFallback(LockStyle.getInstance(context.getApplicationContext()).lockPatternSource, LockerUtils.getPtInNormalPath(context), LockerUtils.getPtNormalPath(context));
                correctBitmap = LockerUtils.decodeBitmapWithFallback(LockStyle.getInstance(context.getApplicationContext()).lockPatternSource, LockerUtils.getPtInPressedPath(context), LockerUtils.getPtPressedPath(context));
            }
            // Bitmaps smaller than the cell pitch are scaled within a cellPitch-sized box, larger
            // ones within their own size; only the normal bitmap's size is considered.
            maxBitmapWidth = config.cellPitch;
            maxBitmapHeight = config.cellPitch;
            maxBitmapWidth = Math.max(maxBitmapWidth, normalBitmap.getWidth());
            maxBitmapHeight = Math.max(maxBitmapHeight, normalBitmap.getHeight());
        } catch (Exception e) {
        }
    }

    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.patternListener = listener;
    }

    public void setOnPatternPressed(BitmapListener listener) {
        pressedListener = listener;
    }

    public void setOnPatternFirstDraw(BoundsListener listener) {
        firstDrawListener = listener;
    }

    /**
     * Wrong switches checked cells back to the normal bitmap and the lines to wrongColor; the next
     * down or clearPattern resets the mode to Correct.
     */
    public void setDisplayMode(LockDisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    private void notifyCellAdded() {
        if (this.patternListener != null) {
            this.patternListener.onCellAdded(this.pattern);
        }
    }

    private void notifyPatternStart() {
        if (this.patternListener != null) {
            this.patternListener.onPatternStart();
        }
    }

    private void notifyPatternDetected() {
        if (this.patternListener != null) {
            this.patternListener.onPatternComplete(this.pattern);
        }
    }

    private void notifyPatternCleared() {
        if (this.patternListener != null) {
            this.patternListener.onPatternCleared();
        }
    }

    public void clearPattern() {
        resetState();
    }

    /**
     * Empties the pattern and both cell grids, returns to Correct mode and redraws; unlike
     * handleDown it sends no listener callback.
     */
    private void resetState() {
        this.pattern.clear();
        clearCellStates();
        this.displayMode = LockDisplayMode.Correct;
        invalidate();
    }

    private void clearCellStates() {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                this.cellChecked[i][j] = false;
                cellBitmapDrawn[i][j] = false;
            }
        }
    }

    /**
     * Ignores the parent's measure specs and adds no padding. Each cell is (config.cellWidth +
     * config.cellGap) * scale and the view is three cells square, so 80 + 20 at scale 1 gives 100
     * px cells and a 300x300 view. The cell size is truncated before tripling, so 100.6 px cells
     * give 300, not 301.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.cellWidth = ((config.cellWidth + config.cellGap) * scale);
        this.cellHeight = ((config.cellWidth + config.cellGap) * scale);
        setMeasuredDimension((int) this.cellWidth * 3, (int) this.cellHeight * 3);
        measuredHeight = (int) this.cellHeight * 3;
    }

    /**
     * Hit-tests a point. On a hit it appends any cell jumped over, then the hit cell, and vibrates
     * if enabled; it returns the hit cell or null.
     */
    private Cell detectCell(float x, float y) {
        Cell hitCell = cellAt(x, y);
        Cell middleCell = null;
        if (hitCell != null) {
            if (!this.pattern.isEmpty()) {
                // a cell jumped over between the last cell and this one is added too
                Cell lastCell = (Cell) this.pattern.get(this.pattern.size() - 1);
                int dr = hitCell.row - lastCell.row;
                int dc = hitCell.column - lastCell.column;
                int r = lastCell.row;
                int c = lastCell.column;
                // Only straight or diagonal jumps of two produce a new middle cell: last (0,0) to
                // hit (2,2) gives (1,1), and (0,0) to (0,2) gives (0,1). For a step to a
                // neighbour, or a move such as (0,0) to (2,1), r and c stay at the last cell,
                // which is already checked and so is not added again.
                if ((Math.abs(dr) == 2) && (Math.abs(dc) != 1))
                    r = lastCell.row + (dr > 0 ? 1 : -1);
                if ((Math.abs(dc) == 2) && (Math.abs(dr) != 1))
                    c = lastCell.column + (dc > 0 ? 1 : -1);
                middleCell = Cell.of(r, c);
            }
            if (middleCell != null) {
                if (!this.cellChecked[middleCell.row][middleCell.column])
                    addCell(middleCell);
            }
            addCell(hitCell);
            // These flags make the device vibrate whenever the preference is on, regardless of the
            // view's and the system's haptic settings.
            if (this.vibrateFeedback)
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        return hitCell;
    }

    /**
     * Marks, appends and notifies in that order, so onCellAdded sees a list that already holds the
     * new cell.
     */
    private void addCell(Cell cell) {
        this.cellChecked[cell.getRow()][cell.getColumn()] = true;
        this.pattern.add(cell);
        notifyCellAdded();
    }

    /**
     * Returns null for a miss on either axis or for a cell already in the pattern, so passing back
     * over a cell never adds it twice.
     */
    private Cell cellAt(float x, float y) {
        int row = rowAt(y);
        if (row >= 0) {
            int column = columnAt(x);
            if ((column >= 0) && (!this.cellChecked[row][column]))
                return Cell.of(row, column);
        }
        return null;
    }

    /**
     * Each row accepts touches only in the middle hitFactor of its height: with 100 px cells and
     * no padding, row 0 spans y 20..80 and row 1 spans 120..180, while y = 95 falls in the gap and
     * gives -1.
     */
    private int rowAt(float y) {
        float hitHeight = this.cellHeight * this.hitFactor;
        float firstTop = (this.cellHeight - hitHeight) / 2.0F + getPaddingTop();
        for (int row = 0; row < 3; row++) {
            float top = firstTop + row * this.cellHeight;
            if ((y >= top) && (y <= top + hitHeight))
                return row;
        }
        return -1;
    }

    /**
     * Same centred hit band as rowAt, applied to x and cellWidth.
     */
    private int columnAt(float x) {
        float hitWidth = this.cellWidth * this.hitFactor;
        float firstLeft = (this.cellWidth - hitWidth) / 2.0F + getPaddingLeft();
        for (int column = 0; column < 3; column++) {
            float left = firstLeft + column * this.cellWidth;
            if ((x >= left) && (x <= left + hitWidth))
                return column;
        }
        return -1;
    }

    /**
     * Consumes down, move, up and cancel while enabled; cancel is handled like up, so an
     * interrupted gesture still reports its pattern.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled)
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleUp(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                return true;
        }
        return false;
    }

    /**
     * Replays the batched historical points before the current one, so a fast swipe can still hit
     * the cells it crossed between events. It also builds a dirty rectangle covering the line from
     * the last pattern cell to each point.
     */
    private void handleMove(MotionEvent event) {
        int historySize = event.getHistorySize();
        this.inProgressRect.setEmpty();
        boolean invalidateNeeded = false;
        for (int i = 0; i < historySize + 1; i++) {
            float x;
            if (i < historySize) {
                x = event.getHistoricalX(i);
            } else {
                x = event.getX();
            }
            float y;
            if (i < historySize) {
                y = event.getHistoricalY(i);
            } else {
                y = event.getY();
            }
            Cell cell = detectCell(x, y);
            int patternSize = this.pattern.size();
            // A pattern of exactly one after a hit means this move added the first cell because
            // the down missed every cell, so the gesture starts here.
            if ((cell != null) && (patternSize == 1)) {
                this.patternInProgress = true;
                notifyPatternStart();
            }
            // The padding equals the stroke width that onDraw uses, so the whole line fits inside
            // the rectangle.
            float radius = this.cellWidth * this.pathWidthFactor * 0.5F;
            float dx = Math.abs(x - this.lastTouchX);
            float dy = Math.abs(y - this.lastTouchY);
            if ((dx > 0.0F) || (dy > 0.0F))
                invalidateNeeded = true;
            if ((this.patternInProgress) && (patternSize > 0)) {
                Cell lastCell = (Cell) this.pattern.get(patternSize - 1);
                float lastCenterX = centerXOf(lastCell.column);
                float lastCenterY = centerYOf(lastCell.row);
                float left = Math.min(lastCenterX, x) - radius;
                float right = Math.max(lastCenterX, x) + radius;
                float top = Math.min(lastCenterY, y) - radius;
                float bottom = Math.max(lastCenterY, y) + radius;
                // A newly hit cell is included in full so that its switch to the pressed bitmap is
                // redrawn.
                if (cell != null) {
                    float halfWidth = this.cellWidth * 0.5F;
                    float halfHeight = this.cellHeight * 0.5F;
                    float centerX = centerXOf(cell.column);
                    float centerY = centerYOf(cell.row);
                    left = Math.min(centerX - halfWidth, left);
                    right = Math.max(centerX + halfWidth, right);
                    top = Math.min(centerY - halfHeight, top);
                    bottom = Math.max(centerY + halfHeight, bottom);
                }
                this.inProgressRect.union(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
            }
        }
        // Stored after the loop, so every point in this event is compared with the position from
        // the previous event.
        this.lastTouchX = event.getX();
        this.lastTouchY = event.getY();
        // Invalidating the union of the previous and current rectangles erases the old trailing
        // line and draws the new one; the current rectangle is then kept for the next move.
        if (invalidateNeeded) {
            this.invalidRect.union(this.inProgressRect);
            invalidate(this.invalidRect);
            this.invalidRect.set(this.inProgressRect);
        }
    }

    /**
     * Reports the pattern only when at least one cell was hit and stops the trailing line; the
     * cells stay drawn until the next down or clearPattern.
     */
    private void handleUp(MotionEvent event) {
        if (!this.pattern.isEmpty()) {
            this.patternInProgress = false;
            notifyPatternDetected();
            invalidate();
        }
    }

    /**
     * Every new touch starts from a cleared pattern. A hit starts the gesture and redraws only
     * that cell; a miss sends onPatternCleared, and a later move onto a cell starts the pattern
     * from handleMove.
     */
    private void handleDown(MotionEvent event) {
        resetState();
        float x = event.getX();
        float y = event.getY();
        Cell cell = detectCell(x, y);
        if (cell != null) {
            this.patternInProgress = true;
            this.displayMode = LockDisplayMode.Correct;
            notifyPatternStart();
        } else {
            this.patternInProgress = false;
            notifyPatternCleared();
        }
        if (cell != null) {
            float centerX = centerXOf(cell.column);
            float centerY = centerYOf(cell.row);
            float halfWidth = this.cellWidth / 2.0F;
            float halfHeight = this.cellHeight / 2.0F;
            invalidate((int) (centerX - halfWidth), (int) (centerY - halfHeight), (int) (centerX + halfWidth), (int) (centerY + halfHeight));
        }
        this.lastTouchX = x;
        this.lastTouchY = y;
    }

    /**
     * Centre of a column in view coordinates, so column 2 with 100 px cells and no padding is x =
     * 250; centerYOf does the same for rows.
     */
    private float centerXOf(int column) {
        return getPaddingLeft() + column * this.cellWidth + this.cellWidth / 2.0F;
    }

    private float centerYOf(int row) {
        return getPaddingTop() + row * this.cellHeight + this.cellHeight / 2.0F;
    }

    protected void onDraw(Canvas canvas) {
        int count = pattern.size();
        float strokeWidth = cellWidth * this.pathWidthFactor * 0.5F;
        this.linePaint.setStrokeWidth(strokeWidth);
        linePath.rewind();
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        // Cells are drawn before the lines, and drawCell resets linePaint to lineColor, so the
        // Wrong colour set below applies to this frame's lines only.
        for (int i = 0; i < 3; i++) {
            float top = paddingTop + i * cellHeight;
            for (int j = 0; j < 3; j++) {
                drawCell(canvas, (int) (paddingLeft + j * cellWidth), (int) top, cellChecked[i][j], i, j);
            }
        }
        firstDraw = false;
        boolean drawLine = this.settings.getBoolean("PATTERN_LINE", true);
        // remember the filter flag so it can be restored after drawing
        boolean oldFilter = (this.bitmapPaint.getFlags() & Paint.FILTER_BITMAP_FLAG) != 0;
        this.bitmapPaint.setFilterBitmap(true);
        if (drawLine) {
            if (this.displayMode == LockDisplayMode.Wrong)
                this.linePaint.setColor(wrongColor);
            boolean anyCell = false;
            float lastX = 0.0F;
            float lastY = 0.0F;
            // Segments join consecutive pattern cells in order and stop at the first cell not
            // marked checked.
            for (int k = 0; k < count; k++) {
                Cell cell = (Cell) pattern.get(k);
                if (!(cellChecked[cell.row][cell.column]))
                    break;
                float centerX = centerXOf(cell.column);
                float centerY = centerYOf(cell.row);
                if (k != 0) {
                    linePath.moveTo(lastX, lastY);
                    linePath.lineTo(centerX, centerY);
                    canvas.drawPath(linePath, this.linePaint);
                }
                anyCell = true;
                lastX = centerX;
                lastY = centerY;
            }
            // While the finger is still down, a final segment runs from the last cell to the
            // latest touch point.
            if (anyCell && (this.patternInProgress)) {
                linePath.rewind();
                linePath.moveTo(lastX, lastY);
                linePath.lineTo(this.lastTouchX, this.lastTouchY);
                canvas.drawPath(linePath, this.linePaint);
            }
        }
        this.bitmapPaint.setFilterBitmap(oldFilter);
    }

    /**
     * Picks the normal or pressed bitmap from the checked state and display mode, centres it in
     * the cell and shrinks it when the cell is smaller than the max bitmap box. Any exception, for
     * example from a bitmap that was never loaded, is caught and the cell is skipped for this
     * frame.
     */
    private void drawCell(Canvas canvas, int left, int top, boolean checked, int row, int column) {
        try {
            Bitmap bitmap = null;
            linePaint.setColor(lineColor);
            boolean correct = false;
            if (checked) {
                if (this.displayMode == LockDisplayMode.Wrong) {
                    bitmap = this.normalBitmap;
                    correct = false;
                } else if ((this.displayMode == LockDisplayMode.Correct) || (this.displayMode == LockDisplayMode.Animate)) {
                    bitmap = this.correctBitmap;
                    correct = true;
                } else {
                    throw new IllegalStateException("unknown display mode " + this.displayMode);
                }
            } else {
                correct = false;
                bitmap = this.normalBitmap;
            }
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // Offsets centre the unscaled bitmap in the cell, so a 60 px bitmap in a 100 px cell
            // gets 20.
            int offsetX = (int) ((this.cellWidth - bitmapWidth) / 2.0F);
            int offsetY = (int) ((this.cellHeight - bitmapHeight) / 2.0F);
            // Factors never exceed 1, so bitmaps only shrink: a 100 px cell with a 120 px box
            // gives about 0.83.
            float scaleX = Math.min(this.cellWidth / this.maxBitmapWidth, 1.0F);
            float scaleY = Math.min(this.cellHeight / this.maxBitmapHeight, 1.0F);
            // The pre-operations act on the bitmap first: it is scaled about the centre of the max
            // box and then moved to the cell's offset position.
            this.bitmapMatrix.setTranslate(left + offsetX, top + offsetY);
            this.bitmapMatrix.preTranslate(this.maxBitmapWidth / 2, this.maxBitmapHeight / 2);
            this.bitmapMatrix.preScale(scaleX, scaleY);
            this.bitmapMatrix.preTranslate(-this.maxBitmapWidth / 2, -this.maxBitmapHeight / 2);
            // Bounds use the row-major index column + row * 3 (row 1, column 2 is 5) and the
            // unscaled bitmap size.
            if ((this.firstDraw) && (this.firstDrawListener != null))
                this.firstDrawListener.onBoundsChanged(column + row * 3, offsetX + left, offsetY + top, bitmapWidth, bitmapHeight);
            canvas.drawBitmap(bitmap, this.bitmapMatrix, this.bitmapPaint);
            // Each cell's pressed bitmap is reported once, until clearCellStates resets the flags.
            if ((correct) && (!this.cellBitmapDrawn[row][column])) {
                this.cellBitmapDrawn[row][column] = true;
                if (this.pressedListener != null)
                    this.pressedListener.onBitmapReady(column + row * 3, bitmap);
            }
        } catch (Exception e) {
        }
    }

}
