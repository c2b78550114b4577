package com.bribetix.scene.frame.pattern.activity;

import com.bribetix.scene.frame.pattern.lockview.ActionLogger;

/**
 * Records the wheel's current index for the save listener.
 */
class QuestionWheelListener extends ActionLogger {
    final UnlockQuestionDialogFragment fragment;

    QuestionWheelListener(UnlockQuestionDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void track(int index, String content) {
        fragment.selectedIndex = index;
    }
}
