/*
 * Numeric keypad view laid out as four rows of three square cells: digits 1 to 9, then an empty
 * cell, 0 and a Cancel icon. Each key is a tinted bitmap from the pattern style with its label
 * drawn over it, and the pressed key uses the alternate bitmap. onTouchEvent routes touches to
 * press, drag and release handlers. These find the key under the finger, report each new key to
 * the OnDigitListener and keep a running count capped at four. setMyView must run before the first
 * draw, since it fills the key labels, loads the style bitmaps, builds the tint and sets the zoom
 * used for cell size and text size.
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
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.lockstyle.LockStyle;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.util.PrefsStore;

public class LockNumberDemo extends View {
    /**
     * Content height in pixels from the last measure, padding excluded.
     */
    public int measuredHeight;
    /**
     * Row-major labels, null until fillKeys runs; keys[3][0] always stays null because that cell
     * has no key.
     */
    private String[][] keys = new String[4][3];
    private int style = 0;
    private Paint paint = new Paint();
    private Paint textPaint = new Paint();
    private Point[] points = new Point[11];
    private Context appContext;
    private ScreenConfig config;
    private boolean enabled = true;
    private Bitmap normalBitmap;
    private Bitmap pressedBitmap;
    private Bitmap clearBitmap;
    private Cell lastKey;
    private Cell pressedKey;
    private ColorMatrixColorFilter colorFilter;
    private float textOffset;
    private float zoom;
    private float baselineOffset;
    private boolean vibrateFeedback;
    /**
     * Keys reported since the last release: digits raise it to at most 4, and Cancel lowers it to
     * no less than 0.
     */
    private int pinCount;
    /**
     * Static, like TEXT_SIZE, so all instances share it; each constructor overwrites both with the
     * style's digit colour and the dimension resource.
     */
    public static int TINT_COLOR = 0xFF555555;
    public static float TEXT_SIZE = 30;
    private LockStyle settings;
    private OnDigitListener digitListener;
    private float cellWidth;
    /**
     * Share of a cell's width and height that accepts touches, centred in the cell.
     */
    private float scale;
    private float cellHeight;
    private final Matrix matrix;

    public LockNumberDemo(Context context) {
        this(context, null);
    }

    public LockNumberDemo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scale = 0.6f;
        this.matrix = new Matrix();
        this.zoom = 1.0f;
        this.vibrateFeedback = false;
        this.pinCount = 0;
        this.appContext = context.getApplicationContext();
        this.config = ScreenConfig.getInstance();
        this.settings = LockStyle.getInstance(context.getApplicationContext());
        // Read once here, so later changes to the stored preference do not reach an existing view.
        this.vibrateFeedback = new PrefsStore(appContext).getBoolean("VIBRATE_FEEDBACK", false);

        style = settings.digitShapeResId;
        setClickable(true);

        clearBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.clear);

        TEXT_SIZE = appContext.getResources().getDimension(R.dimen.digit_font_size);
        TINT_COLOR = settings.digitColor;

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        textPaint.setAntiAlias(true);
        textPaint.setTextSize(TEXT_SIZE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(context.getResources().getColor(android.R.color.white));

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Offset from the cell centre to the text baseline that centres the glyph box vertically:
        // with ascent -28 and bottom 8 it is 36/2 - 8 = 10, so the box spans centre - 18 to centre
        // + 18.
        baselineOffset = ((fontMetrics.bottom - fontMetrics.ascent) / 2) - fontMetrics.bottom;
    }

    /**
     * It does not request a new layout, so a zoom change only alters the cell size after the next
     * measure, though the text size changes at once.
     */
    public void setMyView(float initZoom) {
        fillKeys();
        setStyle(style);
        applyColorFilter();
        zoom = initZoom;
        textPaint.setTextSize(TEXT_SIZE * zoom);
        invalidate();
    }

    private void applyColorFilter() {
        // Scales each channel so that the light base color of the key bitmaps becomes the tint color.
        float[] array = new float[20];

        array[0] = (float) Color.red(TINT_COLOR) / Color.red(0xFFF0F0F0);
        array[6] = (float) Color.green(TINT_COLOR) / Color.green(0xFFF0F0F0);
        array[12] = (float) Color.blue(TINT_COLOR) / Color.blue(0xFFF0F0F0);
        array[18] = (float) Color.alpha(TINT_COLOR) / Color.alpha(0xFFF0F0F0);

        colorFilter = new ColorMatrixColorFilter(array);
        paint.setColorFilter(colorFilter);
    }

    public void setTintColor(int tintColor) {
        TINT_COLOR = tintColor;
        applyColorFilter();
        invalidate();
    }

    /**
     * Recycles the old pair before decoding the new one, and recomputes the label offset for the
     * new style.
     */
    public void setStyle(int style) {
        recycleBitmaps();
        this.style = style;

        this.normalBitmap = LockerUtils.decodePatternResource(appContext.getResources(), style);
        this.pressedBitmap = LockerUtils.decodeAltPatternResource(appContext.getResources(), style);

        float textOffset;
        // Extra downward nudge for the label in pixels, picked per style number and added to the
        // centring offset; for example, style 2 with a baselineOffset of 10 draws labels 16 pixels
        // below the cell centre.
        switch (style) {
            case 0:
                textOffset = -2.0f;
                break;
            case 2:
            case 5:
            case 10:
                textOffset = 6.0f;
                break;
            default:
                textOffset = 2.0f;
        }

        this.textOffset = (textOffset + baselineOffset);
        invalidate();
    }

    public void setOnDigitListener(OnDigitListener listener) {
        digitListener = listener;
    }

    /**
     * Only called after a hit, so pressedKey is set. With pinCount at 4, a further digit keeps it
     * at 4 and Cancel drops it to 3; the label string goes to the listener either way.
     */
    private void notifyDigit() {
        if ("Cancel".equals(keys[pressedKey.row][pressedKey.column])) {
            pinCount = ((pinCount > 0) ? pinCount - 1 : 0);
        } else {
            pinCount = ((pinCount < 4) ? pinCount + 1 : 4);
        }
        if (digitListener != null)
            digitListener.onKeyPressed(keys[pressedKey.row][pressedKey.column]);
    }

    private void notifyPinComplete() {
        // Wraps a full count back to zero but keeps a partial one: 4 becomes 0, while 1 to 3 are
        // kept, so entry can continue across several touches.
        pinCount %= 4;
        if (digitListener != null)
            digitListener.onReleased();
    }

    public void resetPress() {
        pressedKey = null;
        invalidate();
    }

    /**
     * Fills 1 to 9 as row * 3 + col + 1; for example, row 2, column 0 gives 7.
     */
    private void fillKeys() {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                keys[row][col] = String.valueOf(row * 3 + col + 1);
            }
        }

        keys[3][1] = "0";
        keys[3][2] = "Cancel";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Cells come from the shared screen cell width, divided less on screens of density 2 or
        // more. For example, config.cellWidth 110 at zoom 1 and density 2 gives 100, so the
        // content is 300 by 400 plus padding.
        if (config.density >= 2.0f)
            cellWidth = config.cellWidth * zoom / 1.1f;
        else
            cellWidth = config.cellWidth * zoom / 1.2f;

        cellHeight = cellWidth / 1;

        // The cast applies before multiplying, so the fraction is dropped per cell and the size
        // stays a whole multiple of the truncated cell.
        int width = (int) cellWidth * 3;
        int height = (int) cellHeight * 4;
        measuredHeight = height;
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(), height + getPaddingTop() + getPaddingBottom());

        for (int i = 0; i <= 10; i++) {
            points[i] = LockerUtils.getStaggeredPoint(i, width, height, (int) cellWidth, (int) cellHeight);
        }
    }

    /**
     * A miss leaves pressedKey as it was; only a hit replaces it.
     */
    private Cell pressAt(float x, float y) {
        Cell position = findKey(x, y);
        if (position != null)
            pressedKey = position;
        else {
            position = null;
        }

        return position;
    }

    private Cell findKey(float x, float y) {
        Cell position = null;

        int row = rowAt(y);
        // Rejects touches outside the four rows; columnAt can return 3 beyond the third column,
        // which the next check rejects as well.
        if (row < 0 || row > 3) return position;

        int col = columnAt(x);
        if (col < 0 || col > 2) return position;

        // The bottom-left cell has no key.
        if ((row == 3) && (col == 0)) {
            return position;
        }

        return Cell.of(row, col);
    }

    /**
     * Only the centred scale part of each row counts, leaving dead bands between keys. With
     * cellHeight 100, scale 0.6 and no padding, row i covers y from 20 + 100i to 80 + 100i, so y
     * 50 is row 0 and y 90 gives -1.
     */
    private int rowAt(float y) {
        final float cellHeight = this.cellHeight;
        final float cellActualSize = this.cellHeight * scale;

        final float padding = getPaddingTop() + (cellHeight - cellActualSize) / 2;

        for (int i = 0; i < 4; i++) {
            float cellTop = padding + (i * cellHeight);
            if ((y >= cellTop) && (y <= cellTop + cellActualSize)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same banding as rowAt, applied along x; the loop checks four columns, one more than the
     * keypad has.
     */
    private int columnAt(float x) {
        final float cellWidth = this.cellWidth;
        final float cellActualSize = this.cellWidth * scale;

        final float padding = getPaddingLeft() + (cellWidth - cellActualSize) / 2;

        for (int i = 0; i < 4; i++) {
            float cellLeft = padding + (i * cellWidth);
            if ((x >= cellLeft) && (x <= cellLeft + cellActualSize)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;

        if (!enabled || !isEnabled()) {
            result = false;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onPress(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    onDrag(event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    onRelease();
                    break;
                default:
                    result = false;
            }
        }

        return result;
    }

    private void onRelease() {
        // Cancel is handled like up: the highlight is cleared first, then the count wraps and the
        // listener hears the release.
        resetPress();
        notifyPinComplete();
    }

    private void onPress(MotionEvent event) {
        // A new touch always clears any earlier highlight first; a digit or Cancel hit both count
        // through notifyDigit, and a miss does nothing further.
        resetPress();
        Cell pressed = pressAt(event.getX(), event.getY());
        if (pressed != null) {
            lastKey = pressed;
            float centerX = columnCenterX(pressed.column);
            float centerY = rowCenterY(pressed.row);
            final float cellHalfWidth = cellWidth / 2;
            final float cellHalfHeight = cellHeight / 2;

            // Redraws only the square of the pressed cell around its centre.
            invalidate((int) (centerX - cellHalfWidth), (int) (centerY - cellHalfHeight),
                    (int) (centerX + cellHalfWidth), (int) (centerY + cellHalfHeight));
            notifyDigit();
            if (vibrateFeedback) {
                // These flags make the feedback fire even when haptics are turned off for the view
                // or system-wide.
                this.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            }
        }
    }

    private void onDrag(MotionEvent event) {
        // pressAt runs before the checks, so the highlight follows the finger even when the count
        // is full or the finger is on Cancel.
        Cell newPress = pressAt(event.getX(), event.getY());

        if ((pinCount >= 4) || (newPress == null)) {
            return;
        }

        // Only a change of key counts, so sliding within one key reports it once. lastKey is set
        // even for Cancel, so crossing Cancel while dragging never reports it.
        if ((lastKey == null) || (lastKey.row != newPress.row) || (lastKey.column != newPress.column)) {

            float oldX = 0.0F;
            float oldY = 0.0F;
            // With no previous key the old centre stays at the origin, so the redraw rectangle
            // stretches to the top-left corner.
            if (lastKey != null) {
                oldX = columnCenterX(lastKey.column);
                oldY = rowCenterY(lastKey.row);
            }

            lastKey = newPress;

            if (keys[newPress.row][newPress.column].equals("Cancel")) {
                return;
            }

            float centerX = columnCenterX(newPress.column);
            float centerY = rowCenterY(newPress.row);

            final float cellHalfWidth = cellWidth / 2;
            final float cellHalfHeight = cellHeight / 2;
            // Redraws the rectangle spanning both the previous and the new cell, so the old
            // highlight is cleared and the new one drawn together.
            invalidate((int) (Math.min(oldX, centerX) - cellHalfWidth), (int) (Math.min(oldY, centerY) - cellHalfHeight),
                    (int) (Math.max(oldX, centerX) + cellHalfWidth), (int) (Math.max(oldY, centerY) + cellHalfHeight));

            notifyDigit();
            if (vibrateFeedback) {
                this.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            }
        }
    }

    /**
     * Centre of the full cell including padding, not of the smaller touch zone.
     */
    private float columnCenterX(int column) {
        return getPaddingLeft() + (column * cellWidth) + (cellWidth / 2.0f);
    }


    private float rowCenterY(int row) {
        return getPaddingTop() + (row * cellHeight) + (cellHeight / 2.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final float cellWidth = this.cellWidth;
        final float cellHeight = this.cellHeight;

        final int paddingTop = this.getPaddingTop();
        final int paddingLeft = this.getPaddingLeft();

        float top;
        float left;

        // Key backgrounds are drawn first so the labels drawn later sit on top; cell (3,0) is left
        // blank.
        for (int i = 0; i < 3; i++) {

            top = paddingTop + (i * cellHeight);

            for (int j = 0; j < 3; j++) {

                left = paddingLeft + (j * cellWidth);

                if (pressedKey != null) {
                    if ((pressedKey.row == i) && (pressedKey.column == j))
                        drawDigitBitmap(canvas, (int) left, (int) top, true);
                    else
                        drawDigitBitmap(canvas, (int) left, (int) top, false);
                } else {
                    drawDigitBitmap(canvas, (int) left, (int) top, false);
                }
            }
        }

        top = paddingTop + (3.0f * cellHeight);
        left = paddingLeft + (1.0f * cellWidth);

        if ((pressedKey != null) && (pressedKey.row == 3) && (pressedKey.column == 1))
            drawDigitBitmap(canvas, (int) left, (int) top, true);
        else {
            drawDigitBitmap(canvas, (int) left, (int) top, false);
        }

        top = paddingTop + (3.0f * cellHeight);
        left = paddingLeft + (cellWidth * 2.0f);

        if ((pressedKey != null) && (pressedKey.row == 3) && (pressedKey.column == 2))
            drawCancelIcon(canvas, (int) left, (int) top, true);
        else {
            drawCancelIcon(canvas, (int) left, (int) top, false);
        }

        float centerX;
        float centerY;
        // Here i is the column and j the row, hence keys[j][i]; Cancel gets only its icon, no
        // text.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; ++j) {
                centerX = columnCenterX(i);
                centerY = rowCenterY(j);

                canvas.drawText(keys[j][i], centerX, centerY + textOffset, textPaint);
            }
        }

        centerX = columnCenterX(1);
        centerY = rowCenterY(3);

        canvas.drawText(keys[3][1], centerX, centerY + textOffset, textPaint);
    }

    /**
     * Centres the bitmap in the cell and scales it about its own midpoint. With a 100 px cell and
     * a 150 px bitmap the factor is 100/150 * 0.8, about 0.53, giving an 80 px key; a bitmap
     * smaller than the cell is never enlarged, only shrunk to 0.8.
     */
    private void drawDigitBitmap(Canvas canvas, int x, int y, boolean isPressed) {
        Bitmap bitmap;

        if (isPressed) {
            // Re-decodes on demand, so bitmaps freed by recycleBitmaps come back on the next draw.
            if ((pressedBitmap == null) || ((pressedBitmap != null) && (pressedBitmap.isRecycled()))) {
                this.pressedBitmap = LockerUtils.decodeAltPatternResource(this.appContext.getResources(), this.style);
            }
            bitmap = this.pressedBitmap;
        } else {
            if ((normalBitmap == null) || ((normalBitmap != null) && (normalBitmap.isRecycled()))) {
                this.normalBitmap = LockerUtils.decodePatternResource(this.appContext.getResources(), this.style);
            }
            bitmap = this.normalBitmap;
        }

        if (bitmap != null) {
            final int bitmapWidth = bitmap.getWidth();
            final int bitmapHeight = bitmap.getHeight();

            final float cellWidth = this.cellWidth;
            final float cellHeight = this.cellHeight;
            final float scaleX = Math.min(this.cellWidth / bitmapWidth, 1.0f) * 0.8f;
            final float scaleY = Math.min(this.cellHeight / bitmapHeight, 1.0f) * 0.8f;
            this.matrix.setTranslate((int) ((cellWidth - bitmapWidth) / 2) + x, (int) ((cellHeight - bitmapHeight) / 2) + y);

            this.matrix.preTranslate(bitmapWidth / 2, bitmapHeight / 2);
            this.matrix.preScale(scaleX, scaleY);
            this.matrix.preTranslate(-bitmapWidth / 2, -bitmapHeight / 2);

            // Alpha is left at 150 afterwards; drawCancelIcon sets its own value and resets it to
            // 255.
            paint.setAlpha(150);
            canvas.drawBitmap(bitmap, this.matrix, paint);
        }
    }

    /**
     * Same centring as drawDigitBitmap but without the 0.8 factor, so the icon may fill the whole
     * cell; pressing only dims it from 150 to 100 alpha.
     */
    private void drawCancelIcon(Canvas canvas, int x, int y, boolean isPressed) {
        if (isPressed)
            paint.setAlpha(100);
        else {
            paint.setAlpha(150);
        }

        final int bitmapWidth = clearBitmap.getWidth();
        final int bitmapHeight = clearBitmap.getHeight();

        final float cellWidth = this.cellWidth;
        final float cellHeight = this.cellHeight;
        final float scaleX = Math.min(this.cellWidth / bitmapWidth, 1.0f);
        final float scaleY = Math.min(this.cellHeight / bitmapHeight, 1.0f);

        this.matrix.setTranslate((int) ((cellWidth - bitmapWidth) / 2) + x, (int) ((cellHeight - bitmapHeight) / 2) + y);

        this.matrix.preTranslate(bitmapWidth / 2, bitmapHeight / 2);
        this.matrix.preScale(scaleX, scaleY);
        this.matrix.preTranslate(-bitmapWidth / 2, -bitmapHeight / 2);

        canvas.drawBitmap(clearBitmap, matrix, paint);
        paint.setAlpha(255);
    }


    /**
     * Frees both style bitmaps but keeps the references, so the drawing code sees them as recycled
     * and decodes fresh ones; the Cancel bitmap is left alone.
     */
    public void recycleBitmaps() {

        if (this.pressedBitmap != null && !pressedBitmap.isRecycled()) {
            this.pressedBitmap.recycle();
        }
        if (this.normalBitmap != null && !normalBitmap.isRecycled()) {
            this.normalBitmap.recycle();
        }
    }

}
