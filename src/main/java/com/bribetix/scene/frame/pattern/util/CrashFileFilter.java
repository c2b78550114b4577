package com.bribetix.scene.frame.pattern.util;

import java.io.File;
import java.io.FilenameFilter;

class CrashFileFilter implements FilenameFilter {
    final CrashReporter reporter;

    CrashFileFilter(CrashReporter crashReporter) {
        this.reporter = crashReporter;
    }

    /**
     * Matching is case-sensitive on the "crash_" prefix.
     */
    public boolean accept(File dir, String name) {
        return name.startsWith("crash_");
    }
}
