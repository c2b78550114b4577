/*
 * Pattern callbacks from the lock view, where only completion is acted on. A gesture that passes
 * verification sends the unlock broadcast. Any other gesture is shown as wrong, and a
 * PatternResetTask is posted to clear it 100 ms later.
 */
package com.bribetix.scene.frame.pattern.lockview;

import java.util.List;

class PatternViewListener implements OnPatternListener {
    final FixedWidthScrollView owner;

    PatternViewListener(FixedWidthScrollView owner) {
        this.owner = owner;
    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onCellAdded(List pattern) {

    }

    @Override
    public void onPatternComplete(List pattern) {
        if (owner.passwordChecker.verifyGesture(pattern)) { //解锁成功
            owner.sendUnlockBroadcast();
        } else {  //错误
            owner.patternLocker.setDisplayMode(LockDisplayMode.Wrong);
            owner.handler.postDelayed(new PatternResetTask(owner), 100L);
        }
    }
}
