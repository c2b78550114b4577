package com.bribetix.scene.frame.pattern.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.lockview.SocialShareUtils;
import com.bribetix.scene.frame.pattern.util.LockerUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NoticeAndFeedbackTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Robolectric hands started activities back last first; this returns them in start order. */
    private static List<Intent> started(ShadowActivity shadow) {
        List<Intent> intents = new ArrayList<Intent>();
        for (Intent i = shadow.getNextStartedActivity(); i != null; i = shadow.getNextStartedActivity()) {
            intents.add(0, i);
        }
        return intents;
    }

    @Test
    public void accessibilityNoticeOpensOnlyTheFirstTimeAndCloses() {
        Activity host = Robolectric.setupActivity(Activity.class);
        LockerUtils.openAccessibilitySettings(host);
        List<Intent> intents = started(shadowOf(host));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, intents.get(0).getAction());
        Intent notice = intents.get(1);
        assertEquals(NoticeActivity.class.getName(), notice.getComponent().getClassName());

        NoticeActivity screen = Robolectric.buildActivity(NoticeActivity.class, notice).setup().get();
        assertEquals(screen.getString(R.string.notice_enable_accessibility), text(screen, R.id.notice_text));
        screen.findViewById(R.id.notice_close).performClick();
        assertTrue(screen.isFinishing());

        LockerUtils.openAccessibilitySettings(host);
        assertEquals(1, started(shadowOf(host)).size());
    }

    @Test
    public void cleanerDialogLaunchesTheCleanerAndItsWhitelistNotice() throws Exception {
        MainActivityShareTest.installApp("com.cleanmaster.mguard");
        Activity host = Robolectric.setupActivity(Activity.class);
        LockerUtils.showCleanerDialog(host);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.set_om).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.set_no_cleaner).getVisibility());
        dialog.findViewById(R.id.set_cm).performClick();
        assertFalse(dialog.isShowing());

        List<Intent> intents = started(shadowOf(host));
        assertEquals("com.cleanmaster.mguard", intents.get(0).getComponent().getPackageName());
        Intent notice = intents.get(1);
        assertEquals("EXTRA_CM_CLEAN", notice.getStringExtra("EXTRA_CLEAN"));
        CleanNoticeActivity screen = Robolectric.buildActivity(CleanNoticeActivity.class, notice).setup().get();
        assertEquals(screen.getString(R.string.clean_notice_cm), text(screen, R.id.clean_notice_text));
        screen.findViewById(R.id.clean_notice_close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cleanerDialogWithNoCleanerInstalledSaysSo() {
        LockerUtils.showCleanerDialog(Robolectric.setupActivity(Activity.class));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.set_no_cleaner).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.set_cm).getVisibility());
    }

    @Test
    @Config(qualifiers = "zh")
    public void lineFeedbackCopiesTheIdOpensLineAndCloses() throws Exception {
        MainActivityShareTest.installApp("jp.naver.line.android");
        SocialShareUtils.sendFeedback(app());
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(LineFeedbackActivity.class.getName(), next.getComponent().getClassName());

        LineFeedbackActivity screen = Robolectric.buildActivity(LineFeedbackActivity.class, next).setup().get();
        screen.findViewById(R.id.copy_line_id).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("sample_feedback_id", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        screen.findViewById(R.id.enter_line).performClick();
        assertEquals("jp.naver.line.android", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
        screen.onBackClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    @Config(qualifiers = "en")
    public void wechatFeedbackOpensWeChatAndCloses() throws Exception {
        MainActivityShareTest.installApp("com.tencent.mm");
        SocialShareUtils.sendFeedback(app());
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(WechatFeedbackActivity.class.getName(), next.getComponent().getClassName());

        WechatFeedbackActivity screen = Robolectric.buildActivity(WechatFeedbackActivity.class, next).setup().get();
        screen.findViewById(R.id.enter_wechat).performClick();
        assertEquals("com.tencent.mm", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
        screen.onBackClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void homeScreenFeedbackWritesAMailAndRateAndLikeOpenTheStoreAndThePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.select_feedback).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(Build.MODEL));
        assertEquals("Feedback on Heartbeat Locker 1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        main.findViewById(R.id.rate_star).performClick();
        assertEquals("market://details?id=com.bribetix.scene.frame.hearbeart",
                shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.menu_like).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("https://www.facebook.com/"));
    }

    @Test
    public void miuiGuideOpensThePermissionCentreAndCloses() {
        Intent intent = new Intent(app(), SetMIUIActivity.class).putExtra("SHOW_TITLE", true);
        SetMIUIActivity screen = Robolectric.buildActivity(SetMIUIActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.miui_title).getVisibility());
        screen.findViewById(R.id.miui_permission).performClick();
        assertEquals("com.miui.securitycenter", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
        screen.findViewById(R.id.miui_done).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void privacyPageLoadsTheBundledPageAndShowsLoadErrors() {
        PrivacyActivity screen = Robolectric.setupActivity(PrivacyActivity.class);
        WebView web = (WebView) screen.findViewById(R.id.privacy_webview);
        assertEquals("file:///android_asset/privacy.html", shadowOf(web).getLastLoadedUrl());
        PrivacyWebViewClient client = (PrivacyWebViewClient) shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "file:///android_asset/privacy.html", null);
        assertEquals(View.VISIBLE, screen.loadingView.getVisibility());
        client.onPageFinished(web, "file:///android_asset/privacy.html");
        assertEquals(View.GONE, screen.loadingView.getVisibility());
        client.onReceivedError(web, -2, "offline", "http://elsewhere.example/");
        assertEquals(View.VISIBLE, screen.errorView.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        screen.onBackClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void firstStartShowsTheShortcutNoticeWhoseOkAddsTheShortcut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(main.shortcutDialog.isShowing());
        main.shortcutDialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(main.shortcutDialog.isShowing());
        boolean sent = false;
        for (Intent broadcast : shadowOf(app()).getBroadcastIntents()) {
            sent |= "com.android.launcher.action.INSTALL_SHORTCUT".equals(broadcast.getAction());
        }
        assertTrue(sent);
    }
}
