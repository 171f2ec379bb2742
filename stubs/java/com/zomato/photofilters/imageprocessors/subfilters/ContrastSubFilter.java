package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Stand-in for the photo-filter library (not served here): moves each colour away from (above
 * 1) or towards (below 1) the middle grey.
 */
public class ContrastSubFilter extends SubFilter {
    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected void filterPixel(float[] rgb, int x, int y, int width, int height) {
        for (int k = 0; k < 3; k++) {
            rgb[k] = (rgb[k] - 128) * contrast + 128;
        }
    }
}
