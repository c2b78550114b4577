/*
 * Square view that draws one of two fixed bitmaps, recoloured by a colour-matrix tint, depending
 * on a put flag. The constructor decodes both bitmaps once. setHasPut picks which bitmap onDraw
 * shows, and setTintColor changes the shared tint. onDraw rebuilds the colour filter from the
 * static TINT_COLOR on every pass, so a tint set through any instance shows up in all of them on
 * their next redraw.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.lockstyle.LockStyle;

public class InputImageView extends ImageView {
    /**
     * Static, so every instance shares it; it is read each time the filter is rebuilt.
     */
    public static int TINT_COLOR = 0xFF555555;
    public static float TINT_SIZE = 20;
    private Paint paint = new Paint();
    private LockStyle settings;
    private Context appContext;
    private ColorMatrixColorFilter colorFilter;
    private Bitmap inputBitmap = null;
    private Bitmap outputBitmap = null;
    private boolean hasPut;

    public void setHasPut(boolean hasPut) {
        this.invalidate();
        this.hasPut = hasPut;
    }

    public InputImageView(Context context) {
        this(context, null);
    }

    public InputImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
        appContext = context.getApplicationContext();
        settings = LockStyle.getInstance(appContext);
        inputBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.input_number);
        outputBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.output_number);
    }

    public void setTintColor(int tintColor) {
        TINT_COLOR = tintColor;
        applyColorFilter();
        invalidate();
    }

    private void applyColorFilter() {
        // Scales each channel so that the light base color of the bitmaps becomes the tint color.
        float[] array = new float[20];

        // Worked example: with the default 0xFF555555, red is 0x55 (85) over 0xF0 (240), about
        // 0.354, so a base-shade pixel maps to 85. Alpha is 255 over 255, so opacity is kept. All
        // other entries stay zero, so there is no offset and no channel mixing.
        array[0] = (float) Color.red(TINT_COLOR) / Color.red(0xFFF0F0F0);
        array[6] = (float) Color.green(TINT_COLOR) / Color.green(0xFFF0F0F0);
        array[12] = (float) Color.blue(TINT_COLOR) / Color.blue(0xFFF0F0F0);
        array[18] = (float) Color.alpha(TINT_COLOR) / Color.alpha(0xFFF0F0F0);

        colorFilter = new ColorMatrixColorFilter(array);
        paint.setColorFilter(colorFilter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = getSuggestedMinimumWidth();
        int desiredHeight = getSuggestedMinimumHeight();

        int widthSize = measureDimension(widthMeasureSpec, desiredWidth);
        int heightSize = measureDimension(heightMeasureSpec, desiredHeight);

        int size = Math.min(widthSize, heightSize);
        setMeasuredDimension(size, size);
    }

    /**
     * AT_MOST caps the suggested minimum at the spec size, UNSPECIFIED keeps the suggested
     * minimum, and EXACTLY or any other mode takes the spec size as is.
     */
    private int measureDimension(int measureSpec, int desiredSize) {
        int specSize = View.MeasureSpec.getSize(measureSpec);
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int result = desiredSize;

        switch (specMode) {
            case View.MeasureSpec.AT_MOST:
                result = Math.min(specSize, desiredSize);
                break;
            case View.MeasureSpec.UNSPECIFIED:
                break;
            case View.MeasureSpec.EXACTLY:
            default:
                result = specSize;
        }

        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        applyColorFilter();
        Bitmap bitmap = hasPut ? inputBitmap : outputBitmap;
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }
}
