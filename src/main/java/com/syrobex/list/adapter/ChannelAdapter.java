/*
 * Fills live channel rows: MarkedListAdapter writes the name and the favourite and lock marks,
 * then this class adds the channel number to the same row.
 */
package com.syrobex.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrobex.R;
import com.syrobex.ssstalker.live.bean.TvListBean;

import java.util.ArrayList;
import java.util.List;

/** Rows of the live channel list, with the channel's number before its name. */
public class ChannelAdapter extends MarkedListAdapter<TvListBean.JsBean.DataBean> {

    public ChannelAdapter(Context context, List<TvListBean.JsBean.DataBean> data,
                          ArrayList<Integer> favFlags, ArrayList<Integer> lockFlags) {
        // favFlags and lockFlags are indexed like data: entry i marks data.get(i).
        super(context, data, favFlags, lockFlags, R.layout.item_channel);
    }

    @Override
    String nameOf(TvListBean.JsBean.DataBean item) {
        return item.getName();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base call comes first because it supplies the row, recycled or inflated, that the
        // number is written into.
        View row = super.getView(position, convertView, parent);
        ((TextView) row.findViewById(R.id.item_number)).setText(data.get(position).getNumber());
        return row;
    }
}
