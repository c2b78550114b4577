package com.bribetix.scene.frame.pattern.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The count-up and count-down text of the lock screen, through R.string.count_days.
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayUtilsTest {

	@Test
	public void durationSplitsIntoDaysHoursMinutesSecondsAndClampsPastTimes() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("01 days 01:01:01", DisplayUtils.formatDuration(context, 90061000));
		assertEquals("00 days 00:00:00", DisplayUtils.formatDuration(context, -5000));
	}
}
