/*
 * Extends File with a favorite flag that starts false and appears in toString.
 */
package com.tools.screenshot.domainmodel;

import java.io.File;

public class Image extends File {
    private Boolean favorite = false;

    public Image(File dir, String name) {
        super(dir, name);
    }

    public Image(String path) {
        super(path);
    }

    /**
     * Goes through the absolute path, so an Image made from a relative File always has an absolute
     * path.
     */
    public Image(File file) {
        this(file.getAbsolutePath());
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.favorite = isFavorite;
    }

    @Override
    public String toString() {
        return String.format("Image=[file=%s fav=%b]", getAbsolutePath(), favorite);
    }
}
