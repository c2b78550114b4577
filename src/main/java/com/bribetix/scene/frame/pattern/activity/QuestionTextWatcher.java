/*
 * Text watcher registered on the answer field of the unlock question dialog; none of its callbacks
 * change the fragment or the text.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.text.Editable;
import android.text.TextWatcher;

class QuestionTextWatcher implements TextWatcher {
    final UnlockQuestionDialogFragment fragment;

    QuestionTextWatcher(UnlockQuestionDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        int len = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
