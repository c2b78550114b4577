/*
 * Runnable that pushes the receiver clock's time value into the given DigitalClock, using the
 * static time mode; ScreenStateReceiver posts it onto the clock's handler.
 */
package com.bribetix.scene.frame.pattern.lockview;

class ClockUpdateTask implements Runnable {
    final ScreenStateReceiver receiver;
    private final DigitalClock clock;

    ClockUpdateTask(ScreenStateReceiver receiver, DigitalClock clock) {
        this.receiver = receiver;
        this.clock = clock;
    }

    @Override
    public void run() {
        clock.updateTime(DigitalClock.timeMode, receiver.clock.timeValue);
    }
}
