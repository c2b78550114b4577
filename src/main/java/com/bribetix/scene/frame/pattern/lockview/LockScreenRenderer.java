/*
 * Renders a screen-sized preview of the configured lock screen and saves it as a JPEG.
 * renderLockScreen creates an ARGB_8888 bitmap and draws onto one Canvas in layers: wallpaper, two
 * corner logos, the top info lines, then the single unlock layout that style.unlockStyle selects.
 * The drawing helpers share that Canvas, and the layout helpers reuse two tile-placement methods
 * and the same color-matrix tint. Most helpers decode, draw and recycle their own bitmaps and
 * catch their own exceptions, so one failed layer leaves the rest of the image. The info-line and
 * text helpers catch nothing, so their exceptions reach renderLockScreen, which then hands the
 * output path to the fallback save.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.text.format.DateFormat;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.lockstyle.LockStyle;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;
import com.bribetix.scene.frame.pattern.preferences.BatteryPreferences;
import com.bribetix.scene.frame.pattern.util.DisplayUtils;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.util.PatternResources;
import com.bribetix.scene.frame.pattern.util.SystemUtils;

import java.io.File;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Holds only static methods and no fields, so each call works on its own bitmap and canvas.
 */
public class LockScreenRenderer {

    /**
     * Later layers paint over earlier ones, so the order wallpaper, logos, info lines, layout
     * matters. Any unlockStyle value not listed below gets wallpaper and logos only. An Exception
     * or OutOfMemoryError anywhere, including from the uncaught text helpers, switches to
     * saveShareFbImage with the same target path. The finally recycles the composed bitmap whether
     * or not the save ran.
     */
    public static void renderLockScreen(Context context, LockStyle style, ScreenConfig cfg, float coverRatio) {
        Bitmap image = null;
        try {
            // At full size this costs four bytes a pixel, for example 1080 × 1920 × 4 = 8,294,400
            // bytes. That is why OutOfMemoryError, which is an Error and not an Exception, has its
            // own catch.
            image = Bitmap.createBitmap(cfg.screenWidth, cfg.screenHeight, getBitmapConfig(cfg));
            Canvas c = new Canvas(image);
            // With a clear mask of 0, the filter only adds anti-aliasing and bitmap filtering. It
            // applies to every Paint drawn through this canvas, including the plain Paints the
            // helpers create without those flags.
            c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            // screenBounds is the wallpaper's destination, and p is shared by the wallpaper, the
            // logos and the two picture layouts.
            Rect screenBounds = new Rect(0, 0, cfg.screenWidth, cfg.screenHeight);
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setFilterBitmap(true);
            p.setDither(true);

            drawWallpaper(context, c, cfg, screenBounds, p);
            drawGoogleLogo(context, c, p, cfg);
            drawShareLogo(context, c, p, cfg);

            // Info lines are drawn only for types 6, 7 and 9 and for type 0. Type 7 reaches no
            // branch of the layout chain below, so it gets info lines only. The grid and pad
            // layouts draw their own prompt in that area instead.
            if (hasPhotoBackground(style.unlockStyle) || style.unlockStyle == 0) {
                drawInfoLines(context, c, style, cfg);
            }

            // An else-if chain, so at most one layout is drawn per render.
            if (style.unlockStyle == 0) {
                drawBottomText(context, c, style, cfg);
            } else if (style.unlockStyle == 6) {
                drawCustomPicture(context, c, p, style, cfg);
            } else if (style.unlockStyle == 9) {
                drawPuzzlePicture(context, c, p, style, cfg);
            } else if (style.unlockStyle == 1) {
                drawPatternGrid(context, c, style, cfg);
            } else if (style.unlockStyle == 4) {
                drawDigitGrid(context, c, style, cfg);
            } else if (style.unlockStyle == 2) {
                drawNumberGridWithClear(context, c, style, cfg);
            } else if (style.unlockStyle == 3) {
                drawPinPadPhotos(context, c, style, cfg);
            } else if (style.unlockStyle == 5) {
                drawTintedPinPad(context, c, style, cfg);
            } else if (style.unlockStyle == 8) {
                drawPlainPinPad(context, c, style, cfg);
            }

            // Writes at JPEG quality 60 to getTattooLockerPath. If this call throws, the catch
            // below runs the fallback save for the same path.
            LockerUtils.saveBitmapWithQuality(LockerUtils.getTattooLockerPath(context), image, 60, Bitmap.CompressFormat.JPEG);
        } catch (Exception e) {
            // Reached when any layer or the save throws an Exception.
            LockerUtils.saveShareFbImage(context, LockerUtils.getTattooLockerPath(context));
        } catch (OutOfMemoryError e) {
            LockerUtils.saveShareFbImage(context, LockerUtils.getTattooLockerPath(context));
        } finally {
            // recycleBitmap ignores null, which covers the case where createBitmap itself failed.
            recycleBitmap(image);
        }
    }

    /**
     * Draws a wallpaper stretched over the screen with the two logos, and writes it as a JPEG at
     * quality 60 to the share header path, the file that the share step sends.
     */
    public static void saveWallpaper(Context context, ScreenConfig cfg, Bitmap wallpaper) {
        // Both catches are empty, so on failure nothing is written and the caller is not told.
        Bitmap image = null;
        try {
            image = Bitmap.createBitmap(cfg.screenWidth, cfg.screenHeight, getBitmapConfig(cfg));
            Canvas c = new Canvas(image);
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setFilterBitmap(true);
            // The whole wallpaper is stretched to the screen without keeping its aspect ratio. For
            // example, 720 × 1280 drawn onto 1080 × 2400 is scaled 1.5 horizontally and 1.875
            // vertically.
            c.drawBitmap(wallpaper, new Rect(0, 0, wallpaper.getWidth(), wallpaper.getHeight()),
                    new Rect(0, 0, cfg.screenWidth, cfg.screenHeight), p);
            drawGoogleLogo(context, c, p, cfg);
            drawShareLogo(context, c, p, cfg);
            LockerUtils.saveBitmapWithQuality(LockerUtils.getShareHeader1Path(context), image, 60, Bitmap.CompressFormat.JPEG);
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        } finally {
            // Only the composed image is recycled here. The caller's wallpaper bitmap is left for
            // the caller to manage.
            recycleBitmap(image);
        }
    }

    /**
     * Also decides in renderLockScreen whether info lines are drawn. Type 0 is tested separately
     * there.
     */
    public static boolean hasPhotoBackground(int type) {
        return type == 6 || type == 7 || type == 9;
    }

    /**
     * Gives the canvas bitmap and the wallpaper decode a single pixel format. The cfg argument
     * does not change the result.
     */
    private static Bitmap.Config getBitmapConfig(ScreenConfig cfg) {
        return Bitmap.Config.ARGB_8888;
    }

