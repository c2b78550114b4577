/*
 * Either checks a drawn lock pattern or sets a new one. With verify_password true, the default,
 * both buttons are hidden and PatternVerifyListener checks each completed pattern against
 * PasswordStore. Otherwise updateStage runs a draw-then-confirm flow held in stage and
 * firstPattern. In that flow the positive button stores the confirmed pattern as the gesture and
 * records password style 2. A child activity that returns OK makes this screen finish with OK too.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.activity.BaseActivity;
import com.bribetix.scene.frame.pattern.lockview.LockDisplayMode;
import com.bribetix.scene.frame.pattern.lockview.LockPatternView;
import com.bribetix.scene.frame.pattern.lockview.ZTBottomBtns;

import java.util.List;

public class LockPatternPasswordActivity extends BaseActivity implements View.OnClickListener
{
	LockPatternView patternView;
	/**
	 * Read once in onCreate; PatternVerifyListener branches on it for every completed pattern.
	 */
	boolean verifyMode;
	private TextView tipText;
	private View cancelButton;
	private View positiveButton;

	Handler handler = new Handler();
	PasswordStore passwordStore;
	LockStyle settings;
	com.bribetix.scene.frame.pattern.preferences.BasedPreferences lockPrefs;

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_lock_pattern);
		lockPrefs = new com.bribetix.scene.frame.pattern.preferences.BasedPreferences(LockerApplication.getInstance());
		settings = LockStyle.getInstance(getApplicationContext());
		passwordStore = new PasswordStore(getApplicationContext());
		verifyMode = lockPrefs.getBoolean("verify_password", true);

		ZTBottomBtns btns = (ZTBottomBtns) findViewById(R.id.button_linear);
		btns.setPositiveBtnClickListener(this);
		btns.setCancelBtnClickListener(this);
		patternView = (LockPatternView) findViewById(R.id.pattern_locker);
		tipText = (TextView) findViewById(R.id.pattern_tip);
		positiveButton = btns.getPositiviBtn();
		cancelButton = btns.getCancelBtn();
		// Verify mode needs no buttons, because a correct pattern alone moves on; in setup mode
		// the change password title shows only once, since the flag is cleared right after it is
		// read.
		if (verifyMode)
		{
			positiveButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
		} else if (lockPrefs.getBoolean("PASSWORD_SET_TITLE", false))
		{
			setTitle(R.string.change_password);
			lockPrefs.putBoolean("PASSWORD_SET_TITLE", false);
		}
		// Cell images load for any unlock style except 0, and except style 6 with pattern 0; those
		// load them only when UNLOCK_STYLE is 1 and the stored password style is 2.
		if (settings.unlockStyle != 0 && !(settings.unlockStyle == 6 && settings.unlockPattern == 0))
		{
			patternView.reloadBitmaps(false, 1f);
			patternView.invalidate();
		} else
		{
			if (lockPrefs.getInt("UNLOCK_STYLE", 0) == 1)
			{
				if (lockPrefs.getInt("UNLOCK_PASSWORD_STYLE_PAST", 0) == 2)
				{
					patternView.reloadBitmaps(false, 1f);
					patternView.invalidate();
				}
			}
		}
		// Every completed pattern goes to this listener, which either verifies it or hands it to
		// updateStage.
		patternView.setOnPatternListener(new PatternVerifyListener(this));
		// With stage NONE and a null pattern, this hides the positive button, sets the first
		// prompt and moves to NeedToInput.
		updateStage(null);
	}
	
	
	

	// Moves the draw/confirm flow for a new pattern one step forward.
	void updateStage(List pattern)
	{
		// NONE is the start and reset state; it prompts and advances to NeedToInput only while no
		// first pattern is kept.
		if (stage == PatternStage.NONE)
		{
			// A null pattern comes from onCreate or from cancel and hides the positive button; a
			// non-null one shows cancel instead.
			if (pattern == null)
				positiveButton.setVisibility(View.GONE);
			else
				cancelButton.setVisibility(View.VISIBLE);

			if (firstPattern == null)
			{
				stage = PatternStage.NeedToInput;
				// In verify mode the prompt asks for the existing pattern, and in setup mode for a
				// new one.
				if (verifyMode)
					tipText.setText(R.string.draw_original_passcode);
				else
					tipText.setText(R.string.draw_new_passcode);
				patternView.clearPattern();
			}

		} else if (stage == PatternStage.NeedToInput)
		{
			cancelButton.setVisibility(View.GONE);
			// The first drawing is kept as a string, and each later drawing must produce an
			// identical string through TextUtils.equals to count as confirmed.
			firstPattern = PasswordStore.patternToString(pattern);
			tipText.setText(R.string.draw_pattern_again);
			stage = PatternStage.NeedToConfirm;
		} else if (stage == PatternStage.NeedToConfirm)
		{
			// A match moves to Over and shows both buttons so the user can save or cancel; a
			// mismatch moves to Retry and shows the wrong display mode while firstPattern stays
			// for the next comparison.
			if (TextUtils.equals(firstPattern, PasswordStore.patternToString(pattern)))
			{
				cancelButton.setVisibility(View.VISIBLE);
				positiveButton.setVisibility(View.VISIBLE);
				tipText.setText(R.string.draw_pattern_confirmed);
				stage = PatternStage.Over;
			} else
			{
				cancelButton.setVisibility(View.VISIBLE);
				tipText.setText(R.string.draw_pattern_wrong);
				stage = PatternStage.Retry;
				patternView.setDisplayMode(LockDisplayMode.Wrong);
			}
		} else if (stage == PatternStage.Retry)
		{
			// Retry keeps comparing new drawings with the same first pattern until one matches or
			// cancel clears it; unlike NeedToConfirm, a mismatch here leaves the display mode
			// unchanged.
			if (TextUtils.equals(firstPattern, PasswordStore.patternToString(pattern)))
			{
				cancelButton.setVisibility(View.VISIBLE);
				positiveButton.setVisibility(View.VISIBLE);
				tipText.setText(R.string.draw_pattern_confirmed);
				stage = PatternStage.Over;
			} else
			{
				cancelButton.setVisibility(View.VISIBLE);
				tipText.setText(R.string.draw_pattern_wrong);
				stage = PatternStage.Retry;
			}
		} else if (stage == PatternStage.Over)
		{
			positiveButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
			firstPattern = null;
			stage = PatternStage.NeedToInput;
			tipText.setText(R.string.draw_pattern);
			patternView.clearPattern();
		}
	}

	/**
	 * Step of the setup flow and the string form of the first drawing; cancel resets both
	 * together.
	 */
	private PatternStage stage = PatternStage.NONE;
	private String firstPattern;

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		// Cancel clears the first drawing and passes through NONE, so the flow restarts at the
		// first prompt.
		case R.id.cancel_button:
			firstPattern = null;
			stage = PatternStage.NONE;
			updateStage(null);
			break;
		case R.id.positive_button:
			// Save turns firstPattern back into a list for LockStyle and records style 2 both in
			// preferences and in the settings field; PasswordStore gets the gesture only when the
			// stored list is non-null.
			settings.setPatternList(PasswordStore.toPatternList(firstPattern));
			lockPrefs.putInt("UNLOCK_PASSWORD_STYLE_PAST", 2);
			settings.unlockPasswordStylePast = 2;
			if (settings.getPatternList() != null)
				passwordStore.saveGesture(settings.getPatternList());
			setResult(RESULT_OK, getIntent());
			finish();
			break;
		}
	}

	/**
	 * The request code is not checked; an OK result is forwarded without an intent, and any other
	 * result just closes this screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			setResult(RESULT_OK);
			finish();
		} else
		{
			finish();
		}
	}
}
