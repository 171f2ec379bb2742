/*
 * Holds one static, shared list of effect items that the caller fills with clearThumbs and
 * addThumb. processThumbs then replaces each item's image with a filtered preview and returns the
 * items.
 */
package com.sellalin.TubanPhotoEditor.ImageProcessor;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the effect strip's items and turns each into a small preview of its filter.
 */
public class ThumbnailsManager {
    private static final int THUMB_WIDTH = 120;
    /**
     * Static, so the list outlives any one screen. Without clearThumbs, a second fill would append
     * to the first.
     */
    private static List<ThumbnailItem> filterThumbs = new ArrayList<>();

    public static void clearThumbs() {
        filterThumbs = new ArrayList<>();
    }

    public static void addThumb(ThumbnailItem thumbnailItem) {
        filterThumbs.add(thumbnailItem);
    }

    /**
     * The items may share one bitmap, so each gets its own scaled-down copy, and only that copy
     * is filtered.
     */
    public static List<ThumbnailItem> processThumbs(Context context) {
        for (ThumbnailItem thumb : filterThumbs) {
            // The height keeps the aspect ratio at a width of 120: 200x150 gives 150*120/200 = 90.
            // Math.max keeps a very wide image from giving height 0, which createScaledBitmap
            // rejects.
            int height = Math.max(1, thumb.image.getHeight() * THUMB_WIDTH / thumb.image.getWidth());
            // createScaledBitmap may return its source when the sizes already match. The mutable
            // copy makes sure the filter writes only into this item's own pixels.
            Bitmap small = Bitmap.createScaledBitmap(thumb.image, THUMB_WIDTH, height, false)
                    .copy(Bitmap.Config.ARGB_8888, true);
            thumb.image = thumb.filter.processFilter(small);
        }
        // A copy of the list is returned, so later adds or clears do not change what the caller
        // holds.
        return new ArrayList<>(filterThumbs);
    }
}
