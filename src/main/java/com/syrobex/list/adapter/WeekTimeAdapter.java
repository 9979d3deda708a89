/*
 * Lists the EPG days by their f_human text. The text colour comes from each day's today flag and
 * the background from the selected index; both are set on every bind, so a recycled row carries
 * neither over.
 */
package com.syrobex.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrobex.R;
import com.syrobex.ssstalker.live.bean.WeekListBean;

import java.util.List;

/**
 * Rows of the EPG screen's day list. Today is shown in its own colour, the selected day is
 * highlighted.
 */
public class WeekTimeAdapter extends RowsAdapter<WeekListBean.JsBean> {
    /**
     * -1 highlights no day.
     */
    private int selectedIndex = -1;

    public WeekTimeAdapter(Context context, List<WeekListBean.JsBean> days) {
        super(context, days, R.layout.item_week_day);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Redraws all rows so the previous day loses its highlight.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = row(convertView, parent);
        WeekListBean.JsBean day = data.get(position);
        TextView name = (TextView) row.findViewById(R.id.item_name);
        name.setText(day.getF_human());
        // Only a today value of exactly 1 gets the today colour; getColor with a theme argument
        // needs API 23, and a null theme resolves the plain colour.
        name.setTextColor(context.getResources().getColor(day.getToday() == 1
                ? R.color.support_today : R.color.support_row_text, null));
        row.setBackgroundResource(position == selectedIndex
                ? R.color.support_row_selected : R.color.support_row_normal);
        return row;
    }
}
