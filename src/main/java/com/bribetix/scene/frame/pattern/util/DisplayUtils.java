/*
 * Static, stateless helpers that format durations and styled text, check network availability,
 * find a lowercase country code with fallbacks, and test whether a timestamp is a day old.
 */
package com.bribetix.scene.frame.pattern.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.bribetix.scene.frame.hearbeart.R;

import java.util.Locale;

public class DisplayUtils {
	/**
	 * Splits the time into whole days, hours, minutes and seconds by subtracting each unit in
	 * turn. For example, 90061000 ms is 90061 s, which gives 1 day, 1 hour, 1 minute and 1 second,
	 * each padded for the count_days string.
	 */
	public static String formatDuration(final Context context, double millis) {
		// Negative input is clamped, so every part shows as 00.
		if (millis < 0.0D)
			millis = 0.0D;
		int seconds = (int) Math.floor(millis / 1000.0D);
		int day = 0;
		int hour = 0;
		int minute = 0;
		if (seconds >= 86400) {
			day = seconds / 86400;
			seconds -= day * 86400;
		}
		if (seconds >= 3600) {
			hour = seconds / 3600;
			seconds -= hour * 3600;
		}
		if (seconds >= 60) {
			minute = seconds / 60;
			seconds -= minute * 60;
		}
		return context.getString(R.string.count_days, twoDigits(day), twoDigits(hour), twoDigits(minute),
				twoDigits(seconds));

	}

	/**
	 * Applies an absolute pixel size and a foreground colour to the whole string. colorId goes
	 * straight to ForegroundColorSpan, so it must be a colour value, not a resource id. An empty
	 * string is returned unchanged.
	 */
	public static CharSequence styleText(Context context, String time, float textSize, int colorId) {
		final int length = time.length();
		if (length > 0) {
			// Style the time
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			ssb.append(time);

			ssb.setSpan(new AbsoluteSizeSpan((int) textSize), 0, length,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			ssb.setSpan(new ForegroundColorSpan(colorId), 0, length,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			return ssb;
		} else {
			return time;
		}
	}

	public static String twoDigits(int n) {
		// Pads only to a minimum width: 7 gives 07, while 123 stays 123.
		return String.format("%02d", n);
	}

	public static boolean isNetworkAvailable(Context context) {
		boolean availalbe = false;
		// Any exception while querying the connectivity service leaves the result false.
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			availalbe = (networkInfo != null && networkInfo.isAvailable());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return availalbe;
	}

	/**
	 * Returns the lowercase country code from the SIM, the network or the locale, falling back to "us".
	 * 
	 */
	public static String getCountryCode(Context context) {
		String country;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			country = tm.getSimCountryIso();
			// Order of preference: a two-letter SIM country, then us on CDMA phones, then a
			// two-letter network country, then us. An exception also gives us.
			if (country != null && country.length() == 2) {
				country = country.toLowerCase(Locale.US);
			} else if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
				// CDMA phones fall back to the default
				country = "us";
			} else {
				String networkCountry = tm.getNetworkCountryIso();
				if (networkCountry != null && networkCountry.length() == 2) {
					country = networkCountry.toLowerCase(Locale.US);
				} else {
					country = "us";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			country = "us";
		}
		if (TextUtils.isEmpty(country)) {
			country = resolveCountryFromLocale(context);
		}

		// Removes every whitespace character, not only the leading and trailing ones.
		return stripWhitespace(country.toLowerCase());
	}

	private static String resolveCountryFromLocale(Context context) {
		String country = "us";
		try {
			country = context.getResources().getConfiguration().locale.getCountry();
		} catch (Exception e) {
		}
		return country;
	}

	public static String stripWhitespace(String str) {
		return str.replaceAll("\\s", "").trim();
	}

	/**
	 * Uses the absolute difference, so a start time 24 hours or more in the future also counts.
	 */
	public static boolean isOlderThanOneDay(long startTime) {
		return Math.abs(startTime - System.currentTimeMillis()) >= 24L * 60 * 60 * 1000;
	}

}
