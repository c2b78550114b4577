/*
 * Runs after a wrong pattern. It clears the drawn pattern and adds one to owner.unlockState. Once
 * that count reaches 4, it shows the style layout if AUTO_START_DIY is set, otherwise the question
 * layout.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.view.View;

import com.bribetix.scene.frame.pattern.util.PrefsStore;

class PatternResetTask implements Runnable {
    final FixedWidthScrollView owner;

    PatternResetTask(FixedWidthScrollView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.patternLocker != null) {
            owner.patternLocker.clearPattern();
        }
        owner.unlockState = owner.unlockState + 1;
        if (owner.unlockState >= 4 && new PrefsStore(owner.context).getBoolean("AUTO_START_DIY", false)) {
            owner.passwordStyleLayout.setVisibility(View.VISIBLE);
        } else if (owner.unlockState >= 4 && !new PrefsStore(owner.context).getBoolean("AUTO_START_DIY", false)) {
            owner.passwordQuestionLayout.setVisibility(View.VISIBLE);
        }
    }
}
