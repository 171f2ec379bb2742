package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Stand-in for the photo-filter library (not served here): one step of a Filter. It reads the
 * bitmap's pixels, lets the sub-filter change each pixel's red, green and blue (0-255, clamped
 * afterwards; alpha is kept) and writes them back.
 */
public abstract class SubFilter {

    /**
     * The library's sub-filters do their pixel work in native code; here every step runs in Java,
     * one pixel at a time, through filterPixel.
     */
    public Bitmap process(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] rgb = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            rgb[0] = Color.red(color);
            rgb[1] = Color.green(color);
            rgb[2] = Color.blue(color);
            filterPixel(rgb, i % width, i / width, width, height);
            pixels[i] = Color.argb(Color.alpha(color), clamp(rgb[0]), clamp(rgb[1]), clamp(rgb[2]));
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    protected abstract void filterPixel(float[] rgb, int x, int y, int width, int height);
}
