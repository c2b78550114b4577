/*
 * Process-wide screen metrics and sizes derived from them. They are read from EnvPreferences when
 * getInstance is first called. getInstance creates the instance under a lock, so concurrent
 * callers all get one shared object.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.util.Log;

import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.preferences.EnvPreferences;
import com.bribetix.scene.frame.pattern.util.SystemUtils;

public class ScreenConfig {
    private static ScreenConfig instance;
    /**
     * Package-visible monitor that guards lazy creation of the instance.
     */
    static final Object lock = new Object();

    private ScreenConfig() {
        EnvPreferences envPreferences = new EnvPreferences(LockerApplication.getAppContext());
        density = envPreferences.getFloat("SCREEN_DENSITY",  1.5f);
        screenWidth = envPreferences.getInt("SCREEN_WIDTH", 720);
        screenHeight = envPreferences.getInt("SCREEN_HEIGTH",  1280);
        Log.i("","==="+screenWidth + "==="+screenHeight);
        // Height over width; the defaults give 1280 / 720, about 1.78.
        aspectRatio = (float) screenHeight / screenWidth;
        // A margin of 80 scaled units is removed from the width, and the remainder is split into
        // three columns.
        cellWidth = ((int) (screenWidth - 80f * SystemUtils.clampScale(density))) / 3;
        // The scale is cast to int before multiplying, so the gap is always a multiple of 12.
        cellGap = (int) SystemUtils.clampScale(density) * 12;
        cellPitch = cellWidth - cellGap;
        // Works out to cellWidth minus twice the gap.
        cellInset = cellPitch - cellGap;
        iconSize = cellWidth * 2 / 3;
        iconSizeSmall = cellWidth * 2 / 3;
        quarterWidth = screenWidth / 4;
        columnWidth = quarterWidth;
        smallWidth = screenWidth / 5;
        mediumWidth = screenWidth / 5;
        tinyWidth = screenWidth / 6;
    }

    public static ScreenConfig getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new ScreenConfig();
            }
            return instance;
        }
    }

    public int cellGap;
    public int cellPitch;
    public int cellWidth;
    public int columnWidth;
    public int cellInset;
    public float density = 1.5f;
    public int iconSize;
    public int iconSizeSmall;
    public int quarterWidth;
    public int screenWidth = 540;
    public int screenHeight = 960;
    /**
     * Field initializers run before the constructor body, so these defaults are replaced every
     * time the constructor runs.
     */
    public float aspectRatio = (float) screenHeight / screenWidth;
    public int smallWidth;
    public int mediumWidth;
    public int tinyWidth;
}
