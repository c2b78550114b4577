/*
 * Accepts any file whose name starts with "background_", whatever the directory; WallpaperFiles
 * uses it to list full-size backgrounds.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import java.io.File;
import java.io.FilenameFilter;

class BackgroundFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String filename) {
        if (filename.startsWith("background_"))
            return true;
        return false;
    }
}
