package com.bribetix.scene.frame.pattern.ztui.materialdesign;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.bribetix.scene.frame.resource.AppStyleables;

/**
 * On/off switch drawn as a rounded track with a round thumb; a tap toggles it through
 * CompoundButton, which also calls the OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int onColor = 0xFF43A047;
    private int offColor = 0xFFB0B0B0;
    private int thumbColor = 0xFFFFFFFF;
    private final float density;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, AppStyleables.SwitchButton);
            onColor = ta.getColor(AppStyleables.SwitchButton_onColor, onColor);
            offColor = ta.getColor(AppStyleables.SwitchButton_offColor, offColor);
            thumbColor = ta.getColor(AppStyleables.SwitchButton_thumbColor, thumbColor);
            ta.recycle();
        }
        setClickable(true);
        setFocusable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        paint.setColor(isChecked() ? onColor : offColor);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(thumbColor);
        float inset = 3 * density;
        float cx = isChecked() ? w - r : r;
        canvas.drawCircle(cx, r, r - inset, paint);
    }
}
