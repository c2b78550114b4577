package com.bribetix.scene.frame.pattern.util;

/**
 * Owner of the crash-file helpers CrashFileFilter and ReverseStringComparator, which take it as
 * their constructor argument; nothing in the app reports crashes yet.
 */
class CrashReporter {
}
