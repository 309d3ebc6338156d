// Stand-in for android-sweetsheet (com.mingle.sweetpick): how the sheet's background looks.
package com.mingle.sweetpick;

import android.view.View;

public interface Effect {
    void apply(View background);
}
