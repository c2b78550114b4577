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
    public int compare(Object object1, Object object2) {
        return ((String) object2).compareTo((String) object1);
    }
}
