package com.bribetix.scene.frame.pattern.lockview;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.activity.LineFeedbackActivity;
import com.bribetix.scene.frame.pattern.activity.WechatFeedbackActivity;
import com.bribetix.scene.frame.pattern.analytics.EventTracker;
import com.bribetix.scene.frame.pattern.analytics.StateCodes;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.util.SystemUtils;

import java.io.File;
import java.util.List;

/**
 * 分享相关工具类
 */
public class SocialShareUtils {

	/**
	 * Modes 1 share a store link as text, 3 and 0 share the image with different tracking states,
	 * any other value opens the page; without the app it always opens the page.
	 */
	public static void shareToFacebook(Context context, EventTracker tracker, int mode) {
		if (SystemUtils.isPackageInstalled(context, "com.facebook.katana")) {
			String imagePath;
			try {
				if (1 == mode) {
					tracker.report("APP_SOCIAL", "FACEBOOK", "FSHARE", StateCodes.STATE_RUNNING);
					shareTextTo(context, "com.facebook.katana", "https://play.google.com/store/apps/details?id=com.example.app");
				} else if (3 == mode) {
					imagePath = LockerUtils.getTattooLockerPath(context);
					tracker.report("APP_SOCIAL", "FACEBOOK", "FSHARE", StateCodes.STATE_DONE);
					shareImageTo(context, "com.facebook.katana", imagePath);
				} else if (0 == mode) {
					imagePath = LockerUtils.getTattooLockerPath(context);
					tracker.report("APP_SOCIAL", "FACEBOOK", "FSHARE", StateCodes.STATE_IDLE);
					shareImageTo(context, "com.facebook.katana", imagePath);
				} else {
					tracker.report("APP_SOCIAL", "FACEBOOK", "FLIKE", StateCodes.STATE_IDLE);
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse("https://www.facebook.com/examplepage"));
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}
			} catch (Exception e) {
			}
		} else {
			try {
				tracker.report("APP_SOCIAL", "FACEBOOK", "FLIKE", StateCodes.STATE_IDLE);
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("https://www.facebook.com/examplepage"));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			} catch (Exception e) {
			}
		}
	}

	public static void shareTextTo(Context context, String packageName, String uri) {
		try {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
			shareIntent.putExtra(Intent.EXTRA_TEXT, uri);
			launchForPackage(context, packageName, shareIntent);
		} catch (Exception e) {
		}
	}

	/**
	 * Failures, including no matching target activity, are swallowed silently.
	 */
	public static void shareImageTo(Context context, String packageName, String imageFilePath) {
		try {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			attachShareContent(context, shareIntent, imageFilePath);
			launchForPackage(context, packageName, shareIntent);
		} catch (Exception e) {
		}
	}

	// Starts the intent in the activity of the given package; fails with an exception if none matches.
	private static void launchForPackage(Context context, String packageName, Intent intent) {
		// After the loop info is the match or null; with no match the next line throws, which the
		// callers catch.
		List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
		ResolveInfo info = null;
		int count = infos.size();
		for (int i = 0; i < count; i++) {
			info = infos.get(i);
			if (packageName.equals(info.activityInfo.packageName)) {
				break;
			}
			info = null;
		}
		ActivityInfo activityInfo = info.activityInfo;
		intent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
		context.startActivity(intent);
	}

	/**
	 * Add image to share intent.
	 * 
	 * @param imageFilePath
	 *            can be null.
	 */
	public static void attachShareContent(Context context, Intent shareIntent, String imageFilePath) {
		// Falls back to plain text when the path is empty, storage is unmounted or the file is
		// missing; the text body is added either way.
		if (!TextUtils.isEmpty(imageFilePath) && SystemUtils.isSdCardMounted()) {
			File screenShotFile = new File(imageFilePath);
			if (screenShotFile.exists()) {
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(screenShotFile));
				shareIntent.setType("image/*");
			} else {
				shareIntent.setType("text/plain");
			}
		} else {
			shareIntent.setType("text/plain");
		}
		StringBuilder sb = new StringBuilder();
		// The body is the share title, a comma, then the content text formatted with the link.
		sb.append(context.getString(R.string.share_message_title)).append(",").append(context.getString(R.string.share_message_content, "http://share.example/app"));
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
		shareIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
	}

	/**
	 * Starts the timeline activity directly; if it is absent startActivity throws and the
	 * exception is swallowed.
	 */
	public static void shareToWeChatTimeline(Context context, EventTracker tracker, String imageFilePath) {
		try {
			tracker.report("APP_SOCIAL", "WEIXIN", "FRIENDS", null);
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
			attachShareContent(context, shareIntent, imageFilePath);
			context.startActivity(shareIntent);
		} catch (Exception e) {
		}
	}

	/**
	 * Selects a feedback channel depending on the installed apps.
	 */
	public static void sendFeedback(Context context) {
		// Checks run in order: the first app plus locale match wins, then the mail app, then any
		// mail client.
		if (LockerUtils.isPackageInstalled(context, "jp.naver.line.android") && SystemUtils.isChinese()) {
			Intent feedbackIntent = new Intent(context, LineFeedbackActivity.class);
			feedbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(feedbackIntent);
		} else if (LockerUtils.isPackageInstalled(context, "com.tencent.mm") && SystemUtils.isEnglish()) {
			Intent feedbackIntent = new Intent(context, WechatFeedbackActivity.class);
			feedbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(feedbackIntent);
		} else {
			if (LockerUtils.isPackageInstalled(context, "com.google.android.gm")) {
				EventTracker.getInstance(context).sendFeedbackMail(context);
			} else {
				try {
					// A mailto intent with no address restricts the chooser to mail apps; the
					// recipient goes in EXTRA_EMAIL.
					Intent feedBackIntent = new Intent(Intent.ACTION_SENDTO);
					feedBackIntent.setData(Uri.parse("mailto:"));
					feedBackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					String message = context.getString(R.string.feedback_message, Build.MODEL, Build.VERSION.RELEASE);
					feedBackIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject, SystemUtils.getVersionName(context)));
					feedBackIntent.putExtra(Intent.EXTRA_TEXT, message);
					feedBackIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@example.com" });
					context.startActivity(feedBackIntent);
				} catch (Exception e) {
				}
			}
		}
	}
}
