package com.bribetix.scene.frame.pattern.lockview;

/**
 * Collects the keys of the lock screen's number pad: each press adds a digit (Cancel takes the
 * last one back), and on release four digits are checked and cleared when wrong.
 */
class NumberViewListener implements OnDigitListener {
    final FixedWidthScrollView owner;
    private String passcode = "";

    NumberViewListener(FixedWidthScrollView owner) {
        this.owner = owner;
    }

    @Override
    public void onKeyPressed(String key) {
        if ("Cancel".equals(key)) {
            if (passcode.length() > 0) {
                passcode = passcode.substring(0, passcode.length() - 1);
            }
        } else if (passcode.length() < 4) {
            passcode = passcode + key;
        }
        owner.fillPasscodeDots(passcode.length());
    }

    @Override
    public void onReleased() {
        if (passcode.length() == 4 && !owner.checkPasscode(passcode)) {
            passcode = "";
            owner.fillPasscodeDots(0);
        }
    }
}
