/*
 * Dialog that cannot be cancelled, for choosing a security question on a wheel and typing an
 * answer. The wheel starts at the saved position, and QuestionWheelListener updates selectedIndex
 * as it turns. The save and cancel buttons hand off to QuestionSaveClickListener and
 * QuestionCancelListener, which read this fragment's package-visible fields.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;
import com.bribetix.scene.frame.pattern.util.PrefsStore;
import com.bribetix.scene.frame.pattern.lockview.WheelView;

import java.util.Arrays;

public class UnlockQuestionDialogFragment extends DialogFragment {
	private int questionFlag;
	MainActivity mainActivity;
	PrefsStore appPrefs;
	BasedPreferences prefs;
	int selectedIndex;

	/**
	 * The flag is read back in onCreate, where 1 is used if it is absent.
	 */
	public static UnlockQuestionDialogFragment newInstance(int flag) {
		UnlockQuestionDialogFragment fragment = new UnlockQuestionDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("question_dialog_flag", flag);
		// The argument bundle carries the flag.
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		questionFlag = getArguments().getInt("question_dialog_flag", 1);
		// Back presses and taps outside do not close the dialog; only a dismiss call does, such as
		// the one in the cancel button's listener.
		setCancelable(false);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		appPrefs = new PrefsStore(LockerApplication.getAppContext());
		prefs = new BasedPreferences(LockerApplication.getAppContext());
		// mainActivity is set only when FIRST_UNLOCK_QUESTION is stored as true; otherwise it
		// stays null and QuestionCancelListener skips saveSettings.
		if (prefs.getBoolean("FIRST_UNLOCK_QUESTION", false)) {
			mainActivity = ((MainActivity) getActivity());
		}
		String[] confirmQuestions = getResources().getStringArray(
				R.array.confirm_questions);
		int lastPosition = appPrefs.getUnlockPosition();
		// A saved position of 0 is treated as 1, the first question: 0 becomes 1 and the wheel
		// selects item 0, while a saved 3 selects item 2.
		if (lastPosition == 0) {
			lastPosition = 1;
		}
		// The shown question is the one saved unless the wheel is turned.
		selectedIndex = lastPosition;
		final View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.wheel_view, null);
		EditText answerInput = (EditText) view.findViewById(R.id.ed_q);
		answerInput.addTextChangedListener(new QuestionTextWatcher(this));
		WheelView wheelView = (WheelView) view.findViewById(R.id.wheel_view_wv);
		wheelView.setOffset(1);
		wheelView.setItems(Arrays.asList(confirmQuestions));
		wheelView.setSeletion(lastPosition - 1);
		wheelView.setOnWheelViewListener(new QuestionWheelListener(this));
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new QuestionCancelListener(this));

		Button saveButton = (Button) view.findViewById(R.id.save);
		saveButton.setOnClickListener(new QuestionSaveClickListener(this, answerInput));
		String btn_neutral = getResources().getString(
				R.string.setting_install_notify_no);
		String btn_negative = null;
		if (questionFlag == 2) {
			btn_negative = getResources().getString(R.string.btn_cancel);
		}
		return new AlertDialog.Builder(getActivity())
				.setView(view).create();
	}
}
