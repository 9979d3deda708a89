package com.syrobex.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrobex.R;
import com.syrobex.ssstalker.live.bean.TvListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the live channel list: number, name, and the favourite and lock marks. The lists are
 * kept as given; the activity changes them in place and calls notifyDataSetChanged.
 */
public class ChannelAdapter extends BaseAdapter {
    private Context context;
    private List<TvListBean.JsBean.DataBean> data;
    private ArrayList<Integer> favFlags;
    private ArrayList<Integer> lockFlags;

    public ChannelAdapter(Context context, List<TvListBean.JsBean.DataBean> data,
                          ArrayList<Integer> favFlags, ArrayList<Integer> lockFlags) {
        this.context = context;
        this.data = data;
        this.favFlags = favFlags;
        this.lockFlags = lockFlags;
    }

    /** A flag list marks row i when it holds 1 at i; rows past its end are unmarked. */
    static int flagVisibility(List<Integer> flags, int position) {
        return position < flags.size() && flags.get(position) == 1 ? View.VISIBLE : View.INVISIBLE;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false);
        }
        TvListBean.JsBean.DataBean bean = data.get(position);
        ((TextView) convertView.findViewById(R.id.item_number)).setText(bean.getNumber());
        ((TextView) convertView.findViewById(R.id.item_name)).setText(bean.getName());
        convertView.findViewById(R.id.item_fav).setVisibility(flagVisibility(favFlags, position));
        convertView.findViewById(R.id.item_lock).setVisibility(flagVisibility(lockFlags, position));
        return convertView;
    }
}
