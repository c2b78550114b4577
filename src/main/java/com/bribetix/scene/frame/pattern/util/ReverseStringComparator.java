package com.bribetix.scene.frame.pattern.util;

import java.util.Comparator;

class ReverseStringComparator implements Comparator {
    final CrashReporter reporter;

    ReverseStringComparator(CrashReporter crashReporter) {
        this.reporter = crashReporter;
    }

    /**
     * Sorts in descending order. Non-String arguments throw ClassCastException.
     */
    public int compare(Object lhs, Object rhs) {
        return ((String) rhs).compareTo((String) lhs);
    }
}
