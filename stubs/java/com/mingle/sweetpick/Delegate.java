// Stand-in for android-sweetsheet (com.mingle.sweetpick): what a SweetSheet shows.
package com.mingle.sweetpick;

import android.view.View;

public abstract class Delegate {
    abstract View getContentView();

    abstract int getContentHeight();
}
