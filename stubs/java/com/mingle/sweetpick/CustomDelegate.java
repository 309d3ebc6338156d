// Stand-in for android-sweetsheet (com.mingle.sweetpick): a sheet showing the caller's own view.
package com.mingle.sweetpick;

import android.view.View;

public class CustomDelegate extends Delegate {
    private View customView;
    private int contentHeight;

    /** The sheet appears at once: dragging and the animation type are not simulated. */
    public CustomDelegate(boolean dragEnable, AnimationType animationType) {
    }

    public void setContentHeight(int height) {
        contentHeight = height;
    }

    public void setCustomView(View view) {
        customView = view;
    }

    @Override
    View getContentView() {
        return customView;
    }

    @Override
    int getContentHeight() {
        return contentHeight;
    }

    public enum AnimationType {
        DuangLayoutAnimation
    }
}
