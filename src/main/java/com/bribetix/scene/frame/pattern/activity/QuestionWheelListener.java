/*
 * Wheel listener that stores the index of the question scrolled to in the dialog's selectedIndex,
 * replacing the saved position set when the dialog was built.
 */
package com.bribetix.scene.frame.pattern.activity;

import com.bribetix.scene.frame.pattern.lockview.OnWheelViewListener;

class QuestionWheelListener extends OnWheelViewListener {
    final UnlockQuestionDialogFragment fragment;

    QuestionWheelListener(UnlockQuestionDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSelected(int index, String content) {
        fragment.selectedIndex = index;
    }
}
