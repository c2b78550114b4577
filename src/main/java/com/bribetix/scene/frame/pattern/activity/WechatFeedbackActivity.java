/*
 * Feedback screen on BaseActivity that wires the copy_wechat_id button to WechatCopyClickListener
 * and the enter_wechat button to WechatOpenClickListener.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.os.Bundle;

import com.bribetix.scene.frame.hearbeart.R;

public class WechatFeedbackActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wechat_feedback);
		findViewById(R.id.copy_wechat_id).setOnClickListener(new WechatCopyClickListener(this));
		findViewById(R.id.enter_wechat).setOnClickListener(new WechatOpenClickListener(this));
	}


}
