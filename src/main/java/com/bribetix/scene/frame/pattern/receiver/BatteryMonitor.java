package com.bribetix.scene.frame.pattern.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.bribetix.scene.frame.pattern.preferences.BatteryPreferences;

import java.util.Observable;

/**
 * Follows the battery broadcasts: stores level and status in BatteryPreferences (BATTERY_LEVEL,
 * BATTERY_STATUS) for the views that read them on start, and hands a BatteryStatus to observers.
 */
public class BatteryMonitor extends Observable {
    private static BatteryMonitor instance;
    private final BatteryPreferences batterySettings;

    public static synchronized BatteryMonitor getInstance(Context context) {
        if (instance == null)
            instance = new BatteryMonitor(context.getApplicationContext());
        return instance;
    }

    private BatteryMonitor(Context context) {
        batterySettings = BatteryPreferences.getInstance(context);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                onBatteryIntent(intent);
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    void onBatteryIntent(Intent intent) {
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        BatteryStatus status = new BatteryStatus();
        status.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 100);
        status.status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        batterySettings.putInt("BATTERY_LEVEL", status.level);
        batterySettings.putInt("BATTERY_STATUS", status.status);
        setChanged();
        notifyObservers(status);
    }
}
