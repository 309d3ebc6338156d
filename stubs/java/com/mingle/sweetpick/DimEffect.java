// Stand-in for android-sweetsheet (com.mingle.sweetpick): dims what lies behind the sheet.
package com.mingle.sweetpick;

import android.graphics.Color;
import android.view.View;

public class DimEffect implements Effect {
    private final float value;

    /** value: 0 (clear) to 1 (black). */
    public DimEffect(float value) {
        this.value = value;
    }

    @Override
    public void apply(View background) {
        background.setBackgroundColor(Color.argb(Math.round(value * 255), 0, 0, 0));
    }
}
