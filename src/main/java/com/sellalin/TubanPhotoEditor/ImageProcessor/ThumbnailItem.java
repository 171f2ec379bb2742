/*
 * Pairs a thumbnail Bitmap with its Filter; a new item has no image and a default Filter.
 */
package com.sellalin.TubanPhotoEditor.ImageProcessor;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem
{
    public Bitmap image;
    public Filter filter;

    public ThumbnailItem()
    {
        image = null;
        filter = new Filter();
    }
}
