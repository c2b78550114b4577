/*
 * Three setup states, in order: Introduction, NeedToConfirm and ConfirmWrong.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

public enum SetupStep
{
	Introduction, NeedToConfirm, ConfirmWrong;
}
