// Stand-in for the private media picker library com.quexin.pickmedialib: the picked items.
package com.quexin.pickmedialib;

import java.util.List;

public class PickerMediaResult {
    private final List<MediaModel> data;

    PickerMediaResult(List<MediaModel> data) {
        this.data = data;
    }

    public boolean isPicked() {
        return !data.isEmpty();
    }

    public List<MediaModel> getData() {
        return data;
    }

    public List<MediaModel> getResultData() {
        return data;
    }
}
