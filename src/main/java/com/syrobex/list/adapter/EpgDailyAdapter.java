package com.syrobex.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrobex.R;
import com.syrobex.ssstalker.live.bean.TvListBean;

import java.util.List;

/**
 * Rows of the EPG screen's channel list: number and name of each channel on the current page.
 */
public class EpgDailyAdapter extends BaseAdapter {
    private Context context;
    private List<TvListBean.JsBean.DataBean> data;

    public EpgDailyAdapter(Context context, List<TvListBean.JsBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_epg_channel, parent, false);
        }
        TvListBean.JsBean.DataBean bean = data.get(position);
        ((TextView) convertView.findViewById(R.id.item_number)).setText(bean.getNumber());
        ((TextView) convertView.findViewById(R.id.item_name)).setText(bean.getName());
        return convertView;
    }
}
