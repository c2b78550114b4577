package com.bribetix.scene.frame.pattern.util;

import java.util.TimerTask;

/**
 * Timer tick of AnimationPlayer: hands each frame change to the player's main-thread handler.
 */
class SlideshowTimerTask extends TimerTask {
	final AnimationPlayer player;

	SlideshowTimerTask(AnimationPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.handler.sendEmptyMessage(0);
	}
}
