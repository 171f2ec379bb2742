package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Stand-in for the photo-filter library (not served here): tints the image by adding depth
 * times each colour's share (0-1) to that colour.
 */
public class ColorOverlaySubFilter extends SubFilter {
    private final int depth;
    private final float[] shares;

    public ColorOverlaySubFilter(int depth, float red, float green, float blue) {
        this.depth = depth;
        this.shares = new float[]{red, green, blue};
    }

    @Override
    protected void filterPixel(float[] rgb, int x, int y, int width, int height) {
        for (int k = 0; k < 3; k++) {
            rgb[k] += depth * shares[k];
        }
    }
}
