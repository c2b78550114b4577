package com.bribetix.scene.frame.pattern.lockview;

import android.view.View;

import com.bribetix.scene.frame.pattern.util.PrefsStore;

class PatternResetTask implements Runnable {
    final PatternViewListener listener;

    PatternResetTask(PatternViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Each wrong attempt counts; from the fourth, a fallback layout is shown depending on the
        // AUTO_START_DIY flag.
        if (listener.owner.patternLocker != null) {
            listener.owner.patternLocker.clearPattern();
            listener.owner.unlockState = listener.owner.unlockState + 1;
            // With the flag set, the password style layout appears; otherwise the question layout.
            if (listener.owner.unlockState >= 4 && new PrefsStore(listener.owner.context).getBoolean("AUTO_START_DIY", false)) {
                listener.owner.passwordStyleLayout.setVisibility(View.VISIBLE);
            } else if (listener.owner.unlockState >= 4 && !new PrefsStore(listener.owner.context).getBoolean("AUTO_START_DIY", false)) {
                listener.owner.passwordQuestionLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
