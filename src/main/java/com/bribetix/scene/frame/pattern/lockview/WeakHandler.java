package com.bribetix.scene.frame.pattern.lockview;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

// Handler that keeps only a weak reference to its target
public abstract class WeakHandler extends Handler {

	/**
	 * The weak reference lets the target be collected while messages are still queued.
	 */
	private WeakReference targetRef = null;

	public WeakHandler(Object obj) {
		// A null target is rejected at construction.
		if (obj == null) {
			throw new NullPointerException();
		}
		targetRef = new WeakReference(obj);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// May be null by now; subclasses must check before using it.
		Object obj = targetRef.get();
		onMessage(obj, msg);
	}

	protected abstract void onMessage(Object obj, Message msg);

}
