/*
 * Plays frames on a bound ImageView using one Timer that is created in the constructor and reused.
 * start replaces any running task, and stop cancels that task and clears the view's background.
 */
package com.bribetix.scene.frame.pattern.util;

import android.os.Handler;
import android.widget.ImageView;

import java.util.List;
import java.util.Timer;

/**
 * Plays a list of frames on an ImageView at a fixed interval.
 * 
 */
public class AnimationPlayer {

	ImageView view;
	int state = STATE_PLAYING;

	static final int STATE_STOPPED = 0xF3;
	static final int STATE_PLAYING = 0xF4;

	List frames = null;
	Timer timer = null;
	SlideshowTimerTask task = null;
	int frameIndex = 0;
	boolean looping = false;

	public AnimationPlayer() {
		timer = new Timer();
	}

	public void bind(ImageView view, List frames) {
		this.view = view;
		this.frames = frames;

	}

	/**
	 * Calls stop first so that at most one task is scheduled. The first tick runs at once, then
	 * one runs every frameIntervalMs.
	 */
	public void start(boolean loop, int frameIntervalMs) {
		stop();
		looping = loop;
		frameIndex = 0;
		state = STATE_PLAYING;
		task = new SlideshowTimerTask(this);
		timer.schedule(task, 0, frameIntervalMs);
	}

	/**
	 * Does nothing until start has scheduled a task; after that, view must already be bound,
	 * because its background is reset here.
	 */
	public void stop() {
		if (task != null) {
			frameIndex = 0;
			state = STATE_STOPPED;
			timer.purge();
			task.cancel();
			task = null;
			view.setBackgroundResource(0);
		}
	}

	Handler handler = new SlideshowHandler(this);

}
