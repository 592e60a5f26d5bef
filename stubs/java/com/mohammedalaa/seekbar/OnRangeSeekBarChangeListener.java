// Replacement for the RangeSeekBar library, which no registry here serves: called members only.
package com.mohammedalaa.seekbar;

public interface OnRangeSeekBarChangeListener {
    void onProgressChanged(RangeSeekBarView seekBar, int progress, boolean fromUser);

    void onStartTrackingTouch(RangeSeekBarView seekBar, int progress);

    void onStopTrackingTouch(RangeSeekBarView seekBar, int progress);
}
