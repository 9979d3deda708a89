package com.syrobex.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrobex.R;

import java.util.ArrayList;

/**
 * Rows of a plain list of texts (the audio and subtitle tracks). The list is kept as given: the
 * activity fills it after building the adapter.
 */
public class StringListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> items;

    public StringListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_string, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_name)).setText(items.get(position));
        return convertView;
    }
}
