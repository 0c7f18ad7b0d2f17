// Stands in for SwipeLayout's ArraySwipeAdapter (com.daimajia.swipe.adapters): an ArrayAdapter
// whose rows hold a SwipeLayout; rows come (back) closed, and in Single mode opening one closes
// the one open before.
package com.daimajia.swipe.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.List;

public abstract class ArraySwipeAdapter<T> extends ArrayAdapter<T> {

    private Attributes.Mode mode = Attributes.Mode.Single;
    private SwipeLayout openLayout;

    public ArraySwipeAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public ArraySwipeAdapter(Context context, int resource, int textViewResourceId, T[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    /** The id of the row's SwipeLayout. */
    public abstract int getSwipeLayoutResourceId(int position);

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        SwipeLayout swipe = view.findViewById(getSwipeLayoutResourceId(position));
        // Rows always come back closed; the library reopens rows that were open at that position.
        swipe.close();
        swipe.setOnOpenListener(layout -> {
            if (mode == Attributes.Mode.Single && openLayout != null && openLayout != layout) {
                openLayout.close();
            }
            openLayout = layout;
        });
        return view;
    }
}
