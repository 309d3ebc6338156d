/*
 * A ListView that measures itself at the full height of all its rows instead of its parent's
 * height limit, keeping the width spec it was given.
 */
package tw.com.rallenia.kchfbpad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Measure with a very large height limit so every item is laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        // The value is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits; 536870911 fits in the size part.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }



}
