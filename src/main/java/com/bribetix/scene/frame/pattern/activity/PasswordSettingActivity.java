package com.bribetix.scene.frame.pattern.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.lockstyle.ChooseLockBackup;
import com.bribetix.scene.frame.pattern.util.PrefsStore;
import com.bribetix.scene.frame.pattern.ztui.materialdesign.SwitchButton;

/**
 * Password settings, opened once the current password is verified: the pattern line and time
 * passcode switches, the security question and the backup password.
 */
public class PasswordSettingActivity extends BaseActivity implements View.OnClickListener, UnlockTypeListener {
	private TextView questionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_setting);
		SwitchButton lineSwitch = (SwitchButton) findViewById(R.id.pattern_line_switch);
		lineSwitch.setChecked(prefs.getBoolean("PATTERN_LINE", true));
		lineSwitch.setOnCheckedChangeListener(new PasswordLineSwitchListener(this));
		SwitchButton timeSwitch = (SwitchButton) findViewById(R.id.time_passcode_switch);
		timeSwitch.setChecked(prefs.getBoolean("TIME_PASSCODE", false));
		timeSwitch.setOnCheckedChangeListener(new PasswordTimeSwitchListener(this));
		findViewById(R.id.set_question).setOnClickListener(this);
		findViewById(R.id.set_backup).setOnClickListener(this);
		questionText = (TextView) findViewById(R.id.question_text);
		onTypeSelected(new PrefsStore(this).getUnlockPosition());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.set_question:
				UnlockQuestionDialogFragment.newInstance(2).show(getSupportFragmentManager(), "dialog");
				break;
			case R.id.set_backup:
				startActivity(new Intent(this, ChooseLockBackup.class));
				break;
		}
	}

	/** Shows the question chosen in the question dialog (1-based; 0 is the first). */
	@Override
	public void onTypeSelected(int position) {
		String[] questions = getResources().getStringArray(R.array.confirm_questions);
		questionText.setText(questions[Math.max(position, 1) - 1]);
	}
}
