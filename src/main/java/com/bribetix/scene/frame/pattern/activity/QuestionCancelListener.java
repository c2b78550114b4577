/*
 * Cancel button of the unlock question dialog: it closes the dialog and, on the first run, still
 * saves the main settings.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.view.View;

class QuestionCancelListener implements View.OnClickListener {
    final UnlockQuestionDialogFragment fragment;

    QuestionCancelListener(UnlockQuestionDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
        // FIRST_UNLOCK_QUESTION defaults to true here and is cleared after saving, so saveSettings
        // runs at most once; it is skipped when mainActivity was never set.
        if (fragment.prefs.getBoolean("FIRST_UNLOCK_QUESTION", true)
                && fragment.mainActivity != null) {
            fragment.mainActivity.saveSettings();
            fragment.prefs
                    .putBoolean("FIRST_UNLOCK_QUESTION",
                            false);
        }
    }
}
