// Stand-in for the private media picker library com.quexin.pickmedialib: what to pick.
package com.quexin.pickmedialib;

public class PickerMediaParameter {
    boolean imagesOnly;
    int max = 1;

    public void picture() {
        imagesOnly = true;
    }

    public void onlyImage() {
        imagesOnly = true;
    }

    public void max(int max) {
        this.max = max;
    }
}
