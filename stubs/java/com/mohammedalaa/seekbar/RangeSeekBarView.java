// Replacement for the RangeSeekBar library, which no registry here serves: called members only.
// A SeekBar whose range is set in the layout (android:max).
package com.mohammedalaa.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class RangeSeekBarView extends SeekBar {
    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentValue(int value) {
        setProgress(value);
    }

    public void setOnRangeSeekBarViewChangeListener(OnRangeSeekBarChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(RangeSeekBarView.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(RangeSeekBarView.this, getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(RangeSeekBarView.this, getProgress());
            }
        });
    }
}
