/*
 * Builds each named effect by stacking brightness, contrast, saturation and colour-overlay steps
 * of the photofilters library into one Filter. Every getter returns a new Filter, so no two
 * callers share one instance.
 */
package com.sellalin.TubanPhotoEditor.ImageProcessor;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

/**
 * The named effects of the editor's effect strip, each a new Filter made of sub-filters.
 */
public class FiltersCollection {

    /**
     * Sub-filters are added in argument order, which is the order the filter applies them in. With
     * no arguments, the result is an empty Filter.
     */
    private static Filter filterOf(SubFilter... subFilters) {
        Filter filter = new Filter();
        for (SubFilter subFilter : subFilters) {
            filter.addSubFilter(subFilter);
        }
        return filter;
    }

    /** Bright, crisp and a little cool. */
    public static Filter getStarLitFilter() {
        // ContrastSubFilter 1.0 leaves contrast as it is, so 1.2 raises it. BrightnessSubFilter
        // adds its value to each channel, so 25 lightens and -45 darkens.
        return filterOf(new ContrastSubFilter(1.2f), new BrightnessSubFilter(25),
                new ColorOverlaySubFilter(15, 0.2f, 0.4f, 1.0f));
    }

    /** Washed-out blue. */
    public static Filter getBlueMessFilter() {
        // SaturationSubfilter scales colour strength: 0 gives grey, 1 leaves the colour as it is,
        // and values above 1 strengthen it.
        return filterOf(new SaturationSubfilter(0.7f), new ColorOverlaySubFilter(60, 0.1f, 0.3f, 1.0f));
    }

    /** Strong, vivid colours. */
    public static Filter getAweStruckVibeFilter() {
        return filterOf(new SaturationSubfilter(1.7f), new ContrastSubFilter(1.3f));
    }

    /** Lime-green tint. */
    public static Filter getLimeStutterFilter() {
        return filterOf(new ColorOverlaySubFilter(50, 0.5f, 1.0f, 0.1f), new BrightnessSubFilter(10));
    }

    /** Dark, muted and bluish. */
    public static Filter getNightWhisperFilter() {
        return filterOf(new BrightnessSubFilter(-45), new SaturationSubfilter(0.6f),
                new ColorOverlaySubFilter(30, 0.3f, 0.2f, 0.8f));
    }

    /** Black and white. */
    public static Filter getSaturationSubFilter1() {
        // Saturation 0 makes red, green and blue equal in every pixel; the thumbnail test checks
        // this.
        return filterOf(new SaturationSubfilter(0f));
    }

    public static Filter getSaturationSubFilter2() {
        // Saturation 0.5 halves the colour strength, so this is a muted but not grey look.
        return filterOf(new SaturationSubfilter(0.5f));
    }

    public static Filter getSaturationSubFilter3() {
        // Saturation 1.5, 2.0 and 3.0 give three steps of increasingly vivid colour.
        return filterOf(new SaturationSubfilter(1.5f));
    }

    public static Filter getSaturationSubFilter4() {
        return filterOf(new SaturationSubfilter(2.0f));
    }

    public static Filter getSaturationSubFilter5() {
        return filterOf(new SaturationSubfilter(3.0f));
    }

    /** Red tint. */
    public static Filter getColorOverlaySubfilter1() {
        // ColorOverlaySubFilter takes a depth followed by red, green and blue weights. Here red is
        // weighted 1.0 against 0.1 for the others, at depth 70.
        return filterOf(new ColorOverlaySubFilter(70, 1.0f, 0.1f, 0.1f));
    }

    /** Green tint. */
    public static Filter getColorOverlaySubfilter2() {
        return filterOf(new ColorOverlaySubFilter(70, 0.1f, 1.0f, 0.1f));
    }

    /** Warm sepia tint. */
    public static Filter getColorOverlaySubfilter3() {
        // Order matters here: desaturating first leaves a grey image that the overlay then tints
        // evenly. The other way round, the desaturation would erase the tint.
        return filterOf(new SaturationSubfilter(0f), new ColorOverlaySubFilter(60, 0.9f, 0.6f, 0.2f));
    }
}
