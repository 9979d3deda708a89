/*
 * Shows each string of the caller's list as one row; since the list is not copied, strings added
 * after construction appear once the activity calls notifyDataSetChanged.
 */
package com.syrobex.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrobex.R;

import java.util.ArrayList;

/**
 * Rows of a plain list of texts (the audio and subtitle tracks). The list is kept as given: the
 * activity fills it after building the adapter.
 */
public class StringListAdapter extends RowsAdapter<String> {

    public StringListAdapter(Context context, ArrayList<String> items) {
        // The list must not be null: getCount reads its size.
        super(context, items, R.layout.item_string);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = row(convertView, parent);
        ((TextView) row.findViewById(R.id.item_name)).setText(data.get(position));
        return row;
    }
}
