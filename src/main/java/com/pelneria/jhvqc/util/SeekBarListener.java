/*
 * Lets an anonymous listener react to a single SeekBar event, and ignores the callbacks it does
 * not override.
 */
package com.pelneria.jhvqc.util;

import android.widget.SeekBar;

/**
 * A SeekBar listener whose methods do nothing, for listeners that need only one of them.
 */
public abstract class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Progress changes are dropped unless overridden, whether the user or code made them.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
