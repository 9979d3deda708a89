package com.syrobex.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrobex.R;
import com.syrobex.ssstalker.live.bean.WeekListBean;

import java.util.List;

/**
 * Rows of the EPG screen's day list. Today is shown in its own colour, the selected day is
 * highlighted.
 */
public class WeekTimeAdapter extends BaseAdapter {
    private Context context;
    private List<WeekListBean.JsBean> days;
    private int selectedIndex = -1;

    public WeekTimeAdapter(Context context, List<WeekListBean.JsBean> days) {
        this.context = context;
        this.days = days;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_week_day, parent, false);
        }
        WeekListBean.JsBean day = days.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.item_name);
        name.setText(day.getF_human());
        name.setTextColor(context.getResources().getColor(day.getToday() == 1
                ? R.color.support_today : R.color.support_row_text, null));
        convertView.setBackgroundResource(position == selectedIndex
                ? R.color.support_row_selected : R.color.support_row_normal);
        return convertView;
    }
}
