package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.lockstyle.LockStyle;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.util.PrefsStore;

import java.util.ArrayList;

/**
 * Draws a 3x3 unlock grid and records the touched cells in touch order in pattern. cellChecked
 * mirrors pattern, so a cell can join a pattern at most once. Both are cleared on every touch down
 * and by clearPattern.
 */
public class LockPatternView
        extends View {
    private float cellWidth;
    private float cellHeight;
    private Bitmap normalBitmap;
    private Bitmap correctBitmap;
    private Paint bitmapPaint = new Paint();
    private Paint linePaint = new Paint();
    private ArrayList pattern = new ArrayList(9);
    private boolean firstDraw = true;
    private boolean[][] cellChecked = new boolean[3][3];
    private boolean[][] cellBitmapDrawn = new boolean[3][3];
    private float lastTouchX = -1.0F;
    private float lastTouchY = -1.0F;
    private PatternCallback patternListener;
    private BitmapListener pressedListener;
    private BoundsListener firstDrawListener;
    private LockDisplayMode displayMode = LockDisplayMode.Correct;
    private boolean enabled = true;
    private boolean inStealthMode = false;
    private boolean vibrateFeedback = false;
    private boolean patternInProgress = false;
    private float pathWidthFactor = 0.1F;
    private final int lineAlpha = 128;
    private float hitFactor = 0.6F;
    private final Path linePath = new Path();
    private final Rect invalidRect = new Rect();
    private final Rect inProgressRect = new Rect();
    private final Matrix bitmapMatrix = new Matrix();
    private int maxBitmapWidth;
    private int maxBitmapHeight;
    private BasedPreferences settings;
    private Context context;
    private ScreenConfig config;
    private float scale = 1F;
    private int lineColor;
    private int wrongColor;
    public int measuredHeight;

    public LockPatternView(Context paramContext) {
        this(paramContext, null);
    }

    public LockPatternView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        // Makes sure onDraw is called, since the grid and the connecting lines are painted by
        // hand.
        setWillNotDraw(false);
        this.context = paramContext.getApplicationContext();
        config = ScreenConfig.getInstance();
        this.settings = new BasedPreferences(LockerApplication.getAppContext());
        this.vibrateFeedback = new PrefsStore(this.context).getBoolean("VIBRATE_FEEDBACK", false);
        setClickable(true);
        this.lineColor = settings.getInt("PLUGIN_CALENDAR_COLOR", paramContext.getResources().getColor(R.color.plugin_calendar_color));
        wrongColor = paramContext.getResources().getColor(android.R.color.holo_red_dark);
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
     * Frees the previous bitmaps before decoding new ones. The scale stored here is what onMeasure
     * uses to size the cells. Any exception is swallowed, leaving whatever state was reached.
     */
    public void reloadBitmaps(boolean fromApk, float paramScale) {
        try {
            scale = paramScale;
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
            // The box the bitmaps are scaled in is at least cellPitch square and at least as large
            // as the normal bitmap. Only the normal bitmap's size counts here.
            maxBitmapWidth = config.cellPitch;
            maxBitmapHeight = config.cellPitch;
            maxBitmapWidth = Math.max(maxBitmapWidth, normalBitmap.getWidth());
            maxBitmapHeight = Math.max(maxBitmapHeight, normalBitmap.getHeight());
        } catch (Exception e) {
        }
    }

    public void setInStealthMode(boolean paramBoolean) {
        this.inStealthMode = paramBoolean;
    }

    public void setOnPatternListener(PatternCallback paramOnPatternListener) {
        this.patternListener = paramOnPatternListener;
    }

    public void setOnPatternPressed(BitmapListener paramBitmapListener) {
        pressedListener = paramBitmapListener;
    }

    public void setOnPatternFirstDraw(BoundsListener paramGridBoundsListener) {
        firstDrawListener = paramGridBoundsListener;
    }

    public void setDisplayMode(LockDisplayMode paramDisplayMode) {
        this.displayMode = paramDisplayMode;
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
     * The measure specs are ignored; the view is always 3 cells by 3 cells. Both dimensions use
     * config.cellWidth, so cells are square. The int cast binds before the multiply: a 101.6 cell
     * gives 101 * 3 = 303.
     */
    protected void onMeasure(int paramInt1, int paramInt2) {
        this.cellWidth = ((config.cellWidth + config.cellGap) * scale);
        this.cellHeight = ((config.cellWidth + config.cellGap) * scale);
        setMeasuredDimension((int) this.cellWidth * 3, (int) this.cellHeight * 3);
        measuredHeight = (int) this.cellHeight * 3;
    }

    /**
     * Returns the cell hit at this point, or null when the point is in a gap or on a used cell.
     * When a cell is hit, it first adds any skipped middle cell.
     */
    private Cell detectCell(float paramFloat1, float paramFloat2) {
        Cell localCell1 = cellAt(paramFloat1, paramFloat2);
        Cell localCell3 = null;
        if (localCell1 != null) {
            if (!this.pattern.isEmpty()) {
                // a cell jumped over between the last cell and this one is added too
                Cell localCell2 = (Cell) this.pattern.get(this.pattern.size() - 1);
                int dr = localCell1.row - localCell2.row;
                int dc = localCell1.column - localCell2.column;
                int r = localCell2.row;
                int c = localCell2.column;
                // Example: last (0,0), hit (2,2) gives (1,1); hit (0,2) gives (0,1); hit (2,1) is
                // a knight step, so r and c stay at (0,0).
                if ((Math.abs(dr) == 2) && (Math.abs(dc) != 1))
                    r = localCell2.row + (dr > 0 ? 1 : -1);
                if ((Math.abs(dc) == 2) && (Math.abs(dr) != 1))
                    c = localCell2.column + (dc > 0 ? 1 : -1);
                localCell3 = Cell.of(r, c);
            }
            // Whenever pattern is non-empty this is non-null. With no jump it equals the last
            // cell, which is already checked, so nothing is added twice.
            if (localCell3 != null) {
                boolean bool = this.cellChecked[localCell3.row][localCell3.column];
                if (!bool)
                    addCell(localCell3);
            }
            addCell(localCell1);
            // Gated only by the app's VIBRATE_FEEDBACK preference read in the constructor.
            if (this.vibrateFeedback)
                performHapticFeedback(1, 3);
        }
        return localCell1;
    }

    private void addCell(Cell paramCell) {
        this.cellChecked[paramCell.getRow()][paramCell.getColumn()] = true;
        this.pattern.add(paramCell);
        notifyCellAdded();
    }

    private Cell cellAt(float paramFloat1, float paramFloat2) {
        int i = rowAt(paramFloat2);
        if (i >= 0) {
            int j = columnAt(paramFloat1);
            if ((j >= 0) && (!this.cellChecked[i][j]))
                return Cell.of(i, j);
        }
        return null;
    }

    /**
     * Only the middle hitFactor share of each row counts as a hit. Example: cellHeight 100, no
     * padding, gives row 0 = 20..80 and row 1 = 120..180. Touches between those bands return -1.
     */
    private int rowAt(float paramFloat) {
        float f = this.cellHeight * this.hitFactor;
        float f1 = (this.cellHeight - f) / 2.0F + getPaddingTop();
        for (int row = 0; row < 3; row++) {
            float f2 = f1 + row * this.cellHeight;
            if ((paramFloat >= f2) && (paramFloat <= f2 + f))
                return row;
        }
        return -1;
    }

    private int columnAt(float paramFloat) {
        float f = this.cellWidth * this.hitFactor;
        float f1 = (this.cellWidth - f) / 2.0F + getPaddingLeft();
        for (int column = 0; column < 3; column++) {
            float f2 = f1 + column * this.cellWidth;
            if ((paramFloat >= f2) && (paramFloat <= f2 + f))
                return column;
        }
        return -1;
    }

    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        // When disabled, returning false lets the touch go to other views.
        if (!enabled)
            return false;
        switch (paramMotionEvent.getAction()) {
            // Returning true on ACTION_DOWN is what makes the view receive the later MOVE and UP
            // events. Other actions, such as pointer actions, fall through and return false.
            case MotionEvent.ACTION_DOWN:
                handleDown(paramMotionEvent);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleUp(paramMotionEvent);
                return true;
            case MotionEvent.ACTION_MOVE:
                handleMove(paramMotionEvent);
                return true;
        }
        return false;
    }

    /**
     * Extends the pattern along the finger path and invalidates only the area the line and newly
     * hit cells cover.
     */
    private void handleMove(MotionEvent paramMotionEvent) {
        int removeHistory = paramMotionEvent.getHistorySize();
        this.inProgressRect.setEmpty();
        boolean bool = false;
        // Batched historical points are checked as well, so a fast swipe through a cell still adds
        // it.
        for (int i = 0; i < removeHistory + 1; i++) {
            float f1;
            if (i < removeHistory) {
                f1 = paramMotionEvent.getHistoricalX(i);
            } else {
                f1 = paramMotionEvent.getX();
            }
            float f2;
            if (i < removeHistory) {
                f2 = paramMotionEvent.getHistoricalY(i);
            } else {
                f2 = paramMotionEvent.getY();
            }
            Cell localCell = detectCell(f1, f2);
            int j = this.pattern.size();
            // A size of 1 right after a hit means this move added the first cell, so the pattern
            // starts here rather than on touch down.
            if ((localCell != null) && (j == 1)) {
                this.patternInProgress = true;
                notifyPatternStart();
            }
            float f3 = this.cellWidth * this.pathWidthFactor * 0.5F;
            float f4 = Math.abs(f1 - this.lastTouchX);
            float f5 = Math.abs(f2 - this.lastTouchY);
            if ((f4 > 0.0F) || (f5 > 0.0F))
                bool = true;
            // The dirty area spans from the last cell's centre to the touch point, padded by half
            // the stroke width.
            if ((this.patternInProgress) && (j > 0)) {
                Cell localCell2 = (Cell) this.pattern.get(j - 1);
                float f6 = centerXOf(localCell2.column);
                float f7 = centerYOf(localCell2.row);
                float f8 = Math.min(f6, f1) - f3;
                float f9 = Math.max(f6, f1) + f3;
                float f10 = Math.min(f7, f2) - f3;
                float f11 = Math.max(f7, f2) + f3;
                // A newly hit cell widens the area to that whole cell so its pressed bitmap is
                // repainted.
                if (localCell != null) {
                    float f12 = this.cellWidth * 0.5F;
                    float f13 = this.cellHeight * 0.5F;
                    float f14 = centerXOf(localCell.column);
                    float f15 = centerYOf(localCell.row);
                    f8 = Math.min(f14 - f12, f8);
                    f9 = Math.max(f14 + f12, f9);
                    f10 = Math.min(f15 - f13, f10);
                    f11 = Math.max(f15 + f13, f11);
                }
                this.inProgressRect.union(Math.round(f8), Math.round(f10), Math.round(f9), Math.round(f11));
            }
        }
        this.lastTouchX = paramMotionEvent.getX();
        this.lastTouchY = paramMotionEvent.getY();
        // Merging with the previous area repaints where the old line segment was drawn. The
        // current area is then kept for the next move.
        if (bool) {
            this.invalidRect.union(this.inProgressRect);
            invalidate(this.invalidRect);
            this.invalidRect.set(this.inProgressRect);
        }
    }

    private void handleUp(MotionEvent paramMotionEvent) {
        // A touch that never hit a cell reports nothing on release.
        if (!this.pattern.isEmpty()) {
            this.patternInProgress = false;
            notifyPatternDetected();
            invalidate();
        }
    }

    private void handleDown(MotionEvent paramMotionEvent) {
        // Every new touch discards the previous pattern and any Wrong display mode.
        resetState();
        float f1 = paramMotionEvent.getX();
        float f2 = paramMotionEvent.getY();
        Cell localCell = detectCell(f1, f2);
        if (localCell != null) {
            this.patternInProgress = true;
            this.displayMode = LockDisplayMode.Correct;
            notifyPatternStart();
        } else {
            this.patternInProgress = false;
            notifyPatternCleared();
        }
        if (localCell != null) {
            float f3 = centerXOf(localCell.column);
            float f4 = centerYOf(localCell.row);
            float f5 = this.cellWidth / 2.0F;
            float f6 = this.cellHeight / 2.0F;
            // Only the first cell's box needs repainting at this point.
            invalidate((int) (f3 - f5), (int) (f4 - f6), (int) (f3 + f5), (int) (f4 + f6));
        }
        this.lastTouchX = f1;
        this.lastTouchY = f2;
    }

    private float centerXOf(int paramInt) {
        return getPaddingLeft() + paramInt * this.cellWidth + this.cellWidth / 2.0F;
    }

    private float centerYOf(int paramInt) {
        return getPaddingTop() + paramInt * this.cellHeight + this.cellHeight / 2.0F;
    }

    protected void onDraw(Canvas paramCanvas) {
        ArrayList localArrayList = this.pattern;
        int count = localArrayList.size();
        boolean[][] arrayOfBoolean = this.cellChecked;
        float f1 = this.cellWidth;
        float f2 = this.cellHeight;
        // Stroke width is 5% of the cell width, for example 5 px for a 100 px cell.
        float f3 = f1 * this.pathWidthFactor * 0.5F;
        this.linePaint.setStrokeWidth(f3);
        Path localPath = this.linePath;
        localPath.rewind();
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        for (int i = 0; i < 3; i++) {
            float f4 = paddingTop + i * f2;
            for (int j = 0; j < 3; j++) {
                drawCell(paramCanvas, (int) (paddingLeft + j * f1), (int) f4, arrayOfBoolean[i][j], i, j);
            }
        }
        // Cleared after the first full grid pass, so firstDrawListener gets the bounds of each
        // cell only once.
        firstDraw = false;
        boolean bool = this.settings.getBoolean("PATTERN_LINE", true);
        // remember the filter flag so it can be restored after drawing
        boolean oldFilter = (this.bitmapPaint.getFlags() & 0x2) != 0;
        this.bitmapPaint.setFilterBitmap(true);
        if (bool) {
            // This must come after the cell loop, because drawCell resets the line colour for
            // every cell.
            if (this.displayMode == LockDisplayMode.Wrong)
                this.linePaint.setColor(wrongColor);
            int j = 0;
            float f5 = 0.0F;
            float f6 = 0.0F;
            for (int k = 0; k < count; k++) {
                Cell localCell = (Cell) localArrayList.get(k);
                if (!(arrayOfBoolean[localCell.row][localCell.column]))
                    break;
                float f8 = centerXOf(localCell.column);
                float f9 = centerYOf(localCell.row);
                if (k != 0) {
                    localPath.moveTo(f5, f6);
                    localPath.lineTo(f8, f9);
                    paramCanvas.drawPath(localPath, this.linePaint);
                }
                j = 1;
                f5 = f8;
                f6 = f9;
            }
            // The trailing segment from the last cell to the finger is drawn only while the finger
            // is still down.
            if ((j != 0) && (this.patternInProgress)) {
                localPath.rewind();
                localPath.moveTo(f5, f6);
                localPath.lineTo(this.lastTouchX, this.lastTouchY);
                paramCanvas.drawPath(localPath, this.linePaint);
            }
        }
        this.bitmapPaint.setFilterBitmap(oldFilter);
    }

    /**
     * Draws one cell bitmap, centred in its cell and shrunk to fit. The cell index passed to
     * listeners is row * 3 + column, 0..8. Any exception, such as bitmaps not yet loaded by
     * reloadBitmaps, silently skips the cell.
     */
    private void drawCell(Canvas paramCanvas, int paramInt1, int paramInt2, boolean paramBoolean, int paramInt3, int paramInt4) {
        try {
            Bitmap localBitmap = null;
            linePaint.setColor(lineColor);
            boolean correct = false;
            if (paramBoolean) {
                // In Wrong mode, checked cells show the normal bitmap; only the line turns red.
                if (this.displayMode == LockDisplayMode.Wrong) {
                    localBitmap = this.normalBitmap;
                    correct = false;
                } else if ((this.displayMode == LockDisplayMode.Correct) || (this.displayMode == LockDisplayMode.Animate)) {
                    localBitmap = this.correctBitmap;
                    correct = true;
                } else {
                    throw new IllegalStateException("unknown display mode " + this.displayMode);
                }
            } else {
                correct = false;
                localBitmap = this.normalBitmap;
            }
            int i = localBitmap.getWidth();
            int j = localBitmap.getHeight();
            // Offsets centre the bitmap. For example, a 100 px cell with a 60 px bitmap gives 20.
            int k = (int) ((this.cellWidth - i) / 2.0F);
            int l = (int) ((this.cellHeight - j) / 2.0F);
            // The factor is capped at 1, so bitmaps shrink but never grow. For example, a 90 px
            // cell with a 120 px box gives 0.75, applied about the box centre.
            float f1 = Math.min(this.cellWidth / this.maxBitmapWidth, 1.0F);
            float f2 = Math.min(this.cellHeight / this.maxBitmapHeight, 1.0F);
            this.bitmapMatrix.setTranslate(paramInt1 + k, paramInt2 + l);
            this.bitmapMatrix.preTranslate(this.maxBitmapWidth / 2, this.maxBitmapHeight / 2);
            this.bitmapMatrix.preScale(f1, f2);
            this.bitmapMatrix.preTranslate(-this.maxBitmapWidth / 2, -this.maxBitmapHeight / 2);
            if ((this.firstDraw) && (this.firstDrawListener != null))
                this.firstDrawListener.onBoundsChanged(paramInt4 + paramInt3 * 3, k + paramInt1, l + paramInt2, i, j);
            paramCanvas.drawBitmap(localBitmap, this.bitmapMatrix, this.bitmapPaint);
            // Fires at most once per cell per pattern; cellBitmapDrawn is reset with the pattern.
            if ((correct) && (!this.cellBitmapDrawn[paramInt3][paramInt4])) {
                this.cellBitmapDrawn[paramInt3][paramInt4] = true;
                if (this.pressedListener != null)
                    this.pressedListener.onBitmapReady(paramInt4 + paramInt3 * 3, localBitmap);
            }
        } catch (Exception localException) {
        }
    }

}
