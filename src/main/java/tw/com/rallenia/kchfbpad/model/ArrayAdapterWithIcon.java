/*
 * Turns parallel lists of labels and drawable resource IDs into rows of the platform select-dialog
 * item layout, with each row's icon drawn at the start of its text. All three constructors give
 * the labels to the superclass and keep the icons in images. getView then pairs a label and an
 * icon by position, so images needs an entry for every label position.
 */
package tw.com.rallenia.kchfbpad.model;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArrayAdapterWithIcon extends ArrayAdapter<String> {
    /**
     * Drawable resource IDs, indexed by the same position as the labels.
     */
    private List<Integer> images;

    public ArrayAdapterWithIcon(Context context, List<String> items, List<Integer> images) {
        super(context, android.R.layout.select_dialog_item, items);
        this.images = images;
    }

    public ArrayAdapterWithIcon(Context context, String[] labels, Integer[] images) {
        super(context, android.R.layout.select_dialog_item, labels);
        this.images = Arrays.asList(images);
    }

    public ArrayAdapterWithIcon(Context context, int labelResourceId, int iconResourceId) {
        super(context, android.R.layout.select_dialog_item, context.getResources().getStringArray(labelResourceId));
        // Each entry of the typed array is read as a resource ID, with -1 for an entry that is not
        // a resource reference.
        final TypedArray imgs = context.getResources().obtainTypedArray(iconResourceId);
        images = new ArrayList<Integer>() {
            {
                for (int i = 0; i < imgs.length(); i++)
                    add(imgs.getResourceId(i, -1));
            }
        };
        // The TypedArray is recycled only after every ID has been copied into the list, because it
        // must not be read after recycling.
        imgs.recycle();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView textView = view.findViewById(android.R.id.text1);
        // On API 17 and later the relative call puts the icon on the start side, which is the
        // right side in right-to-left layouts; older versions always put it on the left.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(images.get(position), 0, 0, 0);
        else
            textView.setCompoundDrawablesWithIntrinsicBounds(images.get(position), 0, 0, 0);
        // Converts 12dp to pixels for the current screen density, so at density 2.0 the gap is
        // 24px.
        textView.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, this.getContext().getResources().getDisplayMetrics()));
        return view;
    }
}
