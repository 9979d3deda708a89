/*
 * Binds the channels of the EPG screen's current page to rows, number and name, reading the
 * caller's list at each bind so in-place changes show after notifyDataSetChanged.
 */
package com.syrobex.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrobex.R;
import com.syrobex.ssstalker.live.bean.TvListBean;

import java.util.List;

/**
 * Rows of the EPG screen's channel list: number and name of each channel on the current page.
 */
public class EpgDailyAdapter extends RowsAdapter<TvListBean.JsBean.DataBean> {

    public EpgDailyAdapter(Context context, List<TvListBean.JsBean.DataBean> data) {
        super(context, data, R.layout.item_epg_channel);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = row(convertView, parent);
        // The views are looked up on every bind; there is no holder cache here.
        TvListBean.JsBean.DataBean bean = data.get(position);
        ((TextView) row.findViewById(R.id.item_number)).setText(bean.getNumber());
        ((TextView) row.findViewById(R.id.item_name)).setText(bean.getName());
        return row;
    }
}
