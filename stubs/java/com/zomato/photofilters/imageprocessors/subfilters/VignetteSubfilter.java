package com.zomato.photofilters.imageprocessors.subfilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Stand-in for the photo-filter library (not served here): darkens the image towards its
 * corners. alpha (0-255) is how dark the corners get; the centre stays as it is.
 */
public class VignetteSubfilter extends SubFilter {
    private final int alpha;

    /**
     * The context is ignored here, whereas the library uses it to load a vignette image and draws
     * that image at this alpha.
     */
    public VignetteSubfilter(Context context, int alpha) {
        this.alpha = alpha;
    }

    @Override
    protected void filterPixel(float[] rgb, int x, int y, int width, int height) {
        float dx = (x + 0.5f) / width - 0.5f;
        float dy = (y + 0.5f) / height - 0.5f;
        float keep = 1 - alpha / 255f * (dx * dx + dy * dy) * 2;
        for (int k = 0; k < 3; k++) {
            rgb[k] *= keep;
        }
    }
}
