package com.bribetix.scene.frame.pattern.lockstyle;

/**
 * Stages of the enter-and-confirm flow of a number passcode, in the same order as PatternStage.
 */
enum LockStage
{
	NONE, NeedToInput, NeedToConfirm, Retry, Over;
}
