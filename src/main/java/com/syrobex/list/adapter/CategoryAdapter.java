package com.syrobex.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrobex.R;
import com.syrobex.ssstalker.live.activity.LiveChannelActivity;

/**
 * Rows of the category list, read from the categories the channel screen holds
 * (LiveChannelActivity.cateList). The selected category is highlighted.
 */
public class CategoryAdapter extends BaseAdapter {
    private Context context;
    private int selectedIndex = -1;

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return LiveChannelActivity.cateList.getJs().size();
    }

    @Override
    public Object getItem(int position) {
        return LiveChannelActivity.cateList.getJs().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_name))
                .setText(LiveChannelActivity.cateList.getJs().get(position).getTitle());
        convertView.setBackgroundResource(position == selectedIndex
                ? R.color.support_row_selected : R.color.support_row_normal);
        return convertView;
    }
}
