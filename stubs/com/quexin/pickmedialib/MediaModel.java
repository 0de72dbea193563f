// Stand-in for the private media picker library com.quexin.pickmedialib: one picked item.
package com.quexin.pickmedialib;

public class MediaModel {
    private final String path;

    MediaModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
