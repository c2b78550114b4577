package com.bribetix.scene.frame.pattern.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows AnimationPlayer's next frame on the main thread; at the end of the list it starts over
 * when looping, and stops otherwise.
 */
class SlideshowHandler extends Handler {
	final AnimationPlayer player;

	SlideshowHandler(AnimationPlayer player) {
		super(Looper.getMainLooper());
		this.player = player;
	}

	@Override
	public void handleMessage(Message msg) {
		if (player.state != AnimationPlayer.STATE_PLAYING || player.frames == null || player.frames.isEmpty()) {
			return;
		}
		if (player.frameIndex >= player.frames.size()) {
			if (!player.looping) {
				player.stop();
				return;
			}
			player.frameIndex = 0;
		}
		player.view.setBackgroundResource((Integer) player.frames.get(player.frameIndex));
		player.frameIndex++;
	}
}
