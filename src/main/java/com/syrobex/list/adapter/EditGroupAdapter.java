package com.syrobex.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
public class EditGroupAdapter extends BaseAdapter {
    private List<EditGroupBean> groups;
    private Context context;
    private int selectedIndex = -1;

    public EditGroupAdapter(List<EditGroupBean> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EditGroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_edit_group, parent, false);
            holder = new EditGroupViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_check);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_name);
            holder.dateView = (TextView) convertView.findViewById(R.id.item_group_id);
            convertView.setTag(holder);
        } else {
            holder = (EditGroupViewHolder) convertView.getTag();
        }
        EditGroupBean group = groups.get(position);
        holder.checkBox.setChecked(group.getaBoolean());
        holder.titleView.setText(group.getTitle());
        holder.dateView.setText(group.getDate());
        convertView.setBackgroundResource(position == selectedIndex
                ? R.color.support_row_selected : R.color.support_row_normal);
        return convertView;
    }
}
