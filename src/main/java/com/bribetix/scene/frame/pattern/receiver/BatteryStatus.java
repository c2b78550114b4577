package com.bribetix.scene.frame.pattern.receiver;

/**
 * Battery state handed to the lock views: level in percent, status as BatteryManager reports it
 * (2 = charging).
 */
public class BatteryStatus {
    public int level;
    public int status;
}
