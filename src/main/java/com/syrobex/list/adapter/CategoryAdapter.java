/*
 * Shows the titles of the channel screen's category list, with one row highlighted by index.
 * items() reads LiveChannelActivity.cateList on every call, so the count, the items and the rows
 * follow the list held there at that moment, not a copy taken at construction.
 */
package com.syrobex.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrobex.R;
import com.syrobex.ssstalker.live.activity.LiveChannelActivity;
import com.syrobex.ssstalker.live.bean.CateListBean;

import java.util.List;

/**
 * Rows of the category list, read from the categories the channel screen holds
 * (LiveChannelActivity.cateList). The selected category is highlighted.
 */
public class CategoryAdapter extends RowsAdapter<CateListBean.JsBean> {
    /**
     * -1 highlights no row.
     */
    private int selectedIndex = -1;

    public CategoryAdapter(Context context) {
        // No list is stored: data stays null, so every access must go through items() and never
        // through data.
        super(context, null, R.layout.item_category);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Redraws all rows so the previous selection loses its highlight.
        notifyDataSetChanged();
    }

    // Read at each call: the channel screen replaces its list when it loads another.
    @Override
    List<CateListBean.JsBean> items() {
        return LiveChannelActivity.cateList.getJs();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = row(convertView, parent);
        ((TextView) row.findViewById(R.id.item_name)).setText(items().get(position).getTitle());
        // Set on every bind, both ways, so a recycled row does not keep another row's highlight.
        row.setBackgroundResource(position == selectedIndex
                ? R.color.support_row_selected : R.color.support_row_normal);
        return row;
    }
}
