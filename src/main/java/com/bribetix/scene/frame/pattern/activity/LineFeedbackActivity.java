package com.bribetix.scene.frame.pattern.activity;

import android.os.Bundle;

import com.bribetix.scene.frame.hearbeart.R;

/**
 * LINE twin of WechatFeedbackActivity: copy the feedback ID or open LINE.
 */
public class LineFeedbackActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_line_feedback);
		findViewById(R.id.copy_line_id).setOnClickListener(new LineCopyClickListener(this));
		findViewById(R.id.enter_line).setOnClickListener(new LineOpenClickListener(this));
	}
}
