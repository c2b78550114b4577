package com.bribetix.scene.frame.pattern.util;

import android.graphics.Bitmap;

/**
 * Blurs bitmaps with repeated box blur passes over rows and columns, followed by a fractional-radius pass.
 */
public class ImageBlur {

    private static float radiusH = 20;

    private static float radiusV = 20;
    private static int iterations = 5;

    /**
     * Returns null if allocation or any step fails, and the input bitmap is left unchanged.
     */
    public static Bitmap blur(Bitmap image) {
        Bitmap result = null;
        try {
            int width;
            int height;
            int[] pixels;
            int[] newPixels;

            width = image.getWidth();
            height = image.getHeight();

            pixels = new int[width * height];
            newPixels = new int[width * height];

            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            image.getPixels(pixels, 0, width, 0, 0, width, height);
            // Each pass writes its output transposed, and the second pass swaps width and height.
            // So a pair blurs rows and then columns, and the result ends up in its original
            // orientation.
            for (int i = 0; i < iterations; i++) {
                boxBlurPass(pixels, newPixels, width, height, radiusH);
                boxBlurPass(newPixels, pixels, height, width, radiusV);
            }
            recursiveBlurPass(pixels, newPixels, width, height, radiusH);
            recursiveBlurPass(newPixels, pixels, height, width, radiusV);

            result.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        catch (Exception e) {}
        catch(OutOfMemoryError e) {}

        return result;
    }

    /**
     * Sliding-window box blur of radius (int) r along each row, with output transposed. pixColors
     * maps a channel sum to its average. For example, radius 20 gives div 41, and a sum of 4100
     * maps to 100.
     */
    public static void boxBlurPass (int[] pixels, int[] newPixels, int w, int h, float r) {
        int wm = w-1;
        int radius = (int) r;
        int div = radius*2+1;
        int[] pixColors;

        pixColors = new int[div*256];
        for (int i = 0; i < 256*div; i++){
            pixColors[i] = i/div;
        }
        int xyi = 0;
        for (int y = 0; y < h; y++){
            int x;
            int a = 0;
            int red = 0;
            int grn = 0;
            int blu = 0;
            for(int i = -radius; i <= radius; i++){
                // Clamping repeats the edge pixel for window positions outside the row.
                int p = pixels[xyi + clamp(i, 0,wm)];
                a += (p >> 24) & 0xFF;
                red +=  (p >> 16) & 0xFF;
                grn += (p >> 8 ) & 0xFF;
                blu +=  p & 0xFF;
            }
            int ti = y;
            for (x = 0; x < w; x++){

                // Channel sums stay within 0..255*div, which keeps the pixColors index in range.
                newPixels[ti] = pixColors[a] << 24 | pixColors[red] << 16 | pixColors[grn] << 8 | pixColors[blu];
                int p1 = pixels[xyi + clamp(x+radius+1,0,wm)];
                int p2 = pixels[xyi + clamp(x-radius,0, wm)];
                a += (((p1 >> 24) & 0xFF) - ((p2 >> 24) & 0xFF));
                red += ((((p1 & 0xFF0000) - (p2 & 0xFF0000)) >> 16));
                grn += (((p1 & 0xFF00) - (p2 & 0xFF00)) >> 8);
                blu += ((p1 & 0xFF) - (p2 & 0xFF));
                ti += h;
            }
            xyi += w;
        }
    }

    public static void recursiveBlurPass (int[] pixels, int[] newPixels, int w, int h, float r) {
        // With r = 20, frac is 0 and multiplier is 1, so this pass only copies pixels into
        // transposed order. With r = 20.5, frac is 0.5 and multiplier is 0.5.
        float frac = r- (int) r;
        float multiplier = 1/(1 +  2 * frac);
        int yi = 0;

        for (int y = 0; y < h; y++){
            int ti = y;
            for (int x = 0; x < w; x++) {
                int i = yi + x;
                int p1 = pixels[clamp(i-1, 0, w-1)];
                int p2 = pixels[i];
                int p3 = pixels[clamp(i-1, 0, w-1)];

                int a = (int) (((int) ((((p1 >> 24) & 0xFF) + ((p3 >> 24) & 0xFF)) * frac) + ((p2 >> 24) & 0xFF)) * multiplier);
                int red = (int) (((int) ((((p1 >> 16) & 0xFF) + ((p3 >> 16) & 0xFF)) * frac) + ((p2 >> 16) & 0xFF)) * multiplier);
                int grn = (int) (((int) ((((p1 >> 8) & 0xFF) + ((p3 >> 8) & 0xFF)) * frac) + ((p2 >> 8) & 0xFF)) * multiplier);
                int blu = (int) (((int) (((p3 & 0xFF) + (p1 & 0xFF)) * frac) + (p2 & 0xFF)) * multiplier);

                newPixels[ti] = blu | a << 24 | red << 16 | grn << 8;
                ti += h;
            }
            yi += w;
        }
    }

    /**
     * Limits x to the range a..b, which assumes a <= b.
     */
    public static int clamp(int x, int a, int b) {
        return (x < a) ? a : (x > b) ? b : x;
    }

}
