/*
 * Draws one line of slide-to-unlock text centred in the view, with its text, font and size read
 * from preferences and its colour picked at random. setScale reloads that style. When the screen
 * is on and no animation is running, setScale also starts an endlessly repeating value animator
 * whose updates go to a GradientUpdateListener. The idle flag records whether such an animator is
 * running, so attach and detach can start and stop it.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.util.PatternResources;
import com.bribetix.scene.frame.pattern.util.SystemUtils;
import com.bribetix.scene.frame.resource.AppStyleables;

import java.util.Random;

public class SlideUnlockView extends View {
    private ValueAnimator animator;
    private String slideText;
    private float ascent;
    private int fontSize;
    private ScreenConfig screenConfig;
    private int viewWidth;
    private int viewHeight;
    private Paint paint;
    private BasedPreferences prefs;
    int textColor;
    int paintColor;
    float progress = 0.0F;
    private float scale = 1.0F;
    private int[] colorPalette = new int[]{
    										Color.RED, Color.BLACK, 
    										Color.BLUE, Color.CYAN, 
    										Color.DKGRAY, Color.GRAY, 
    										Color.GREEN, Color.LTGRAY, Color.MAGENTA
    									   };
    Shader shader;
    /**
     * True while no animator is running; setScale starts one only when this is true, and
     * stopAnimation cancels only when it is false.
     */
    private boolean idle = true;
    private ValueAnimator.AnimatorUpdateListener updateListener = new GradientUpdateListener(this);

    public SlideUnlockView(Context context) {
        this(context, null);
    }

    public SlideUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        prefs = new BasedPreferences(getContext());
        screenConfig = ScreenConfig.getInstance();
        // fontSize comes from the first styled attribute, falling back to the SLIDE_FONT_SIZE
        // preference; updateTextSize later replaces the paint's size.
        TypedArray a = context.obtainStyledAttributes(attrs,
                AppStyleables.SlideUnlockView);

        fontSize = (int) a.getDimension(
            0,
            prefs.getFloat("SLIDE_FONT_SIZE", 60.0F)
        );

        // nextInt(8) yields indices 0 to 7 of the palette.
        paintColor = colorPalette[new Random().nextInt(8)];

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(paintColor);
        paint.setTextSize(fontSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // The ascent is negative and is measured at the constructor's text size; onDraw uses it to
        // centre the baseline.
        ascent = paint.ascent();

        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Once a shader has been assigned, it replaces the flat paint colour for the text.
        if (shader != null) {
            paint.setShader(shader);
        }
        // Example: a height of 100 and an ascent of -40 put the baseline at 50 + 20 - 2 = 68.
        // slideText is loaded in setScale, which runs when the view attaches.
        canvas.drawText(slideText, (viewWidth / 2),
                viewHeight / 2 - ascent / 2 - 2, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Forces the idle state so the setScale call below can start a fresh animator.
        idle = true;
        setScale(scale);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Marking the view busy first lets stopAnimation's guard pass, so the animator is
        // cancelled and its listener removed.
        idle = false;
        stopAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    public void setScale(float scale) {
        this.scale = scale;

        loadSlideStyle();
        updateTypeface();
        updateTextSize();
        invalidate();

        if(LockerUtils.isScreenOn(getContext()) && idle) {
            idle = false;
            // Animates from 90 to 900 over 1.8 seconds and repeats until cancelled.
            animator = ValueAnimator.ofFloat(90,900);
            animator.setDuration(1800);
            animator.addUpdateListener(updateListener);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
            setFocusable(true);
        }
    }

    public void stopAnimation() {
        if(!idle && animator != null) {
            idle = true;
            animator.removeUpdateListener(updateListener);
            animator.cancel();
        }
    }

    //============== Private Methods ==============////
    private void loadSlideStyle() {
        textColor = prefs.getInt(
            "SLIDE_COLOR",
            LockerApplication.getInstance().getResources().getColor(android.R.color.white)
        );
        slideText = prefs.getString(
            "SLIDE_TEXT",
            LockerApplication.getInstance().getString(R.string.silde_to_unlock)
        );
    }

    private void updateTextSize() {
        // The size is the preference times density times 0.35 times scale: 60 at density 3 and
        // scale 1 gives 63 px.
        paint.setTextSize(
            prefs.getFloat("SLIDE_FONT_SIZE", 60.0F) * screenConfig.density * 0.35F * scale
        );
    }

    private void updateTypeface() {
        // On non-English systems the typeface is left as it was.
        if (SystemUtils.isEnglish()) {
            int slideFont = prefs.getInt("SLIDE_FONT", 0);
            // 0 means the system font
            if (slideFont != 0) {
                // The preference value is used directly as an index into
                // PatternResources.fontFilesStartingEmpty, and that asset font is loaded.
                Typeface faceTypeface = Typeface.createFromAsset(
                    LockerApplication.getInstance().getAssets(),
						PatternResources.fontFilesStartingEmpty[slideFont]
                );
                paint.setTypeface(faceTypeface);
            } else {
                paint.setTypeface(null);
            }
        }
    }
}
