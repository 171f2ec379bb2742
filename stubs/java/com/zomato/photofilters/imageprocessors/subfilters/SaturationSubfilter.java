package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Stand-in for the photo-filter library (not served here): 0 turns the image grey, 1 keeps it,
 * more than 1 makes its colours stronger.
 */
public class SaturationSubfilter extends SubFilter {
    private final float level;

    public SaturationSubfilter(float level) {
        this.level = level;
    }

    @Override
    protected void filterPixel(float[] rgb, int x, int y, int width, int height) {
        float grey = 0.299f * rgb[0] + 0.587f * rgb[1] + 0.114f * rgb[2];
        for (int k = 0; k < 3; k++) {
            rgb[k] = grey + (rgb[k] - grey) * level;
        }
    }
}
