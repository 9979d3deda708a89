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
 * Rows of the EPG screen's programme list for one day: the programme line ("time  name") and a
 * mark on the programmes that can be played from the archive.
 */
public class WeekInfoAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> lines;
    private ArrayList<Integer> archiveMarks;

    public WeekInfoAdapter(Context context, ArrayList<String> lines, ArrayList<Integer> archiveMarks) {
        this.context = context;
        this.lines = lines;
        this.archiveMarks = archiveMarks;
    }

    @Override
    public int getCount() {
        return lines.size();
    }

    @Override
    public Object getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_week_info, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_name)).setText(lines.get(position));
        convertView.findViewById(R.id.item_archive)
                .setVisibility(MarkedListAdapter.flagVisibility(archiveMarks, position));
        return convertView;
    }
}
