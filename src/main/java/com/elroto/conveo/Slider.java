package com.elroto.conveo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The answer/decline slider of CallActivity: a SeekBar from 0 to 100 whose thumb starts at 50.
 */
public class Slider extends SeekBar {

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
