package com.bribetix.scene.frame.pattern.util;

import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * Shows a short toast, dropping the same message when it was shown within the last two seconds.
 */
public class ThrottledToast {
	private static final long WINDOW = 2000L;
	private static int lastResId;
	private static long lastTime;

	public static void showToast(Context context, int resId) {
		long now = SystemClock.uptimeMillis();
		if (resId == lastResId && now - lastTime < WINDOW)
			return;
		lastResId = resId;
		lastTime = now;
		Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
	}
}
