package com.bribetix.scene.frame.pattern.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;

/**
 * Reports screen on/off to its observers as a Boolean (true = on), and passes it on to the clock
 * views as the "custome_scrren_on_off" broadcast.
 */
public class ScreenStateMonitor extends Observable {
    private static ScreenStateMonitor instance;
    private final Context context;

    public static synchronized ScreenStateMonitor getInstance(Context context) {
        if (instance == null)
            instance = new ScreenStateMonitor(context.getApplicationContext());
        return instance;
    }

    private ScreenStateMonitor(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                onScreenChanged(Intent.ACTION_SCREEN_ON.equals(intent.getAction()));
            }
        }, filter);
    }

    void onScreenChanged(boolean screenOn) {
        setChanged();
        notifyObservers(Boolean.valueOf(screenOn));
        Intent intent = new Intent("custome_scrren_on_off");
        intent.putExtra("custome_scrren_on_off", screenOn);
        context.sendBroadcast(intent);
    }
}
