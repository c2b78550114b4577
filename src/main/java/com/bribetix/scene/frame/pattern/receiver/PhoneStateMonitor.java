package com.bribetix.scene.frame.pattern.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import java.util.Observable;

/**
 * Reports to its observers whether a call is ringing or active (Boolean true) or over (false).
 */
public class PhoneStateMonitor extends Observable {
    private static PhoneStateMonitor instance;

    public static synchronized PhoneStateMonitor getInstance(Context context) {
        if (instance == null)
            instance = new PhoneStateMonitor(context.getApplicationContext());
        return instance;
    }

    private PhoneStateMonitor(Context context) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                if (state != null) {
                    setChanged();
                    notifyObservers(Boolean.valueOf(!TelephonyManager.EXTRA_STATE_IDLE.equals(state)));
                }
            }
        }, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }
}
