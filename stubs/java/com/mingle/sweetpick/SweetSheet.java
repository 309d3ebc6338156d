// Stand-in for android-sweetsheet (com.mingle.sweetpick): a bottom sheet laid over a RelativeLayout.
package com.mingle.sweetpick;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/** show() adds a background and the delegate's view to the parent; dismiss() removes them. */
public class SweetSheet {
    private final RelativeLayout parent;
    private final View background;
    private Delegate delegate;
    private boolean backgroundClickEnable = true;
    private OnMenuItemClickListener onMenuItemClickListener;

    public SweetSheet(RelativeLayout parent) {
        this.parent = parent;
        background = new View(parent.getContext());
        background.setOnClickListener(v -> {
            if (backgroundClickEnable) {
                dismiss();
            }
        });
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setBackgroundEffect(Effect effect) {
        effect.apply(background);
    }

    public void setBackgroundClickEnable(boolean enable) {
        backgroundClickEnable = enable;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    public void show() {
        View content = delegate.getContentView();
        if (content.getParent() != null) {
            return;
        }
        parent.addView(background, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int height = delegate.getContentHeight();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parent.addView(content, params);
    }

    public void dismiss() {
        parent.removeView(delegate.getContentView());
        parent.removeView(background);
    }

    public interface OnMenuItemClickListener {
        boolean onItemClick(int position, MenuEntity menuEntity);
    }
}
