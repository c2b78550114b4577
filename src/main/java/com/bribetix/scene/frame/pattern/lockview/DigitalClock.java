package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Clock of the calendar page: shows the time in its timeDisplayForeground child and redraws on
 * each minute tick, time or zone change, while the screen is on (ScreenStateReceiver).
 */
public class DigitalClock extends RelativeLayout {
    /** The time pattern, 12 or 24 hours as the system is set. */
    static String timeMode = "h:mm";
    Calendar timeValue = Calendar.getInstance();
    boolean screenOn = true;
    boolean needsRefresh;
    final Handler handler = new Handler();
    Context context;
    private TextView timeDisplay;
    private ScreenStateReceiver receiver;

    public DigitalClock(Context context) {
        this(context, null);
    }

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context.getApplicationContext();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        timeDisplay = (TextView) findViewById(R.id.timeDisplayForeground);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (receiver == null) {
            receiver = new ScreenStateReceiver(this, this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            filter.addAction("custome_scrren_on_off");
            context.registerReceiver(receiver, filter);
        }
        timeMode = DateFormat.is24HourFormat(context) ? "kk:mm" : "h:mm";
        updateTime(timeMode, timeValue);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    void updateTime(String mode, Calendar calendar) {
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());
        timeDisplay.setText(DateFormat.format(mode, calendar));
    }

    public void setColorAndSize(int color, float size) {
        timeDisplay.setTextColor(color);
        timeDisplay.setTextSize(size);
    }
}
