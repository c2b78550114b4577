/*
 * Accepts any name starting with "background_"; WallpaperFiles uses it to list thumbnail files.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import java.io.File;
import java.io.FilenameFilter;

class  SmallBackgroundFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String filename) {
        if (filename.startsWith("background_"))
            return true;
        return false;
    }
}
