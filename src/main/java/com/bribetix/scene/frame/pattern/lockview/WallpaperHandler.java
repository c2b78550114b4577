package com.bribetix.scene.frame.pattern.lockview;

import android.os.Message;

public class WallpaperHandler extends WeakHandler {

	/**
	 * Same value as DialogHandler.MESSAGE_DISMISS; each handler reads only its own messages.
	 */
	public static final int MESSAGE_DISMISS = 0x20000;
	public WallpaperHandler(Object obj) {
		super(obj);
	}

	@Override
	protected void onMessage(Object obj, Message msg) {
		switch (msg.what) {
			case MESSAGE_DISMISS:
				// Null once the dialog has been collected, in which case the message is dropped.
				if (obj != null) {
					((WallpaperSetFinishedDialog) obj).dismissWhenReady();
				}
				break;
		}
	}

}
