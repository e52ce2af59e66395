/*
 * Stand-in for PhotoSelector's PhotoModel (com.photoselector, a source module never published):
 * one picked photo, returned in the "photos" list extra.
 */
package com.photoselector.model;

import java.io.Serializable;

/**
 * A photo by the path of its file.
 */
public class PhotoModel implements Serializable {

    private String originalPath;

    public PhotoModel(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
