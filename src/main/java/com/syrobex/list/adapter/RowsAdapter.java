/*
 * Gives BaseAdapter its count, items and ids from one list reached through items(), and inflates
 * the row layout; subclasses only bind a row in getView. Overriding items() swaps the source of
 * the count and the items together, as CategoryAdapter does.
 */
package com.syrobex.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * What the list adapters share: the rows of one list, each made from one layout. The list is kept
 * as given; the activity changes it in place and calls notifyDataSetChanged.
 */
abstract class RowsAdapter<T> extends BaseAdapter {
    final Context context;
    final List<T> data;
    private final int layout;

    RowsAdapter(Context context, List<T> data, int layout) {
        this.context = context;
        this.data = data;
        this.layout = layout;
    }

    /** The list the rows show. */
    List<T> items() {
        return data;
    }

    @Override
    public int getCount() {
        return items().size();
    }

    @Override
    public Object getItem(int position) {
        return items().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids do not stay with an item when the list is reordered.
        return position;
    }

    /** The row view to fill: the recycled one, or a new one of the layout. */
    View row(View convertView, ViewGroup parent) {
        // attachToRoot is false because the list view adds the row itself; parent still supplies
        // the layout params.
        return convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
    }
}
