/*
 * A pair of callbacks a message row uses to report that a notification was opened or closed.
 */
package com.bribetix.scene.frame.pattern.lockview;

import com.bribetix.scene.frame.pattern.lockscreen.NotificationInfo;

public interface OnMessageOpenCloseListener {
	public void onMessageOpen(NotificationInfo message);
	public void onMessageClose(NotificationInfo message);
}
