package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the sticker view library (not served here): the sticker type of editable text.
 * The editor only tells it apart from other stickers; its text comes drawn in the drawable.
 */
public class TextSticker extends DrawableSticker {

    /**
     * The library's TextSticker is built from a Context and lays out and draws its own text
     * through setText.
     */
    public TextSticker(Drawable drawable) {
        super(drawable);
    }
}
