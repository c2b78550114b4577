/*
 * Records the screen on/off state on the shared clock from the custom action's boolean extra.
 * While the screen is on, each broadcast posts a ClockUpdateTask to the clock's handler. The clock
 * view is held only weakly, and once it has been collected the receiver unregisters itself from
 * the clock's context.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

class ScreenStateReceiver extends BroadcastReceiver {
    public ScreenStateReceiver(DigitalClock clock, DigitalClock clockView) {
        this.clock = clock;
        clockRef = new WeakReference(clockView);
    }

    final DigitalClock clock;
    private WeakReference clockRef;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("custome_scrren_on_off".equals(intent.getAction())) {
            clock.screenOn = intent.getBooleanExtra("custome_scrren_on_off", true);
            clock.needsRefresh = false;
        }
        // Runs for every broadcast received, not only the custom action.
        updateClock();
    }

    private void updateClock() {
        DigitalClock clockView = (DigitalClock) clockRef.get();
        if (clockView != null) {
            if (clock.screenOn) {
                clock.handler.post(new ClockUpdateTask(this, clockView));
            }
        } else {
            try {
                clock.context.unregisterReceiver(this);
            } catch (RuntimeException e) {
            }
        }
    }
}