    /**
     * Uses the stored background file if it exists and falls back to the bundled default asset
     * otherwise. Either way, the result is stretched over bounds.
     */
    private static void drawWallpaper(Context context, Canvas c, ScreenConfig cfg, Rect bounds, Paint p) {
        InputStream is = null;
        Bitmap bg = null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // The decode is not resized by these values. The bitmap is scaled only when drawBitmap
            // maps it onto bounds.
            opt.outHeight = cfg.screenHeight;
            opt.outWidth = cfg.screenWidth;
            // opt is passed only to decodeFile. The asset branch calls decodeStream without
            // options.
            opt.inPreferredConfig = getBitmapConfig(cfg);

            if (new File(LockerUtils.getBackgroundPath(context)).exists()) {
                bg = BitmapFactory.decodeFile(LockerUtils.getBackgroundPath(context), opt);
            } else {
                // substring(7) drops the 7-character "assets/" prefix, leaving
                // "wallpaper/default_wallpaper2.jpg", which is the form AssetManager.open expects
                // relative to the assets root.
                String pathInAsset = "assets/wallpaper/default_wallpaper2.jpg".substring(7);
                is = LockerApplication.getInstance().getAssets().open(pathInAsset);
                bg = BitmapFactory.decodeStream(is);
            }

            // If either decode returns null, getWidth throws and the empty catch skips the
            // wallpaper layer, leaving the canvas blank under the other layers.
            Rect src = new Rect(0, 0, bg.getWidth(), bg.getHeight());
            c.drawBitmap(bg, src, bounds, p);
        } catch (Exception e) {
        } finally {
            // The asset stream is closed here rather than in the try, so it is closed even when
            // decoding or drawing throws.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                }
            }
            // Safe for null, and frees the decoded wallpaper as soon as it has been drawn.
            recycleBitmap(bg);
        }
    }

    /**
     * Places the logo's bottom-right corner 15 raw pixels in from the right and bottom edges, with
     * no density scaling. For example, a 200 × 60 logo on 1080 × 1920 is drawn at (865, 1845).
     */
    private static void drawShareLogo(Context context, Canvas c, Paint p, ScreenConfig cfg) {
        Bitmap logo = null;
        try {
            logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_logo);
            int logoWidth = logo.getWidth();
            int logoHeight = logo.getHeight();
            c.drawBitmap(logo, (cfg.screenWidth - logoWidth) - 15, (cfg.screenHeight - logoHeight) - 15, p);
        } catch (Exception e) {
        } finally {
            recycleBitmap(logo);
        }
    }

    /**
     * Draws the second logo 30 px from the left edge with its bottom 15 px above the screen
     * bottom, matching the share logo's bottom margin.
     */
    private static void drawGoogleLogo(Context context, Canvas c, Paint p, ScreenConfig cfg) {
        Bitmap googleLogo = null;
        try {
            googleLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_logo_google);
            c.drawBitmap(googleLogo, 30, cfg.screenHeight - googleLogo.getHeight() - 15, p);
        } catch (Exception e) {
        } finally {
            recycleBitmap(googleLogo);
        }
    }

    // infoMode is the index, among the enabled lines, of the line to draw.
    private static void drawInfoLines(Context context, Canvas c, LockStyle style, ScreenConfig cfg) {
        // The page the lock screen's pager was left on.
        int infoMode = new BasedPreferences(context).getInt("SCREEN_TOP_CONTENT_INDEX", 0);
        // Mode 0 draws the first enabled line in the priority order calendar, only-text, count-up,
        // count-down. Only one is drawn.
        if (infoMode == 0) {
            if (style.calendarEnabled) {
                drawClockAndBattery(context, c, style, cfg);
            } else if (style.onlyTextEnabled) {
                drawDateLine(context, c, style, cfg);
            } else if (style.countUpEnabled) {
                drawElapsedText(context, c, style, cfg);
            } else if (style.countDownEnabled) {
                drawCountdownText(context, c, style, cfg);
            }
        } else if (infoMode == 1) {
            // Counts enabled lines in the order calendar, count-up, count-down; only-text is not
            // counted here. It draws whichever line lands at index 1. For example, with calendar
            // off and both counters on, count-up takes index 0 and the count-down is drawn.
            int lockLine = 0;
            if (style.calendarEnabled) lockLine++;
            if (style.countUpEnabled) {
                if (lockLine == 1) drawElapsedText(context, c, style, cfg);
                lockLine++;
            }
            if (style.countDownEnabled) {
                if (lockLine == 1) drawCountdownText(context, c, style, cfg);
                lockLine++;
            }
        } else if (infoMode == 2) {
            // Index 2 can only be the count-down, and only when calendar, count-up and count-down
            // are all enabled. Any infoMode other than 0, 1 or 2 draws nothing.
            int lockLine = 0;
            if (style.calendarEnabled) lockLine++;
            if (style.countUpEnabled) lockLine++;
            if (style.countDownEnabled) {
                if (lockLine == 2) drawCountdownText(context, c, style, cfg);
                lockLine++;
            }
        }
    }

    /**
     * Stacks the time centered at about 120dp and the weekday date below it. A half-size battery
     * icon and its percentage sit to the right of center on the date baseline, and the only-text
     * line comes last.
     */
    private static void drawClockAndBattery(Context context, Canvas c, LockStyle style, ScreenConfig cfg) {
        String format;
        float clockScale = style.getCalendarTimeSize();
        float dateScale = style.getCalendarDateSize();

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        // Picks the 24-hour "kk:mm" pattern when the system setting asks for it, and otherwise
        // "h:mm", which has no AM/PM marker.
        if (DateFormat.is24HourFormat(context)) {
            format = "kk:mm";
        } else {
            format = "h:mm";
        }
        String timeText = DateFormat.format(format, now).toString();

        Paint timePaint = new Paint();
        // The time size is density × calendar time size × 1.2. For example, density 3 and size 40
        // give 144 px. timePaint is used only for measuring, with the default typeface.
        timePaint.setTextSize(cfg.density * clockScale * 1.2f);
        Rect timeBounds = new Rect();
        timePaint.getTextBounds(timeText, 0, timeText.length(), timeBounds);

        // Integer division happens before the float conversion, so a 1081 px width gives a center
        // of 540.
        float centerX = cfg.screenWidth / 2;
        // The baseline is 120dp down plus half the measured time height. The half height uses
        // integer division.
        float timeY = 120.0f * cfg.density + timeBounds.height() / 2;
        drawStyledText(context, c, timeText, cfg.density * clockScale * 1.2f, style.calendarColor, style.calendarFont, centerX, timeY);

        String dateText = LockerUtils.getWeekdayDate(context);
        Paint datePaint = new Paint();
        datePaint.setTextSize(cfg.density * dateScale * 0.3f);
        Rect dateBounds = new Rect();
        datePaint.getTextBounds(dateText, 0, dateText.length(), dateBounds);

        // drawStyledText centers text on x. The date's center therefore sits half its width left
        // of screen center, which keeps the right side free for the battery icon drawn from
        // centerX + 10dp.
        float dateX = centerX - dateBounds.width() / 2;
        // The date baseline sits half the time height below the time baseline, plus half the date
        // height.
        float dateY = timeY + timeBounds.height() / 2 + dateBounds.height() / 2;
        drawStyledText(context, c, dateText, cfg.density * dateScale * 0.3f, style.calendarColor, style.calendarFont, dateX, dateY);

        BatteryPreferences prefs = BatteryPreferences.getInstance(context);
        // These defaults (level 40, unknown status) apply when no battery state has been stored yet.
        // Level 40 selects the medium icon.
        int level = prefs.getInt("BATTERY_LEVEL", 40);
        int status = prefs.getInt("BATTERY_STATUS", BatteryManager.BATTERY_STATUS_UNKNOWN);

        int batteryRes;
        // Maps the level to an icon: up to 20 low, 21 to 40 medium, 41 to 70 high, 71 to 90 extra
        // high, and above 90 the fullest. For example, 55 gives battery_level_h.
        if (level <= 20) {
            batteryRes = R.drawable.battery_low;
        } else if (level <= 40) {
            batteryRes = R.drawable.battery_level_m;
        } else if (level <= 70) {
            batteryRes = R.drawable.battery_level_h;
        } else if (level <= 90) {
            batteryRes = R.drawable.battery_level_xh;
        } else {
            batteryRes = R.drawable.battery_level_xxh;
        }

        Bitmap battery = BitmapFactory.decodeResource(context.getResources(), batteryRes);
        int batteryW = battery.getWidth();
        int batteryH = battery.getHeight();

        float batteryLeft = centerX + 10 * cfg.density;
        Matrix m = new Matrix();
        float batteryScale = 0.5f;
        // The pre-calls build translate(left, top) · translate(w/2, h/2) · scale(0.5) ·
        // translate(-w/2, -h/2). This halves the icon about its own center. For h = 40, the box
        // top is dateY − 30 and the scaled icon spans dateY − 20 to dateY, so its bottom rests on
        // the date baseline.
        m.setTranslate(batteryLeft, dateY - batteryH * (1f - batteryScale / 2f));
        m.preTranslate(batteryW / 2, batteryH / 2);
        m.preScale(batteryScale, batteryScale);
        m.preTranslate(-batteryW / 2, -batteryH / 2);

        Paint tintPaint = new Paint();
        // Tints the icon with the calendar color, using the channel ratios explained at
        // createTintFilter.
        tintPaint.setColorFilter(createTintFilter(style.calendarColor));
        c.drawBitmap(battery, m, tintPaint);
        // Recycled right after drawing, since the icon is not used again in this method.
        recycleBitmap(battery);

        // While charging, the mark is drawn with the same matrix, so it lines up with the icon.
        // It is drawn with a plain Paint, so it is not tinted.
        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            Bitmap charging = BitmapFactory.decodeResource(context.getResources(), R.drawable.battery_charging);
            c.drawBitmap(charging, m, new Paint());
            recycleBitmap(charging);
        }

        String batteryText = level + "%";
        // Reuses datePaint and overwrites dateBounds with the percentage's bounds. From here on,
        // dateBounds.height() in infoY measures the percentage text, not the date.
        datePaint.getTextBounds(batteryText, 0, batteryText.length(), dateBounds);
        // The text is center-aligned, so adding half its width puts its left edge at batteryLeft +
        // batteryW, the right edge of the icon's unscaled box. For example, batteryLeft 570, icon
        // width 60 and text width 80 give a center at 670.
        float batteryTextX = batteryW + batteryLeft + dateBounds.width() / 2;
        drawTextWithFont(context, c, batteryText, cfg.density * dateScale * 0.3f, style.calendarColor, 0, batteryTextX, dateY);

        String infoText = style.getOnlyText();
        Paint infoPaint = new Paint();
        // The info line is 12.5dp, half the size drawDateLine uses for the same text.
        infoPaint.setTextSize((25 * cfg.density) * 0.5f);
        Rect infoBounds = new Rect();
        infoPaint.getTextBounds(infoText, 0, infoText.length(), infoBounds);

        // Places the info baseline 10dp below the percentage row, adding half of each text height
        // as measured.
        float infoY = dateBounds.height() / 2 + dateY + (10 * cfg.density) + infoBounds.height() / 2;
        drawTextWithFont(context, c, infoText, (25 * cfg.density) * 0.5f, style.getOnlyTextColor(), 0, centerX, infoY);
    }

    // Scales each channel of the source by the given color relative to 0xFFF0F0F0.
    private static ColorMatrixColorFilter createTintFilter(int color) {
        // Each diagonal entry divides the color's channel by the reference channel: 240 for red,
        // green and blue (from 0xF0), 255 for alpha. Offsets are zero. For example, red 120 gives
        // a factor of 0.5, so a source red of 240 becomes 120. Channels above 240 give factors
        // over 1 and brighten the source.
        float[] tintMatrix = {
            (float) Color.red(color) / Color.red(-986896), 0, 0, 0, 0,
            0, (float) Color.green(color) / Color.green(-986896), 0, 0, 0,
            0, 0, (float) Color.blue(color) / Color.blue(-986896), 0, 0,
            0, 0, 0, (float) Color.alpha(color) / Color.alpha(-986896), 0
        };
        // The same matrix is rebuilt inline in drawNumberGridWithClear, drawOutputNumbers and
        // tintClearBitmap.
        return new ColorMatrixColorFilter(tintMatrix);
    }

    /**
     * Draws the only-text line at 25dp with the default typeface, centered, with its baseline 60dp
     * down plus half the text height.
     */
    private static void drawDateLine(Context context, Canvas c, LockStyle style, ScreenConfig cfg) {
        String infoText = style.getOnlyText();
        float textSize = 25 * cfg.density;
        Paint textPaint = new Paint();
        textPaint.setTextSize(textSize);
        Rect bounds = new Rect();
        textPaint.getTextBounds(infoText, 0, infoText.length(), bounds);
        float centerX = cfg.screenWidth / 2;
        float y = 60.0f * cfg.density + bounds.height() / 2;
        drawTextWithFont(context, c, infoText, 25 * cfg.density, style.getOnlyTextColor(), 0, centerX, y);
    }

    /**
     * Draws the label at a 60dp baseline, then the remaining time on a second line below it.
     * remaining is target minus now, so it turns negative once the target time has passed.
     */
    private static void drawCountdownText(Context context, Canvas c, LockStyle style, ScreenConfig cfg) {
        Paint labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(style.getCountDownColor());
        labelPaint.setTextSize(style.getCountDownTextSize() * cfg.density);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        c.drawText(style.getCountDownText(), cfg.screenWidth / 2, 60.0f * cfg.density, labelPaint);

        Rect labelBounds = new Rect();
        // The label is measured before the text size changes, so labelHeight reflects the label's
        // size and not the time's.
        labelPaint.getTextBounds(style.getCountDownText(), 0, style.getCountDownText().length(), labelBounds);
        int labelHeight = labelBounds.height();

        labelPaint.setTextSize(style.getCountDownTimeSize() * cfg.density);
        long remaining = style.getCountDownTime() - System.currentTimeMillis();
        String timeText = DisplayUtils.formatDuration(context, remaining);
        // The time baseline is the label height plus 80dp in total: the 60dp label baseline and a
        // 20dp gap.
        c.drawText(timeText, cfg.screenWidth / 2, labelHeight + (60.0f * cfg.density) + (20.0f * cfg.density), labelPaint);
    }

    /**
     * Mirrors drawCountdownText with the count-up fields. Here the duration is now minus the start
     * time.
     */
    private static void drawElapsedText(Context context, Canvas c, LockStyle style, ScreenConfig cfg) {
        Paint labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(style.getCountUpColor());
        labelPaint.setTextSize(style.getCountUpTextSize() * cfg.density);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        c.drawText(style.getCountUpText(), cfg.screenWidth / 2, 60.0f * cfg.density, labelPaint);

        Rect labelBounds = new Rect();
        // Measured while the paint still holds the label size, which is the height that the time
        // line is offset by.
        labelPaint.getTextBounds(style.getCountUpText(), 0, style.getCountUpText().length(), labelBounds);
        int labelHeight = labelBounds.height();

        labelPaint.setTextSize(style.getCountUpTimeSize() * cfg.density);
        long elapsed = System.currentTimeMillis() - style.getCountUpTime();
        String timeText = DisplayUtils.formatDuration(context, elapsed);
        c.drawText(timeText, cfg.screenWidth / 2, labelHeight + (60.0f * cfg.density) + (20.0f * cfg.density), labelPaint);
    }

    /**
     * Draws the slide text at 20dp, centered, with its baseline 60dp above the bottom edge, in
     * slideFont.
     */
    private static void drawBottomText(Context context, Canvas c, LockStyle style, ScreenConfig cfg) {
        float screenCenterX = cfg.screenWidth / 2;
        float baselineY = cfg.screenHeight - (60.0f * cfg.density);
        drawTextWithFont(context, c, style.getSlideText(), 20 * cfg.density, style.slideColor, style.slideFont, screenCenterX, baselineY);
    }

    /**
     * Draws a 3 × 3 grid of pattern tiles. Only the center cell uses the pressed bitmap.
     */
    private static void drawPatternGrid(Context context, Canvas c, LockStyle style, ScreenConfig cfg) {
        Bitmap normal = null;
        Bitmap selected = null;
        try {
            normal = LockerUtils.decodeBitmapWithFallback(style.lockPatternSource, LockerUtils.getPtInNormalPath(context.getApplicationContext()), LockerUtils.getPtNormalPath(context.getApplicationContext()));
            selected = LockerUtils.decodeBitmapWithFallback(style.lockPatternSource, LockerUtils.getPtInPressedPath(context.getApplicationContext()), LockerUtils.getPtPressedPath(context.getApplicationContext()));

            Matrix m = new Matrix();
            // Each cell spans one tile width plus the gap. The grid is centered horizontally, and
            // three fifths of the leftover height goes above it. For example, 1080 × 1920 with a
            // 300 px cell gives topLeftX (1080 − 900) / 2 = 90 and topLeftY (1920 − 900) × 3 / 5 =
            // 612.
            int cellSize = cfg.cellWidth + cfg.cellGap;
            int topLeftX = (cfg.screenWidth - cellSize * 3) / 2;
            int topLeftY = (((cfg.screenHeight - cellSize * 3) * 3) / 5);
            // Both tiles are placed using the normal bitmap's size. If normal is null this throws
            // and the catch skips the grid.
            int bitmapW = normal.getWidth();
            int bitmapH = normal.getHeight();

            // The prompt's baseline is 40dp above the grid, in the calendar color.
            drawTextWithFont(context, c, context.getResources().getString(R.string.enter_passcode), 22 * cfg.density, style.calendarColor, 0, cfg.screenWidth / 2, topLeftY - 40 * cfg.density);

            Paint p = new Paint();
            for (int row = 0; row < 3; row++) {
                float y = row * cellSize + topLeftY;
                for (int col = 0; col < 3; col++) {
                    float x = col * cellSize + topLeftX;
                    if (row == 1 && col == 1) {
                        // A scale of 1.0 caps the tile at its natural size or the cell size,
                        // whichever is smaller.
                        drawScaledTile(selected, c, (int) x, (int) y, m, p, cellSize, cellSize, bitmapW, bitmapH, 1.0f);
                    } else {
                        drawScaledTile(normal, c, (int) x, (int) y, m, p, cellSize, cellSize, bitmapW, bitmapH, 1.0f);
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            recycleBitmap(normal);
            recycleBitmap(selected);
        }
    }

    /**
     * Draws a 3 × 3 grid of tinted number tiles plus a fourth row with a "0" tile in the middle
     * column and the clear tile on the right, then writes the digits in white over the tiles.
     */
    private static void drawNumberGridWithClear(Context context, Canvas c, LockStyle style, ScreenConfig cfg) {
        Bitmap numberTile = null;
        Bitmap clearTile = null;
        try {
            numberTile = LockerUtils.decodePatternResource(context.getApplicationContext().getResources(), style.digitShapeResId);
            clearTile = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.clear);

            // Four rows tall and three columns wide, with two thirds of the leftover height above.
            // For example, columnWidth 270 on 1080 × 1920 gives topLeftX 135 and topLeftY (1920 −
            // 1080) × 2 / 3 = 560.
            int tileSize = (int) (1.0f * cfg.columnWidth);
            int tileW = numberTile.getWidth();
            int tileH = numberTile.getHeight();
            int topLeftX = (cfg.screenWidth - tileSize * 3) / 2;
            int topLeftY = (((cfg.screenHeight - tileSize * 4) * 2) / 3);

            drawTextWithFont(context, c, context.getResources().getString(R.string.enter_passcode), 22 * cfg.density, style.digitColor, 0, cfg.screenWidth / 2, topLeftY - 40 * cfg.density);
            // Puts the four entry slots 20dp above the grid, between the prompt and the tiles.
            drawOutputNumbers(context, c, (int) (topLeftY - (20 * cfg.density)), style.digitColor, cfg);

            Paint p = new Paint();
            // Uses the same tint as createTintFilter, built from digitColor. Because the paint is
            // shared, the clear tile is tinted as well.
            float[] tintMatrix = {
                (float) Color.red(style.digitColor) / Color.red(-986896), 0, 0, 0, 0,
                0, (float) Color.green(style.digitColor) / Color.green(-986896), 0, 0, 0,
                0, 0, (float) Color.blue(style.digitColor) / Color.blue(-986896), 0, 0,
                0, 0, 0, (float) Color.alpha(style.digitColor) / Color.alpha(-986896), 0
            };
            p.setColorFilter(new ColorMatrixColorFilter(tintMatrix));
            p.setAntiAlias(true);
            p.setFilterBitmap(true);
            p.setDither(true);
            p.setTextAlign(Paint.Align.CENTER);
            // Alpha 180 out of 255 draws every tile about 71% opaque, on top of the tint.
            p.setAlpha(180);

            Matrix m = new Matrix();
            for (int row = 0; row < 3; row++) {
                float y = row * tileSize + topLeftY;
                for (int col = 0; col < 3; col++) {
                    float x = col * tileSize + topLeftX;
                    // With scale 0.8, drawScaledTile uses min(cell / bitmap, 0.8) × 0.8, so a tile
                    // is drawn at most 0.64 of its own size.
                    drawScaledTile(numberTile, c, (int) x, (int) y, m, p, tileSize, tileSize, tileW, tileH, 0.8f);
                }
            }
            // The zero tile sits in column 1 of row 3, under the "8".
            drawScaledTile(numberTile, c, (int) (topLeftX + tileSize * 1.0f), (int) (topLeftY + tileSize * 3.0f), m, p, tileSize, tileSize, tileW, tileH, 0.8f);
            drawScaledTile(clearTile, c, (int) (topLeftX + tileSize * 2.0f), (int) (topLeftY + tileSize * 3.0f), m, p, tileSize, tileSize, clearTile.getWidth(), clearTile.getHeight(), 1.0f);

            Paint numberPaint = new Paint();
            numberPaint.setAntiAlias(true);
            numberPaint.setFilterBitmap(true);
            numberPaint.setDither(true);
            numberPaint.setTextAlign(Paint.Align.CENTER);
            // Digits are 30 raw pixels, not density-scaled.
            numberPaint.setTextSize(30.0f);
            numberPaint.setColor(context.getResources().getColor(android.R.color.white));
            Paint.FontMetrics fm = numberPaint.getFontMetrics();
            // Moves the baseline so the text's ascent-to-bottom box is centered on the point. For
            // instance, ascent −28 and bottom 8 give (36 / 2) − 8 = 10, putting the baseline 10 px
            // below the tile center.
            float baselineOffset = ((fm.bottom - fm.ascent) / 2.0f) - fm.bottom;
            for (int col = 0; col < 3; col++) {
                for (int row = 0; row < 3; row++) {
                    // (row × 3 + col) + 1 numbers the tiles row by row, 1 to 9. For example, row
                    // 2, column 1 shows "8".
                    c.drawText(String.valueOf((row * 3 + col) + 1), columnX(col, topLeftX, tileSize), rowY(row, topLeftY, tileSize) + baselineOffset, numberPaint);
                }
            }
            // Puts "0" at the center of row 3, column 1, matching the zero tile drawn above.
            c.drawText(String.valueOf(0), columnX(1, topLeftX, tileSize), rowY(3, topLeftY, tileSize) + baselineOffset, numberPaint);
        } catch (Exception e) {
        } finally {
            // Both tiles are freed here, even when drawing stopped early.
            recycleBitmap(clearTile);
            recycleBitmap(numberTile);
        }
    }

    /**
     * Loads 11 images keyed "0" to "10". Keys 0 to 9 are digit photos; key 10 is the tinted clear
     * icon. They are placed by getStaggeredPoint inside a block 5.5 cells wide and 6 cells tall.
     */
    private static void drawPinPadPhotos(Context context, Canvas c, LockStyle style, ScreenConfig cfg) {
        int count = 11;
        String[] labels = new String[count];
        HashMap<String, Bitmap> photoMap = new HashMap<>();
        try {
            for (int i = 0; i < count; i++) {
                labels[i] = String.valueOf(i);
            }
            for (int i = 0; i < count; i++) {
                String photoPath = LockerUtils.getPnInMaskPath(context, String.valueOf(i));
                File photoFile = new File(photoPath);
                Bitmap photo;
                // Index 10 is the clear key. It is tinted with pictureFontColor rather than loaded
                // from a file.
                if (i == count - 1) {
                    photo = tintClearBitmap(context, style.pictureFontColor);
                } else {
                    // Each digit tries the mask file first, then the plain file, then the
                    // placeholder resource.
                    if (photoFile.exists()) {
                        photo = BitmapFactory.decodeFile(photoPath);
                    } else {
                        String fallbackPath = LockerUtils.getPnInPath(context, String.valueOf(i));
                        if (new File(fallbackPath).exists()) {
                            photo = BitmapFactory.decodeFile(fallbackPath);
                        } else {
                            photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_add);
                        }
                    }
                }
                photoMap.put(String.valueOf(i), photo);
            }

            Matrix m = new Matrix();
            // The cell is 0.8 of smallWidth. For example, smallWidth 200 gives a 160 px cell, an
            // 880 × 960 block, originX 100 and originY (1920 − 960) × 2 / 3 = 640.
            int cellSize = (int) ((cfg.smallWidth * 0.8f));
            int blockWidth = (int) ((cellSize * 5.5f));
            int blockHeight = (int) ((cellSize * 6.0f));
            int originX = (cfg.screenWidth - blockWidth) / 2;
            int originY = (((cfg.screenHeight - blockHeight) * 2) / 3);

            drawTextWithFont(context, c, context.getResources().getString(R.string.enter_passcode), 22 * cfg.density, style.pictureFontColor, 0, cfg.screenWidth / 2, originY - 40 * cfg.density);
            // The four entry slots go 20dp above the block, in the picture font color.
            drawOutputNumbers(context, c, (int) (originY - (20 * cfg.density)), style.pictureFontColor, cfg);

            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setFilterBitmap(true);
            p.setDither(true);
            p.setTextAlign(Paint.Align.CENTER);

            for (int idx = 0; idx < 11; idx++) {
                Point pos = LockerUtils.getStaggeredPoint(idx, blockWidth, blockHeight, cellSize, cellSize);
                Bitmap bmp = photoMap.get(labels[idx]);
                // If a decode returned null, getWidth throws here and the catch ends the loop.
                // Tiles already drawn remain.
                drawCappedTile(bmp, c, pos.x + originX, pos.y + originY, m, p, cellSize, cellSize, bmp.getWidth(), bmp.getHeight(), style.pictureScale);
            }
        } catch (Exception e) {
        } finally {
            // Recycles every key. Keys never stored return null, which recycleBitmap ignores.
            for (int i = 0; i < 11; i++) {
                recycleBitmap(photoMap.get(String.valueOf(i)));
            }
        }
    }

    /**
     * Loads nine photos keyed "1" to "9" and places them with getGridPoint in a square block four
     * cells wide. Unlike the pad layouts, there is no clear tile and no entry slots.
     */
    private static void drawDigitGrid(Context context, Canvas c, LockStyle style, ScreenConfig cfg) {
        int count = 9;
        HashMap<String, Bitmap> photoMap = new HashMap<>();
        try {
            for (int i = 1; i < count + 1; i++) {
                String photoPath = LockerUtils.getPpInMaskPath(context, String.valueOf(i));
                Bitmap photo;
                if (new File(photoPath).exists()) {
                    photo = BitmapFactory.decodeFile(photoPath);
                } else {
                    String fallbackPath = LockerUtils.getPpInPath(context, String.valueOf(i));
                    if (new File(fallbackPath).exists()) {
                        photo = BitmapFactory.decodeFile(fallbackPath);
                    } else {
                        photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_add);
                    }
                }
                photoMap.put(String.valueOf(i), photo);
            }

            Matrix m = new Matrix();
            // The cell is 70% of cellWidth + cellGap. For example, 300 gives a 210 px cell and an
            // 840 px block, so originX is 120 and originY is (1920 − 840) × 3 / 5 = 648.
            int cellSize = (int) ((cfg.cellWidth + cfg.cellGap) * 0.7f);
            int blockSize = (int) (cellSize * 4.0f);
            int originX = (cfg.screenWidth - blockSize) / 2;
            int originY = (((cfg.screenHeight - blockSize) * 3) / 5);

            drawTextWithFont(context, c, context.getResources().getString(R.string.enter_passcode), 22 * cfg.density, style.calendarColor, 0, cfg.screenWidth / 2, originY - 40 * cfg.density);

            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setFilterBitmap(true);
            p.setDither(true);
            p.setTextAlign(Paint.Align.CENTER);

            for (int idx = 1; idx < count + 1; idx++) {
                Point pos = LockerUtils.getGridPoint(idx, blockSize, blockSize, cellSize, cellSize);
                Bitmap bmp = photoMap.get(String.valueOf(idx));
                // The photo scale is pPictureScale × 0.9, on top of the 0.7 cap in drawCappedTile.
                drawCappedTile(bmp, c, pos.x + originX, pos.y + originY, m, p, cellSize, cellSize, bmp.getWidth(), bmp.getHeight(), style.pPictureScale * 0.9f);
            }
        } catch (Exception e) {
        } finally {
            // Runs 1 to 9, matching the keys stored above.
            for (int i = 1; i < 10; i++) {
                recycleBitmap(photoMap.get(String.valueOf(i)));
            }
        }
    }

    /**
     * Same 11-key pad as drawPinPadPhotos, but it uses the Ln paths, lPictureFontColor and
     * getEdgePoint positions.
     */
    private static void drawTintedPinPad(Context context, Canvas c, LockStyle style, ScreenConfig cfg) {
        int count = 11;
        String[] labels = new String[count];
        HashMap<String, Bitmap> photoMap = new HashMap<>();
        try {
            for (int i = 0; i < count; i++) {
                labels[i] = String.valueOf(i);
            }
            for (int i = 0; i < count; i++) {
                String photoPath = LockerUtils.getLnInMaskPath(context, String.valueOf(i));
                File photoFile = new File(photoPath);
                Bitmap photo;
                if (i == count - 1) {
                    photo = tintClearBitmap(context, style.lPictureFontColor);
                } else {
                    if (photoFile.exists()) {
                        photo = BitmapFactory.decodeFile(photoPath);
                    } else {
                        String fallbackPath = LockerUtils.getLnInPath(context, String.valueOf(i));
                        if (new File(fallbackPath).exists()) {
                            photo = BitmapFactory.decodeFile(fallbackPath);
                        } else {
                            photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_add);
                        }
                    }
                }
                photoMap.put(String.valueOf(i), photo);
            }

            Matrix m = new Matrix();
            int cellSize = (int) ((cfg.smallWidth * 0.8f));
            int blockWidth = (int) ((cellSize * 5.5f));
            int blockHeight = (int) ((cellSize * 6.0f));
            int originX = (cfg.screenWidth - blockWidth) / 2;
            int originY = (((cfg.screenHeight - blockHeight) * 2) / 3);

            Paint labelPaint = new Paint();
            labelPaint.setAntiAlias(true);
            labelPaint.setColor(style.lPictureFontColor);
            labelPaint.setTextSize(22.0f * cfg.density);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            // Draws the prompt directly with a plain Paint, so it uses the default typeface, like
            // drawTextWithFont with index 0.
            c.drawText(context.getResources().getString(R.string.enter_passcode), cfg.screenWidth / 2, originY - 40 * cfg.density, labelPaint);
            drawOutputNumbers(context, c, (int) (originY - (20 * cfg.density)), style.lPictureFontColor, cfg);

            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setFilterBitmap(true);
            p.setDither(true);
            p.setTextAlign(Paint.Align.CENTER);

            for (int idx = 0; idx < count; idx++) {
                Point pos = LockerUtils.getEdgePoint(idx, blockWidth, blockHeight, cellSize, cellSize);
                Bitmap bmp = photoMap.get(labels[idx]);
                drawCappedTile(bmp, c, pos.x + originX, pos.y + originY, m, p, cellSize, cellSize, bmp.getWidth(), bmp.getHeight(), style.lPictureScale);
            }
        } catch (Exception e) {
        } finally {
            for (int i = 0; i < 11; i++) {
                recycleBitmap(photoMap.get(String.valueOf(i)));
            }
        }
    }

    /**
     * Draws the chosen photo at its natural size, centered horizontally and placed vertically in
     * the area below the plugin header. An optional name goes under it, and the slide text goes at
     * the bottom.
     */
    private static void drawCustomPicture(Context context, Canvas c, Paint p, LockStyle style, ScreenConfig cfg) {
        Bitmap customPhoto = null;
        try {
            String maskPath = LockerUtils.getMyPhotoMaskPath(context);
            if (new File(maskPath).exists()) {
                customPhoto = BitmapFactory.decodeFile(maskPath);
            } else {
                String originalPath = LockerUtils.getMyPhotoPath(context);
                if (new File(originalPath).exists()) {
                    customPhoto = BitmapFactory.decodeFile(originalPath);
                } else {
                    customPhoto = BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_add);
                }
            }
            if (customPhoto != null) {
                int width = customPhoto.getWidth();
                int height = customPhoto.getHeight();
                // Centers the photo in the height below the header, then raises it 40dp. For
                // example, height 1920, header 200, photo 400 and density 3 give centeredY 860,
                // centeredTop 660 and top 200 + 660 − 120 = 740.
                int headerHeight = context.getResources().getDimensionPixelSize(R.dimen.lock_screen_plugin_height);
                int centeredY = (cfg.screenHeight - headerHeight) / 2;
                int centeredTop = centeredY - height / 2;
                int top = (int) ((headerHeight + centeredTop) - (40.0f * cfg.density));
                int left = cfg.screenWidth / 2 - width / 2;
                int bottom = top + height;
                c.drawBitmap(customPhoto, new Rect(0, 0, width, height), new Rect(left, top, left + width, bottom), p);
                BasedPreferences prefs = new BasedPreferences(context);
                // The name line is drawn only when MY_NAME_CHANGE is set or isLocalVersionNewer
                // returns true. It sits 50dp below the photo, in the stored MYNAME_FONT.
                if (prefs.getBoolean("MY_NAME_CHANGE", false) || SystemUtils.isLocalVersionNewer(context, prefs)) {
                    drawTextWithFont(context, c, style.myNameText, 20 * cfg.density, style.myNameColor, prefs.getInt("MYNAME_FONT", 0), cfg.screenWidth / 2, bottom + 50 * cfg.density);
                }
            }
            // Sits outside the null check, so the slide text is drawn even when no photo was
            // decoded.
            drawBottomText(context, c, style, cfg);
        } catch (Exception e) {
        } finally {
            recycleBitmap(customPhoto);
        }
    }

    /**
     * Same 11-key pad as drawPinPadPhotos, but it uses the Cn paths, circleFontColor and
     * getRingPoint positions.
     */
    private static void drawPlainPinPad(Context context, Canvas c, LockStyle style, ScreenConfig cfg) {
        int count = 11;
        String[] labels = new String[count];
        HashMap<String, Bitmap> photoMap = new HashMap<>();
        try {
            for (int i = 0; i < count; i++) {
                labels[i] = String.valueOf(i);
            }
            for (int i = 0; i < count; i++) {
                String photoPath = LockerUtils.getCnInMaskPath(context, String.valueOf(i));
                File photoFile = new File(photoPath);
                Bitmap photo;
                if (i == count - 1) {
                    photo = tintClearBitmap(context, style.circleFontColor);
                } else {
                    if (photoFile.exists()) {
                        photo = BitmapFactory.decodeFile(photoPath);
                    } else {
                        String fallbackPath = LockerUtils.getCnInPath(context, String.valueOf(i));
                        if (new File(fallbackPath).exists()) {
                            photo = BitmapFactory.decodeFile(fallbackPath);
                        } else {
                            photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_add);
                        }
                    }
                }
                photoMap.put(String.valueOf(i), photo);
            }

            Matrix m = new Matrix();
            int cellSize = (int) ((cfg.smallWidth * 0.8f));
            int blockWidth = (int) ((cellSize * 5.5f));
            int blockHeight = (int) ((cellSize * 6.0f));
            int originX = (cfg.screenWidth - blockWidth) / 2;
            int originY = (((cfg.screenHeight - blockHeight) * 2) / 3);

            Paint labelPaint = new Paint();
            labelPaint.setAntiAlias(true);
            labelPaint.setColor(style.circleFontColor);
            labelPaint.setTextSize(22.0f * cfg.density);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            c.drawText(context.getResources().getString(R.string.enter_passcode), cfg.screenWidth / 2, originY - 40 * cfg.density, labelPaint);
            drawOutputNumbers(context, c, (int) (originY - (20 * cfg.density)), style.circleFontColor, cfg);

            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setFilterBitmap(true);
            p.setDither(true);
            p.setTextAlign(Paint.Align.CENTER);

            for (int idx = 0; idx < count; idx++) {
                Point pos = LockerUtils.getRingPoint(idx, blockWidth, blockHeight, cellSize, cellSize);
                Bitmap bmp = photoMap.get(labels[idx]);
                drawCappedTile(bmp, c, pos.x + originX, pos.y + originY, m, p, cellSize, cellSize, bmp.getWidth(), bmp.getHeight(), style.circlePictureScale);
            }
        } catch (Exception e) {
        } finally {
            for (int i = 0; i < 11; i++) {
                recycleBitmap(photoMap.get(String.valueOf(i)));
            }
        }
    }

    /**
     * Uses the same geometry as drawCustomPicture, with the puzzle image, PUZZLE_NAME_CHANGE,
     * puzzleText and the default font.
     */
    private static void drawPuzzlePicture(Context context, Canvas c, Paint p, LockStyle style, ScreenConfig cfg) {
        Bitmap puzzlePhoto = null;
        try {
            String maskPath = LockerUtils.getPuzzleMaskPath(context);
            if (new File(maskPath).exists()) {
                puzzlePhoto = BitmapFactory.decodeFile(maskPath);
            } else {
                String originalPath = LockerUtils.getPuzzlePath(context);
                if (new File(originalPath).exists()) {
                    puzzlePhoto = BitmapFactory.decodeFile(originalPath);
                } else {
                    puzzlePhoto = BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_add);
                }
            }
            if (puzzlePhoto != null) {
                int width = puzzlePhoto.getWidth();
                int height = puzzlePhoto.getHeight();
                int headerHeight = context.getResources().getDimensionPixelSize(R.dimen.lock_screen_plugin_height);
                int centeredY = (cfg.screenHeight - headerHeight) / 2;
                int centeredTop = centeredY - height / 2;
                int top = (int) ((headerHeight + centeredTop) - (40.0f * cfg.density));
                int left = cfg.screenWidth / 2 - width / 2;
                int bottom = top + height;
                c.drawBitmap(puzzlePhoto, new Rect(0, 0, width, height), new Rect(left, top, left + width, bottom), p);
                BasedPreferences prefs = new BasedPreferences(context);
                if (prefs.getBoolean("PUZZLE_NAME_CHANGE", false) || SystemUtils.isLocalVersionNewer(context, prefs)) {
                    drawTextWithFont(context, c, style.puzzleText, 20 * cfg.density, style.puzzleColor, 0, cfg.screenWidth / 2, bottom + 50 * cfg.density);
                }
                // Unlike drawCustomPicture, the slide text is drawn only when an image was
                // decoded.
                drawBottomText(context, c, style, cfg);
            }
        } catch (Exception e) {
        } finally {
            recycleBitmap(puzzlePhoto);
        }
    }

    /**
     * Font index 9 selects the default typeface; any other index looks up fontFilesEndingEmpty. An
     * index outside the array throws, and nothing here catches it. The typeface is loaded from
     * assets on each call.
     */
    private static void drawStyledText(Context context, Canvas c, String text, float textSize, int color, int fontIndex, float x, float y) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(color);
        p.setTextSize(textSize);
        p.setTextAlign(Paint.Align.CENTER);
        if (fontIndex != 9) {
            p.setTypeface(Typeface.createFromAsset(context.getAssets(), PatternResources.fontFilesEndingEmpty[fontIndex]));
        } else {
            p.setTypeface(null);
        }
        c.drawText(text, x, y, p);
    }

    /**
     * Same as drawStyledText, except that index 0 selects the default typeface and other indexes
     * look up fontFilesStartingEmpty.
     */
    private static void drawTextWithFont(Context context, Canvas c, String text, float textSize, int color, int fontIndex, float x, float y) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(color);
        p.setTextSize(textSize);
        p.setTextAlign(Paint.Align.CENTER);
        if (fontIndex != 0) {
            p.setTypeface(Typeface.createFromAsset(context.getAssets(), PatternResources.fontFilesStartingEmpty[fontIndex]));
        } else {
            p.setTypeface(null);
        }
        c.drawText(text, x, y, p);
    }

    /**
     * The scale factor is min(cell / bitmap, scale) × scale, applied about the bitmap's center
     * inside its cell-centered box. For example, a 200 px bitmap in a 300 px cell with scale 0.8
     * gives 0.64, a 128 px tile. A 400 px bitmap with scale 1.0 gives 0.75 and fills the cell. The
     * shared Matrix is reset by setTranslate on each call.
     */
    private static void drawScaledTile(Bitmap bitmap, Canvas c, int x, int y, Matrix m, Paint p, float cellWidth, float cellHeight, int bmpWidth, int bmpHeight, float scale) {
        float scaleX = Math.min(cellWidth / bmpWidth, scale) * scale;
        float scaleY = Math.min(cellHeight / bmpHeight, scale) * scale;
        m.setTranslate((int) ((cellWidth - bmpWidth) / 2.0f) + x, (int) ((cellHeight - bmpHeight) / 2.0f) + y);
        m.preTranslate(bmpWidth / 2, bmpHeight / 2);
        m.preScale(scaleX, scaleY);
        m.preTranslate(-bmpWidth / 2, -bmpHeight / 2);
        c.drawBitmap(bitmap, m, p);
    }

    /**
     * Like drawScaledTile, but the fit ratio is capped at 0.7 before multiplying by scale. For
     * example, a 160 px bitmap in a 160 px cell with scale 1.2 gives 0.7 × 1.2 = 0.84, a 134 px
     * tile.
     */
    private static void drawCappedTile(Bitmap bitmap, Canvas c, int x, int y, Matrix m, Paint p, float cellWidth, float cellHeight, int bmpWidth, int bmpHeight, float scale) {
        float scaleX = Math.min(cellWidth / bmpWidth, 0.7f) * scale;
        float scaleY = Math.min(cellHeight / bmpHeight, 0.7f) * scale;
        m.setTranslate((int) ((cellWidth - bmpWidth) / 2.0f) + x, (int) ((cellHeight - bmpHeight) / 2.0f) + y);
        m.preTranslate(bmpWidth / 2, bmpHeight / 2);
        m.preScale(scaleX, scaleY);
        m.preTranslate(-bmpWidth / 2, -bmpHeight / 2);
        c.drawBitmap(bitmap, m, p);
    }

    /**
     * Draws four tinted copies of output_number in a centered row with 10dp gaps, each with its
     * top edge at y. For example, 60 px tiles at density 3 span 4 × 60 + 3 × 30 = 330 px, starting
     * at (1080 − 330) / 2 = 375. A null decode throws into the caller's catch.
     */
    private static void drawOutputNumbers(Context context, Canvas c, int y, int color, ScreenConfig cfg) {
        Paint p = new Paint();
        float[] tintMatrix = {
            (float) Color.red(color) / Color.red(-986896), 0, 0, 0, 0,
            0, (float) Color.green(color) / Color.green(-986896), 0, 0, 0,
            0, 0, (float) Color.blue(color) / Color.blue(-986896), 0, 0,
            0, 0, 0, (float) Color.alpha(color) / Color.alpha(-986896), 0
        };
        p.setColorFilter(new ColorMatrixColorFilter(tintMatrix));
        Bitmap numberTile = BitmapFactory.decodeResource(context.getResources(), R.drawable.output_number);
        int tileWidth = numberTile.getWidth();
        int gap = (int) (cfg.density * 10.0f);
        int startX = ((cfg.screenWidth - tileWidth * 4) - gap * 3) / 2;
        for (int i = 0; i < 4; i++) {
            c.drawBitmap(numberTile, startX, y, p);
            startX += tileWidth + gap;
        }
        if (numberTile != null && !numberTile.isRecycled()) {
            numberTile.recycle();
        }
    }

    /**
     * Returns the center x of a column. For example, origin 135, cell 270, column 2 gives 135 +
     * 540 + 135 = 810.
     */
    private static float columnX(int col, int originX, int cell) {
        return originX + (col * cell) + (cell / 2.0f);
    }

    /**
     * Returns the center y of a row, with the same arithmetic as columnX.
     */
    private static float rowY(int row, int originY, int cell) {
        return originY + (row * cell) + (cell / 2.0f);
    }

    /**
     * Returns a new ARGB_4444 tinted copy of the clear icon, which the caller must recycle. On an
     * exception or OutOfMemoryError it returns an untinted decode instead.
     */
    private static Bitmap tintClearBitmap(Context context, int color) {
        try {
            Bitmap source = BitmapFactory.decodeResource(context.getResources(), R.drawable.clear);
            // ARGB_4444 uses two bytes a pixel, half of ARGB_8888, at reduced color depth.
            Bitmap tinted = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas tintCanvas = new Canvas(tinted);
            float[] tintMatrix = {
                (float) Color.red(color) / Color.red(-986896), 0, 0, 0, 0,
                0, (float) Color.green(color) / Color.green(-986896), 0, 0, 0,
                0, 0, (float) Color.blue(color) / Color.blue(-986896), 0, 0,
                0, 0, 0, (float) Color.alpha(color) / Color.alpha(-986896), 0
            };
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(tintMatrix);
            Paint p = new Paint();
            p.setColorFilter(filter);
            tintCanvas.drawBitmap(source, 0.0f, 0.0f, p);
            source.recycle();
            return tinted;
        } catch (Exception | OutOfMemoryError e) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.clear);
        }
    }

    /**
     * Tolerates null and already-recycled bitmaps, so finally blocks can call it for bitmaps that
     * may never have been created.
     */
    private static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
