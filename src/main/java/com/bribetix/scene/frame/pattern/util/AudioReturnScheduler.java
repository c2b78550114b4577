package com.bribetix.scene.frame.pattern.util;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Keeps the lock away while the phone is ringing or an audio call mode is on: the lock manager
 * records the audio mode at screen off, and startPolling() sends ACTION_AUDIO_RETURN_LOCKER_PATTERN
 * every 150 ms until the receiver sees the normal mode again and calls stop().
 */
public class AudioReturnScheduler {
    private static AudioReturnScheduler instance;
    private final Context context;
    private int mode = AudioManager.MODE_NORMAL;
    static volatile boolean polling;

    public static synchronized AudioReturnScheduler getInstance(Context context) {
        if (instance == null)
            instance = new AudioReturnScheduler(context.getApplicationContext());
        return instance;
    }

    private AudioReturnScheduler(Context context) {
        this.context = context;
    }

    /** The ringtone mode: the phone is ringing. */
    public static boolean isRingtoneMode(int mode) {
        return mode == AudioManager.MODE_RINGTONE;
    }

    /** The normal mode: no ringtone and no call audio. */
    public static boolean isNormalMode(int mode) {
        return mode == AudioManager.MODE_NORMAL;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isModeActive() {
        return polling || !isNormalMode(mode);
    }

    public void startPolling() {
        if (!polling) {
            polling = true;
            new Thread(new AudioReturnRunnable(context)).start();
        }
    }

    public void stop() {
        polling = false;
        mode = AudioManager.MODE_NORMAL;
    }

    static class AudioReturnRunnable implements Runnable {
        private final Context context;

        AudioReturnRunnable(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            while (polling) {
                try {
                    Thread.sleep(150L);
                } catch (InterruptedException ignored) {
                }
                context.sendBroadcast(new Intent("ACTION_AUDIO_RETURN_LOCKER_PATTERN"));
            }
        }
    }
}
