package com.bribetix.scene.frame.pattern.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;

/**
 * Shown over the cleaner app that the cleaner dialog launched: tells how to put this locker on
 * that cleaner's whitelist (EXTRA_CLEAN names the cleaner). The close button finishes it.
 */
public class CleanNoticeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_notice);
        String clean = getIntent().getStringExtra("EXTRA_CLEAN");
        int text = R.string.clean_notice_cm;
        if ("EXTRA_OM_CLEAN".equals(clean)) {
            text = R.string.clean_notice_om;
        } else if ("EXTRA_QIHU_CLEAN".equals(clean)) {
            text = R.string.clean_notice_qihu;
        } else if ("EXTRA_OPDA_CLEAN".equals(clean)) {
            text = R.string.clean_notice_opda;
        }
        ((TextView) findViewById(R.id.clean_notice_text)).setText(text);
        findViewById(R.id.clean_notice_close).setOnClickListener(new CleanNoticeCloseListener(this));
    }
}
