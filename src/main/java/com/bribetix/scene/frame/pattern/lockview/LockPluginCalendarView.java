/*
 * Lays out the lock screen's clock, date, battery, calendar text and greeting text from saved
 * preferences. updateView runs on every attach: it reads sizes, colour and alignment style, pushes
 * them into the clock and battery child views, and then applies the style's alignment. setScale
 * and setTextVisible only store values, so they take effect at the next updateView. showHelloText
 * swaps the calendar text for a greeting and schedules a ShowTextRunnable five seconds later.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;
import com.bribetix.scene.frame.pattern.util.DisplayUtils;
import com.bribetix.scene.frame.pattern.util.LockerUtils;

public class LockPluginCalendarView extends RelativeLayout {
    private Context appContext;
    private DigitalClock timeView;
    private TextView dateText;
    private LockPluginBatteryView batteryView;
    private LinearLayout batteryLayout;
    BasedPreferences settings;
    private float timeTextSize;
    private float dateTextSize;
    private int textColor;
    private int style;
    TextView calendarText;
    TextView helloText;
    private float scale = 1F;
    private TextView timeForegroundText;
    private RelativeLayout.LayoutParams batteryLayoutParams;
    private boolean textVisible = true;
    /**
     * Bound to the Looper of the thread that constructs the view, so delayed tasks run on that
     * thread.
     */
    private final Handler handler = new Handler();
    private ScreenConfig config;


    public LockPluginCalendarView(Context context) {
        this(context, null);
    }

    public LockPluginCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context.getApplicationContext();
        settings = new BasedPreferences(appContext);
        config = ScreenConfig.getInstance();
    }


    protected void onFinishInflate() {
        super.onFinishInflate();
        timeView = ((DigitalClock) findViewById(R.id.plugin_calendar_time));
        dateText = (TextView) findViewById(R.id.plugin_calendar_date);
        batteryView = ((LockPluginBatteryView) findViewById(R.id.battery));
        batteryLayout = ((LinearLayout) findViewById(R.id.battery_linearLayout));
        timeForegroundText = ((TextView) findViewById(R.id.timeDisplayForeground));
        calendarText = (TextView)findViewById(R.id.plugin_calendar_text);
        helloText = (TextView)findViewById(R.id.plugin_hello_text);
        // Kept so that applyStyle can change the battery row's alignment rules in place.
        batteryLayoutParams = (RelativeLayout.LayoutParams) batteryLayout.getLayoutParams();
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateView();
    }

    public void updateView() {
        // Calendar text shows only when the preference allows it and setTextVisible has not hidden
        // it; INVISIBLE keeps its space in the layout.
        if (settings.getBoolean("PLUGIN_ONLY_TEXT", true) && textVisible) {
            calendarText.setVisibility(View.VISIBLE);
        } else {
            calendarText.setVisibility(View.INVISIBLE);
        }
        // Both texts are limited to 80% of the screen width, for example 864 px on a 1080 px
        // screen.
        calendarText.setWidth((int) (config.screenWidth * (0.8F)));
        helloText.setWidth((int)(config.screenWidth*(0.8F)));
        // Sizes are scaled here and again per view. At scale 1 the clock gets 66 * 1.2 = 79.2, and
        // the date and battery text get 44 * 0.35 = 15.4. The battery image also gets 15.4, which
        // becomes 30x90 at density 2 or more.
        timeTextSize = settings.getFloat("PLUGIN_CALENDAR_TIME_SIZE_ONE", 66.0F) * scale;
        dateTextSize = settings.getFloat("PLUGIN_CALENDAR_DATE_SIZE_ONE", 44.0F) * scale;
        textColor = settings.getInt("PLUGIN_CALENDAR_COLOR", appContext.getResources().getColor(R.color.plugin_calendar_color));
        style = settings.getInt("PLUGIN_STYLE", 1);
        timeView.setColorAndSize(textColor, timeTextSize * (1.2F));
        dateText.setTextSize(dateTextSize * (0.35F));
        batteryView.setTextsize(dateTextSize * (0.35F));
        batteryView.setTextColor(textColor);
        batteryView.setImagesize(dateTextSize * (0.35F));
        dateText.setText(LockerUtils.getWeekdayDate(appContext));
        dateText.setTextColor(textColor);
        applyStyle(style);

    }

    /**
     * A known style first clears the rules of the others; any unknown style leaves the layout
     * unchanged.
     */
    public void applyStyle(int style) {
        if (style >= 0 && style <= 2) {
            for (LayoutParams params : new LayoutParams[] {batteryLayoutParams,
                    (LayoutParams) calendarText.getLayoutParams(), (LayoutParams) helloText.getLayoutParams()}) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            }
        }
        switch (style) {
            default:
                return;
            case 0:
                // RelativeLayout treats any nonzero value as switching on a parent-alignment or
                // centring rule, so passing the view's own id enables it.
                this.batteryLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.battery_linearLayout);
                ((LayoutParams) calendarText.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.plugin_calendar_text);
                ((LayoutParams) helloText.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.plugin_hello_text);
                timeForegroundText.setGravity(Gravity.LEFT);
                calendarText.setGravity(Gravity.LEFT);
                helloText.setGravity(Gravity.LEFT);
                return;
            case 1:
                this.batteryLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, R.id.battery_linearLayout);
                ((LayoutParams) calendarText.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL, R.id.plugin_calendar_text);
                ((LayoutParams) helloText.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL, R.id.plugin_hello_text);
                timeForegroundText.setGravity(Gravity.CENTER);
                calendarText.setGravity(Gravity.CENTER);
                helloText.setGravity(Gravity.CENTER);
                return;
            // Style 2 leaves the switch and runs the right-alignment code below; every other style
            // has already returned.
            case 2:
        }
        this.batteryLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.battery_linearLayout);
        ((LayoutParams) calendarText.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.plugin_calendar_text);
        ((LayoutParams) helloText.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.plugin_hello_text);
        timeForegroundText.setGravity(Gravity.RIGHT);
        calendarText.setGravity(Gravity.RIGHT);
        helloText.setGravity(Gravity.RIGHT);
    }

    /**
     * Takes effect at the next updateView, for example on the next attach.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }



    public void setTextVisible(boolean textVisible) {
        this.textVisible = textVisible;
    }

    /**
     * The greeting size is 61 * density * 0.3 * scale by default, so 36.6 at density 2 and scale
     * 1. Each call posts another runnable without removing earlier ones.
     */
    public void showHelloText(int textResId) {
        calendarText.setVisibility(View.INVISIBLE);
        helloText.setVisibility(View.VISIBLE);
        helloText.setText(DisplayUtils.styleText(appContext, appContext.getString(textResId),
                settings.getFloat("PLUGIN_ONLY_TEXT_SIZE_ONE", 61.0F) * config.density * 0.3F * scale,
                settings.getInt("PLUGIN_ONLY_TEXT_COLOR", appContext.getResources().getColor(R.color.plugin_only_text_color))));
        // The runnable receives this view and runs after 5000 ms on the handler's thread.
        handler.postDelayed(new ShowTextRunnable(this), 5000L);
    }
}
