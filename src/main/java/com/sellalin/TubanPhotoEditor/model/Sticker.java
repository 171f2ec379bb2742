/*
 * Plain data holder with a single field: image is null until setImage is called.
 */
package com.sellalin.TubanPhotoEditor.model;

/**
 * One sticker of the sticker grid, known by its image URL.
 */
public class Sticker {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
