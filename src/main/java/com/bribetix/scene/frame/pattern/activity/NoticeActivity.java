package com.bribetix.scene.frame.pattern.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;

/**
 * Explains a system setting the user is sent to; EXTRA_NOTICE_KEY "ENABLE_ACCESSIBILITY" (from
 * LockerUtils.openAccessibilitySettings) tells how to turn on the accessibility service for the
 * notification preview. The close button finishes it.
 */
public class NoticeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        if ("ENABLE_ACCESSIBILITY".equals(getIntent().getStringExtra("EXTRA_NOTICE_KEY"))) {
            ((TextView) findViewById(R.id.notice_text)).setText(R.string.notice_enable_accessibility);
        }
        findViewById(R.id.notice_close).setOnClickListener(new NoticeCloseListener(this));
    }
}
