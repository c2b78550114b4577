/*
 * Save button of the unlock question dialog. A non-empty answer is saved to appPrefs with the
 * selected index, and the dialog closes. An empty answer leaves the dialog open and shows a toast.
 * In both cases the hosting activity then gets the selected index, if it implements
 * UnlockTypeListener.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bribetix.scene.frame.hearbeart.R;

class QuestionSaveClickListener implements View.OnClickListener {
    final UnlockQuestionDialogFragment owner;
    private final EditText answerInput;

    QuestionSaveClickListener(UnlockQuestionDialogFragment fragment, EditText answerInput) {
        super();
        this.owner = fragment;
        this.answerInput = answerInput;
    }

    @Override
    public void onClick(View v) {
        String answer = this.answerInput.getText().toString();
        if(!TextUtils.isEmpty(answer)) {
            this.owner.appPrefs.setUnlockQuestion(answer);
            this.owner.appPrefs.setUnlockPosition(this.owner.selectedIndex);
            this.owner.dismiss();
            // MainActivity's settings are also saved only on the first save, and only while
            // mainActivity is set. The flag is cleared either way, so a first save made without an
            // activity never triggers saveSettings later.
            if(this.owner.prefs.getBoolean("FIRST_UNLOCK_QUESTION", true) && this.owner.mainActivity != null) {
                this.owner.mainActivity.saveSettings();
                this.owner.prefs.putBoolean("FIRST_UNLOCK_QUESTION", false);
            }
            else {
                this.owner.prefs.putBoolean("FIRST_UNLOCK_QUESTION", false);
            }
        }
        else {
            Toast.makeText(this.owner.getActivity(), this.owner.getResources().getString(R.string.settings_question_emplty_tip), Toast.LENGTH_SHORT).show();
        }

        try {
            // The hosting activity may or may not implement the listener
            UnlockTypeListener listener = (UnlockTypeListener) this.owner.getActivity();
            // getActivity may return null once the fragment is detached; a null cast does not
            // throw, so it is checked here.
            if(listener != null) {
                listener.onTypeSelected(this.owner.selectedIndex);
            }
        }
        catch(ClassCastException exception) {
        }
    }
}
