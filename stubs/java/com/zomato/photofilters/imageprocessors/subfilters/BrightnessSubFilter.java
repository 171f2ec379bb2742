package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Stand-in for the photo-filter library (not served here): adds the same amount to each colour.
 */
public class BrightnessSubFilter extends SubFilter {
    private final int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    protected void filterPixel(float[] rgb, int x, int y, int width, int height) {
        for (int k = 0; k < 3; k++) {
            rgb[k] += brightness;
        }
    }
}
