/*
 * Gives the channel, film and series adapters one getView: a subclass supplies only the item's
 * name, and two flag lists parallel to data decide whether the favourite and lock icons show.
 * flagVisibility is package-visible so that other adapters, such as the EPG programme list with
 * its archive marks, apply the same rule.
 */
package com.syrobex.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrobex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a list of the program list (channels, films, series): the name, and the favourite and
 * lock marks. The lists are kept as given; the activity changes them in place and calls
 * notifyDataSetChanged.
 */
abstract class MarkedListAdapter<T> extends RowsAdapter<T> {
    private final ArrayList<Integer> favFlags;
    private final ArrayList<Integer> lockFlags;

    MarkedListAdapter(Context context, List<T> data, ArrayList<Integer> favFlags,
                      ArrayList<Integer> lockFlags, int layout) {
        super(context, data, layout);
        this.favFlags = favFlags;
        this.lockFlags = lockFlags;
    }

    abstract String nameOf(T item);

    /** A flag list marks row i when it holds 1 at i; rows past its end are unmarked. */
    static int flagVisibility(List<Integer> flags, int position) {
        // Worked: flags [0, 1] marks row 1 only, and row 2, past the end, is unmarked rather than
        // throwing. INVISIBLE, unlike GONE, keeps the icon's space so names stay aligned.
        return position < flags.size() && flags.get(position) == 1 ? View.VISIBLE : View.INVISIBLE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = row(convertView, parent);
        ((TextView) row.findViewById(R.id.item_name)).setText(nameOf(data.get(position)));
        // Set on every bind, both ways, so a recycled row does not keep the previous item's marks.
        row.findViewById(R.id.item_fav).setVisibility(flagVisibility(favFlags, position));
        row.findViewById(R.id.item_lock).setVisibility(flagVisibility(lockFlags, position));
        return row;
    }
}
