/*
 * Steps of the draw-and-confirm flow in LockPatternPasswordActivity, from NONE through to Over.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

public enum PatternStage
{
	NONE, NeedToInput, NeedToConfirm, Retry, Over;
}
