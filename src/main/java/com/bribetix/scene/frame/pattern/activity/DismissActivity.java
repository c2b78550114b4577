package com.bribetix.scene.frame.pattern.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.bribetix.scene.frame.pattern.lockscreen.LockScreenManager;

/**
 * Invisible activity kept under the lock window while it is shown: it dismisses the system
 * keyguard, hosts the Google-account credential check, and finishes on "action.hide.dismissact".
 */
public class DismissActivity extends Activity {
    static final String ACTION_HIDE = "action.hide.dismissact";
    final Handler handler = new Handler();
    private DismissAccountReceiver receiver;

    public static void show(Context context, boolean reshow) {
        Intent intent = new Intent(context, DismissActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (reshow)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    public static void dismiss(Context context) {
        context.sendBroadcast(new Intent(ACTION_HIDE));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        IntentFilter filter = new IntentFilter("ACTION_GOOGLE");
        filter.addAction(ACTION_HIDE);
        receiver = new DismissAccountReceiver(this);
        registerReceiver(receiver, filter);
        window.getDecorView().setOnTouchListener(new DismissTouchListener(this));
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    // The lock window goes away while the system credential prompt is up, and comes back if the
    // check fails or the user leaves the prompt (the login watcher).
    void hideLockScreen() {
        LockScreenManager.getInstance(getApplicationContext()).dismissLock();
    }

    void showLockScreen() {
        LockScreenManager.getInstance(getApplicationContext()).showLock();
    }

    void unlock() {
        LockScreenManager.getInstance(getApplicationContext()).dismissLock();
    }
}
