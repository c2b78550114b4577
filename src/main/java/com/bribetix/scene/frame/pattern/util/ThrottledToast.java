package com.bribetix.scene.frame.pattern.util;

import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * Shows a short toast, dropping the same message from the same application when it was shown
 * within the last two seconds.
 */
public class ThrottledToast {
	private static final long WINDOW = 2000L;
	private static Context lastContext;
	private static int lastResId;
	private static long lastTime;

	public static void showToast(Context context, int resId) {
		Context appContext = context.getApplicationContext();
		long now = SystemClock.uptimeMillis();
		if (resId == lastResId && appContext == lastContext && now - lastTime < WINDOW)
			return;
		lastContext = appContext;
		lastResId = resId;
		lastTime = now;
		Toast.makeText(appContext, resId, Toast.LENGTH_SHORT).show();
	}
}
