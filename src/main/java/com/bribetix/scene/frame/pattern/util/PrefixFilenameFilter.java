package com.bribetix.scene.frame.pattern.util;

import java.io.File;
import java.io.FilenameFilter;

class PrefixFilenameFilter implements FilenameFilter {
    private final String prefix;

    PrefixFilenameFilter(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Matching is case-sensitive.
     */
    public boolean accept(File dir, String name) {
        return name.startsWith(this.prefix);
    }
}
