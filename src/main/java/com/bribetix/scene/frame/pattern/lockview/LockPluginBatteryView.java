/*
 * Shows a battery icon, a charging indicator and a percentage text for a stored or pushed battery
 * level and status. Child views are looked up after inflation, the saved values are loaded on each
 * attach, and onBatteryChanged applies new readings only when they differ. The setters and
 * updateView touch the child views directly, so they rely on onFinishInflate having run.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.preferences.BatteryPreferences;
import com.bribetix.scene.frame.pattern.receiver.BatteryStatus;

public class LockPluginBatteryView
        extends RelativeLayout
{
    private Context appContext;
    private ImageView batteryImage;
    private ImageView chargingIndicator;
    private TextView levelText;
    private int level;
    private int status;
    private BatteryPreferences batterySettings;
    private ScreenConfig config;

    public LockPluginBatteryView(Context context)
    {
        this(context, null);

    }

    public LockPluginBatteryView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        appContext= context.getApplicationContext();
        batterySettings = BatteryPreferences.getInstance(appContext);
        config= ScreenConfig.getInstance();
    }

    protected void onFinishInflate()
    {
        super.onFinishInflate();
        batteryImage = ((ImageView)findViewById(R.id.battery_image));
        chargingIndicator = ((ImageView)findViewById(R.id.battery_charg_stat));
        levelText = ((TextView)findViewById(R.id.battery_text));
    }

    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Defaults of 40 percent and unknown status apply until battery values have been saved.
        level = batterySettings.getInt("BATTERY_LEVEL", 40);
        status= batterySettings.getInt("BATTERY_STATUS", BatteryManager.BATTERY_STATUS_UNKNOWN);
        updateView();
    }


    public void setTextsize(float textsize) {
        this.levelText.setTextSize(textsize);
    }

    public void setTextColor(int color){
        this.batteryImage.setColorFilter(color);
        this.levelText.setTextColor(color);
    }

    /**
     * Width and height are 2x and 6x the size on screens with density 2 or more, otherwise 1x and
     * 3x; the size is truncated first, so 15.4 at density 2 gives 30x90.
     */
    public void setImagesize(float size) {
        int w,h;
        if(config.density>=2){
            w=(int)size*2;
            h=(int)size*6;

        }else {
            w=(int)size*1;
            h=(int)size*3;

        }

        batteryImage.setLayoutParams(new LayoutParams(w,h));
        chargingIndicator.setLayoutParams(new LayoutParams(w,h));
    }

    /**
     * Thresholds are inclusive upper bounds: 20 shows the low icon, 55 the battery_level_h icon,
     * and 91 or more the fullest one. The indicator is made invisible rather than gone, so it
     * keeps its layout space.
     */
    public void updateView() {
        if (level <= 20) {
            batteryImage.setImageResource(R.drawable.battery_low);
        } else if (level <= 40) {
            batteryImage.setImageResource(R.drawable.battery_level_m);
        } else if (level <= 70) {
            batteryImage.setImageResource(R.drawable.battery_level_h);
        } else if (level <= 90) {
            batteryImage.setImageResource(R.drawable.battery_level_xh);
        } else {
            batteryImage.setImageResource(R.drawable.battery_level_xxh);
        }

        if (status == BatteryManager.BATTERY_STATUS_CHARGING)
            chargingIndicator.setVisibility(View.VISIBLE);
        else
            chargingIndicator.setVisibility(View.INVISIBLE);
        levelText.setText(new StringBuilder(String.valueOf(level)).append("%").toString());
    }

    /**
     * Skips the redraw when neither the level nor the status has changed.
     */
    public void onBatteryChanged(BatteryStatus batteryStatus)
    {
        if ((this.status != batteryStatus.status) || (this.level != batteryStatus.level))
        {
            this.status = batteryStatus.status;
            this.level = batteryStatus.level;
            updateView();
        }
    }
}
