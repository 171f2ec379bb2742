/*
 * Callback interface reporting which Filter the user picked from a thumbnail.
 */
package com.sellalin.TubanPhotoEditor.ImageProcessor;

import com.zomato.photofilters.imageprocessors.Filter;

public interface ThumbnailCallback {
    public void onThumbnailClick(Filter filter);
}
