package com.bribetix.scene.frame.pattern.lockstyle;

/**
 * Stages of a draw-and-confirm flow, in the same order as PatternStage.
 */
enum LockStage
{
	NONE, NeedToInput, NeedToConfirm, Retry, Over;
}
