/*
 * Binds each EditGroupBean to a group editor row: its flag to the check box, plus its title and
 * its id text, with one row highlighted by index. The row's views are looked up once per inflated
 * row and cached in an EditGroupViewHolder tag, so recycled rows skip the lookups.
 */
package com.syrobex.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syrobex.R;
import com.syrobex.ssstalker.live.bean.EditGroupBean;

import java.util.List;

/**
 * Rows of the group editor: a check box (group shown) and the category title, with the category
 * id kept in the row's EditGroupViewHolder. The list is kept as given; the activity reorders it in
 * place and calls notifyDataSetChanged. The selected row is highlighted.
 */
public class EditGroupAdapter extends RowsAdapter<EditGroupBean> {
    private int selectedIndex = -1;

    public EditGroupAdapter(List<EditGroupBean> groups, Context context) {
        super(context, groups, R.layout.item_edit_group);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = row(convertView, parent);
        // A recycled row already carries its holder; only a freshly inflated one has no tag yet.
        EditGroupViewHolder holder = (EditGroupViewHolder) row.getTag();
        if (holder == null) {
            holder = new EditGroupViewHolder();
            holder.checkBox = (CheckBox) row.findViewById(R.id.item_check);
            holder.titleView = (TextView) row.findViewById(R.id.item_name);
            holder.dateView = (TextView) row.findViewById(R.id.item_group_id);
            row.setTag(holder);
        }
        EditGroupBean group = data.get(position);
        // Every view is reset on each bind, since a recycled row still shows the previous group's
        // state.
        holder.checkBox.setChecked(group.getaBoolean());
        holder.titleView.setText(group.getTitle());
        holder.dateView.setText(group.getDate());
        // Compares positions only, so after the activity reorders the list the highlight stays on
        // the index, not on the group, until setSelectedIndex is called again.
        row.setBackgroundResource(position == selectedIndex
                ? R.color.support_row_selected : R.color.support_row_normal);
        return row;
    }
}
