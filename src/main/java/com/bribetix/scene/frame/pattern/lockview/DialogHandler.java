package com.bribetix.scene.frame.pattern.lockview;

import android.os.Message;

public class DialogHandler extends WeakHandler {

	public static final int MESSAGE_DISMISS = 0x20000;
	public DialogHandler(Object obj) {
		super(obj);
	}

	@Override
	protected void onMessage(Object obj, Message msg) {
		switch (msg.what) {

			case MESSAGE_DISMISS:
				// Null once the dialog has been collected, and the message is then dropped.
				if (obj != null) {
					((AdDialog) obj).onAdAction();
				}
				break;
		}
	}

}
