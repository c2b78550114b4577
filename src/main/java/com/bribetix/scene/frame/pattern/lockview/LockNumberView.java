/*
 * Draws a phone-style keypad of four rows by three columns (1 to 9, then 0 and a cancel key) and
 * turns touches into key presses for an OnDigitListener. A touch down always reports the key under
 * the finger. A drag reports each newly entered key other than cancel while fewer than four
 * presses are counted. Lifting or cancelling the gesture clears the highlight and calls
 * onReleased. Hit testing, invalidation and drawing all use cellWidth and cellHeight, which
 * onMeasure derives from ScreenConfig.columnWidth times scale. Shape bitmaps are tinted from the
 * stored digit colour through a colour matrix, while the numbers are drawn in white on top.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.util.PrefsStore;

public class LockNumberView extends View {
    /**
     * Last cell the current gesture reported or crossed; a drag only fires again when the finger
     * reaches a different cell, and release clears it.
     */
    private Cell touchedCell;
    private Bitmap digitBitmap;
    private Cell selectedCell;
    private Bitmap selectedBitmap;
    /**
     * Static, so every instance shares it and each constructor overwrites it with the dimension
     * resource.
     */
    public static float digitTextSize = 30;
    private Paint digitPaint;
    private Paint textPaint;
    public static int digitColor = 0xFF555555;
    private float cellWidth;
    private float cellHeight;
    private int drawnHeight;
    /**
     * Fraction of each cell's width and height that accepts touches; with 0.6 the sensitive square
     * is centred and the outer 20% on each side is dead space.
     */
    private float cellRatio;
    private OnDigitListener listener;
    private float textBaseline;
    private int bitmapHeight;
    private final Matrix transform;
    /**
     * Row 3 column 0 is never filled and stays null; findCell rejects that cell so it is never
     * looked up.
     */
    private String[][] digits;
    private boolean enabled;
    private ScreenConfig screenConfig;

    private float scale;
    private boolean vibrateOnTouch;
    private BasedPreferences settings;
    private int digitShape;
    private Context appContext;
    private ColorMatrixColorFilter colorFilter;
    private float textAscentOffset;
    /**
     * Presses counted in the current gesture, kept between 0 and 4; cancel lowers it, and a drag
     * stops reporting once it reaches 4.
     */
    private int pressCount;
    private Bitmap cancelBitmap;

    public LockNumberView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        this.digitShape = 0;
        this.digitPaint = new Paint();
        this.textPaint = new Paint();
        this.digits = new String[4][3];
        this.enabled = true;
        this.cellRatio = 0.6f;
        this.transform = new Matrix();
        this.scale = 1f;
        this.vibrateOnTouch = false;
        this.pressCount = 0;

        appContext = ctx.getApplicationContext();
        screenConfig = ScreenConfig.getInstance();
        settings = new BasedPreferences(appContext);
        PrefsStore prefs = new PrefsStore(appContext);
        vibrateOnTouch = prefs.getBoolean("VIBRATE_FEEDBACK", false);
        digitShape = settings.getInt("DIGIT_SHAPE_RESID", 0);
        setClickable(true);
        cancelBitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.clear);
        digitTextSize = appContext.getResources().getDimension(R.dimen.digit_font_size);
        // Also static and shared; it feeds only the colour filter on the shape bitmaps, not the
        // text colour.
        digitColor = settings.getInt("DIGIT_COLOR", ctx.getResources().getColor(android.R.color.white));

        digitPaint.setAntiAlias(true);
        digitPaint.setFilterBitmap(true);
        digitPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(digitTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(ctx.getResources().getColor(android.R.color.white));

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Distance from a vertical centre down to the baseline that centres the text box; for
        // example ascent -28 and bottom 8 give (8 + 28) / 2 - 8 = 10, so text spans centre - 18 to
        // centre + 18.
        textAscentOffset = (fm.bottom - fm.ascent) / 2 - fm.bottom;
        initDigits();
        setDigitShape(digitShape);
        updateColorFilter();
    }

    public LockNumberView(Context ctx) {
        this(ctx, null);
    }

    // Tints the digit shapes by scaling each channel relative to the base color 0xFFF0F0F0
    private void updateColorFilter() {
        // Only the diagonal is set and the offset column stays zero, so each channel is
        // multiplied, not shifted; for example a digit colour of 0xFF7878F0 gives 120 / 240 = 0.5
        // for red and green and 1.0 for blue.
        float[] matrix = new float[20];
        int defR = 0xF0;
        int defG = 0xF0;
        int defB = 0xF0;
        matrix[0] = ((float) Color.red(digitColor)) / defR;
        matrix[6] = ((float) Color.green(digitColor)) / defG;
        matrix[12] = ((float) Color.blue(digitColor)) / defB;
        matrix[18] = ((float) Color.alpha(digitColor)) / Color.alpha(0xFFF0F0F0);
        colorFilter = new ColorMatrixColorFilter(matrix);
        digitPaint.setColorFilter(colorFilter);
    }

    public void setDigitShape(int shape) {
        digitShape = shape;
        // The old bitmaps are recycled before being replaced; drawDigit decodes again if it ever
        // finds one recycled or null.
        if (digitBitmap != null) digitBitmap.recycle();
        if (selectedBitmap != null) selectedBitmap.recycle();
        digitBitmap = LockerUtils.decodePatternResource(appContext.getResources(), digitShape);
        selectedBitmap = LockerUtils.decodeAltPatternResource(appContext.getResources(), digitShape);

        float offset;
        // Per-shape extra vertical shift for the digit text, added to the font centring offset;
        // shape 0 lifts the text by 2, shapes 2 and 5 lower it by 6, and all others lower it by 2.
        switch (digitShape) {
            case 0:
                offset = -2f;
                break;
            case 2:
            case 5:
                offset = 6f;
                break;
            default:
                offset = 2f;
                break;
        }
        textBaseline = offset + textAscentOffset;
        invalidate();
    }

    public void setOnDigitListener(OnDigitListener listener) {
        this.listener = listener;
    }

    private void onDigitPressed() {
        // Requires selectedCell to be set, which is why both touch handlers call selectCellAt
        // before this method.
        String digit = digits[selectedCell.row][selectedCell.column];
        if ("Cancel".equals(digit)) {
            // Cancel lowers the count but never below zero; any other key raises it but never
            // above four.
            pressCount = pressCount > 0 ? pressCount - 1 : 0;
        } else {
            pressCount = pressCount < 4 ? pressCount + 1 : 4;
        }
        if (listener != null) {
            // The listener receives every pressed key's label, including "Cancel", through
            // onKeyPressed.
            listener.onKeyPressed(digit);
        }
    }

    private void resetPresses() {
        // A full count of 4 drops to 0, while 1 to 3 carry over into the next gesture.
        pressCount %= 4;
        if (listener != null) {
            listener.onReleased();
        }
    }

    public void clearSelection() {
        selectedCell = null;
        invalidate();
    }

    private void initDigits() {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                digits[row][col] = String.valueOf(row * 3 + col + 1);
            }
        }
        digits[3][1] = "0";
        digits[3][2] = "Cancel";
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Cells are square and the size ignores the measure specs and padding; for example a
        // columnWidth of 100 at scale 1 measures 300 by 400.
        cellWidth = screenConfig.columnWidth * scale;
        cellHeight = cellWidth;
        setMeasuredDimension((int) cellWidth * 3, (int) cellWidth * 4);
    }

    private Cell selectCellAt(float x, float y) {
        Cell cell = findCell(x, y);
        // A miss leaves the previous selectedCell in place and returns null.
        if (cell != null) {
            selectedCell = cell;
        } else {
            cell = null;
        }
        return cell;
    }

    private Cell findCell(float x, float y) {
        int row = rowAt(y);
        if (row < 0 || row > 3) return null;
        int col = columnAt(x);
        if (col < 0 || col > 2) return null;
        if (row == 3 && col == 0) return null;
        return Cell.of(row, col);
    }

    private int rowAt(float y) {
        // Only the central cellRatio band of each row counts; for example with cellHeight 100 and
        // no padding, row 0 covers y 20 to 80, row 1 covers 120 to 180, and y = 90 returns -1.
        float availHeight = cellHeight;
        float actualHeight = availHeight * cellRatio;
        float startY = (availHeight - actualHeight) / 2 + getPaddingTop();
        for (int row = 0; row < 4; row++) {
            float rowTop = startY + row * availHeight;
            float rowBottom = rowTop + actualHeight;
            if (y >= rowTop && y <= rowBottom) {
                return row;
            }
        }
        return -1;
    }

    private int columnAt(float x) {
        float availWidth = cellWidth;
        float actualWidth = availWidth * cellRatio;
        float startX = (availWidth - actualWidth) / 2 + getPaddingLeft();
        // The loop tests four columns, but findCell discards column 3, so only columns 0 to 2
        // reach a caller.
        for (int col = 0; col < 4; col++) {
            float colLeft = startX + col * availWidth;
            float colRight = colLeft + actualWidth;
            if (x >= colLeft && x <= colRight) {
                return col;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down, move, up and cancel all return true so the gesture keeps coming to this view;
        // other actions, or a disabled view, return false.
        boolean handled = true;
        if (enabled && isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onTouchDown(event);
                    handled = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    onTouchMove(event);
                    handled = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    release();
                    break;
                default:
                    handled = false;
                    break;
            }
        } else {
            handled = false;
        }
        return handled;
    }

    private void release() {
        clearSelection();
        touchedCell = null;
        resetPresses();
    }

    private void onTouchDown(MotionEvent event) {
        // Clears any highlight left from before, so a touch on a dead zone shows no selection.
        clearSelection();
        float x = event.getX();
        float y = event.getY();
        Cell cell = selectCellAt(x, y);
        if (cell != null) {
            touchedCell = cell;
            float cellX = columnCenter(cell.column);
            float cellY = rowCenter(cell.row);
            float halfW = cellWidth / 2;
            float halfH = cellHeight / 2;
            // Only the touched cell's rectangle is redrawn, centred on the same points onDraw
            // uses.
            invalidate((int) (cellX - halfW), (int) (cellY - halfH),
                    (int) (cellX + halfW), (int) (cellY + halfH));
            onDigitPressed();
            if (vibrateOnTouch) {
                // The flags make the vibration happen even when the system or view has haptics
                // turned off, but only when the VIBRATE_FEEDBACK preference is on.
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING | HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
            }
        }
    }

    private void onTouchMove(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // selectCellAt updates selectedCell before the guard below, so the selection follows the
        // finger even when no press is reported.
        Cell cell = selectCellAt(x, y);
        // No report once four presses are counted, outside any cell, or while the finger stays on
        // the cell already reported.
        if (pressCount >= 4 || cell == null || touchedCell != null && touchedCell.row == cell.row && touchedCell.column == cell.column) {
            return;
        }

        // With no earlier cell the old centre stays at (0, 0), so the redraw area below reaches
        // back to the view's top left corner.
        float oldX = 0, oldY = 0;
        if (touchedCell != null) {
            oldX = columnCenter(touchedCell.column);
            oldY = rowCenter(touchedCell.row);
        }
        touchedCell = cell;

        String digit = digits[cell.row][cell.column];
        // touchedCell is updated first, so dragging onto cancel does not report it; leaving and
        // coming back also skips it, and returning to the previous digit afterwards counts as a
        // new key.
        if (digit.equals("Cancel")) return;

        float cellX = columnCenter(cell.column);
        float cellY = rowCenter(cell.row);
        float halfW = cellWidth / 2;
        float halfH = cellHeight / 2;
        // The redraw area spans both the old and the new cell; for example with 100-pixel cells, a
        // move from (0,0) centred at (50,50) to (1,2) centred at (250,150) invalidates 0,0 to
        // 300,200.
        int left = (int) (Math.min(oldX, cellX) - halfW);
        int top = (int) (Math.min(oldY, cellY) - halfH);
        int right = (int) (Math.max(oldX, cellX) + halfW);
        int bottom = (int) (Math.max(oldY, cellY) + halfH);
        invalidate(left, top, right, bottom);
        onDigitPressed();
        if (vibrateOnTouch) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING | HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        }
    }

    private float columnCenter(int col) {
        // Adds padding, which onMeasure does not reserve, so with padding the last column and row
        // extend past the measured size.
        return getPaddingLeft() + col * cellWidth + cellWidth / 2;
    }

    private float rowCenter(int row) {
        return getPaddingTop() + row * cellHeight + cellHeight / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = cellWidth;
        float cellH = cellHeight;
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();

        // Draw digit shapes behind 1-9 (rows 0-2, cols 0-2)
        for (int row = 0; row < 3; row++) {
            float top = paddingTop + row * cellH;
            for (int col = 0; col < 3; col++) {
                float left = paddingLeft + col * cellW;
                if (selectedCell != null) {
                    if (selectedCell.row == row && selectedCell.column == col) {
                        drawDigit(canvas, (int) left, (int) top, true);
                    } else {
                        drawDigit(canvas, (int) left, (int) top, false);
                    }
                } else {
                    drawDigit(canvas, (int) left, (int) top, false);
                }
            }
        }

        // Draw row 3 digit 0 (center)
        float row3Top = paddingTop + 3 * cellH;
        float centerLeft = paddingLeft + 1 * cellW;
        if (selectedCell != null && selectedCell.row == 3 && selectedCell.column == 1) {
            drawDigit(canvas, (int) centerLeft, (int) row3Top, true);
        } else {
            drawDigit(canvas, (int) centerLeft, (int) row3Top, false);
        }

        // Draw Cancel button
        float cancelTop = paddingTop + 3 * cellH;
        float cancelLeft = paddingLeft + 2 * cellW;
        if (selectedCell != null && selectedCell.row == 3 && selectedCell.column == 2) {
            drawCancel(canvas, (int) cancelLeft, (int) cancelTop, true);
        } else {
            drawCancel(canvas, (int) cancelLeft, (int) cancelTop, false);
        }

        // Draw digit numbers (center text)
        for (int col = 0; col < 3; col++) {
            // Only 1 to 9 and 0 are drawn as text; the cancel key is shown by its bitmap alone.
            for (int row = 0; row < 3; row++) {
                float cx = columnCenter(col);
                float cy = rowCenter(row);
                // Text is drawn after all shapes, so it always lies on top of them.
                canvas.drawText(digits[row][col], cx, cy + textBaseline, textPaint);
            }
        }

        // Draw 0 at row 3 column 1
        float zero_cx = columnCenter(1);
        float zero_cy = rowCenter(3);
        canvas.drawText(digits[3][1], zero_cx, zero_cy + textBaseline, textPaint);
    }

    private void drawDigit(Canvas canvas, int left, int top, boolean selected) {
        Bitmap bmp;
        if (selected) {
            // Decoding again covers a bitmap recycled by setDigitShape or one that failed to
            // decode.
            if (selectedBitmap == null || (selectedBitmap != null && selectedBitmap.isRecycled())) {
                selectedBitmap = LockerUtils.decodeAltPatternResource(appContext.getResources(), digitShape);
            }
            bmp = selectedBitmap;
        } else {
            if (digitBitmap == null || (digitBitmap != null && digitBitmap.isRecycled())) {
                digitBitmap = LockerUtils.decodePatternResource(appContext.getResources(), digitShape);
            }
            bmp = digitBitmap;
        }
        if (bmp != null) {
            // The shape is treated as square, sized by its height
            bitmapHeight = bmp.getHeight();
            drawnHeight = bitmapHeight;
            float availW = cellWidth;
            float availH = cellHeight;
            // Both offsets use the bitmap height, so a non-square shape is centred as if its width
            // equalled its height.
            int dx = (int)((availW - bitmapHeight) / 2);
            int dy = (int)((availH - drawnHeight) / 2);
            // Scaling is about the bitmap centre and never exceeds the view scale, then shrinks by
            // 0.8; for example a 100-pixel cell with an 80-pixel bitmap at scale 1 gives dx 10 and
            // factor 0.8, drawing 64 pixels centred.
            float scaleX = Math.min(cellWidth / drawnHeight, scale) * 0.8f;
            float scaleY = Math.min(cellHeight / bitmapHeight, scale) * 0.8f;
            transform.setTranslate(dx + left, dy + top);
            transform.preTranslate(drawnHeight / 2, bitmapHeight / 2);
            transform.preScale(scaleX, scaleY);
            transform.preTranslate(-drawnHeight / 2, -bitmapHeight / 2);
            // Left at 150 afterwards; drawCancel sets its own alpha and restores 255 when done.
            digitPaint.setAlpha(150);
            canvas.drawBitmap(bmp, transform, digitPaint);
        }
    }

    private void drawCancel(Canvas canvas, int left, int top, boolean selected) {
        if (selected) {
            // The pressed cancel key is drawn fainter, at alpha 100 rather than 150.
            digitPaint.setAlpha(100);
        } else {
            digitPaint.setAlpha(150);
        }
        int bmpW = cancelBitmap.getWidth();
        int bmpH = cancelBitmap.getHeight();
        float availW = cellWidth;
        float availH = cellHeight;
        int dx = (int)((availW - bmpW) / 2);
        int dy = (int)((availH - bmpH) / 2);
        // The icon is only ever shrunk to fit the cell, never enlarged, and ignores the view
        // scale.
        float scaleX = Math.min(cellWidth / bmpW, 1.0f);
        float scaleY = Math.min(cellHeight / bmpH, 1.0f);
        transform.setTranslate(dx + left, dy + top);
        transform.preTranslate(bmpW / 2, bmpH / 2);
        transform.preScale(scaleX, scaleY);
        transform.preTranslate(-bmpW / 2, -bmpH / 2);
        canvas.drawBitmap(cancelBitmap, transform, digitPaint);
        digitPaint.setAlpha(255);
    }

    public void setScale(float scale) {
        this.scale = scale;
        textPaint.setTextSize(digitTextSize * scale);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float oldOffset = textAscentOffset;
        textAscentOffset = (fm.bottom - fm.ascent) / 2 - fm.bottom;
        // The shape's extra offset in textBaseline stays; only the centring part follows the size.
        textBaseline += textAscentOffset - oldOffset;
        requestLayout();
        invalidate();
    }
}
