/*
 * Shows one programme line per row and marks the archived ones with MarkedListAdapter's flag rule,
 * archiveMarks being parallel to the lines.
 */
package com.syrobex.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrobex.R;

import java.util.ArrayList;

/**
 * Rows of the EPG screen's programme list for one day: the programme line ("time  name") and a
 * mark on the programmes that can be played from the archive.
 */
public class WeekInfoAdapter extends RowsAdapter<String> {
    private ArrayList<Integer> archiveMarks;

    public WeekInfoAdapter(Context context, ArrayList<String> lines, ArrayList<Integer> archiveMarks) {
        super(context, lines, R.layout.item_week_info);
        this.archiveMarks = archiveMarks;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = row(convertView, parent);
        ((TextView) row.findViewById(R.id.item_name)).setText(data.get(position));
        // Worked: three lines with marks [1, 0] mark the first only; the third, past the end of
        // the marks, stays unmarked.
        row.findViewById(R.id.item_archive)
                .setVisibility(MarkedListAdapter.flagVisibility(archiveMarks, position));
        return row;
    }
}
