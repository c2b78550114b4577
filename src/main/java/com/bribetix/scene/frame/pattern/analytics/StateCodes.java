/*
 * Defines four Long state codes, 0 through 3, for idle, running, paused and done.
 */
package com.bribetix.scene.frame.pattern.analytics;

public class StateCodes {
    public static final Long STATE_IDLE = 0L;
    public static final Long STATE_RUNNING = 1L;
    public static final Long STATE_PAUSED = 2L;
    public static final Long STATE_DONE = 3L;
}
