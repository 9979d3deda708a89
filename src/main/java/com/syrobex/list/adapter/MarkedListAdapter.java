package com.syrobex.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrobex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a list of the program list (channels, films, series): the name, and the favourite and
 * lock marks. The lists are kept as given; the activity changes them in place and calls
 * notifyDataSetChanged.
 */
abstract class MarkedListAdapter<T> extends BaseAdapter {
    private final Context context;
    final List<T> data;
    private final ArrayList<Integer> favFlags;
    private final ArrayList<Integer> lockFlags;
    private final int layout;

    MarkedListAdapter(Context context, List<T> data, ArrayList<Integer> favFlags,
                      ArrayList<Integer> lockFlags, int layout) {
        this.context = context;
        this.data = data;
        this.favFlags = favFlags;
        this.lockFlags = lockFlags;
        this.layout = layout;
    }

    abstract String nameOf(T item);

    /** A flag list marks row i when it holds 1 at i; rows past its end are unmarked. */
    static int flagVisibility(List<Integer> flags, int position) {
        return position < flags.size() && flags.get(position) == 1 ? View.VISIBLE : View.INVISIBLE;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_name)).setText(nameOf(data.get(position)));
        convertView.findViewById(R.id.item_fav).setVisibility(flagVisibility(favFlags, position));
        convertView.findViewById(R.id.item_lock).setVisibility(flagVisibility(lockFlags, position));
        return convertView;
    }
}
