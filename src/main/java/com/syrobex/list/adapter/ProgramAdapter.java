package com.syrobex.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrobex.R;
import com.syrobex.ssstalker.live.bean.VodListOldBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the VOD list (old format): name, and the favourite and lock marks. The lists are kept
 * as given; the activity changes them in place and calls notifyDataSetChanged.
 */
public class ProgramAdapter extends BaseAdapter {
    private Context context;
    private List<VodListOldBean.JsBean.DataBean> data;
    private ArrayList<Integer> favFlags;
    private ArrayList<Integer> lockFlags;

    public ProgramAdapter(Context context, List<VodListOldBean.JsBean.DataBean> data,
                          ArrayList<Integer> favFlags, ArrayList<Integer> lockFlags) {
        this.context = context;
        this.data = data;
        this.favFlags = favFlags;
        this.lockFlags = lockFlags;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_program, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_name)).setText(data.get(position).getName());
        convertView.findViewById(R.id.item_fav).setVisibility(ChannelAdapter.flagVisibility(favFlags, position));
        convertView.findViewById(R.id.item_lock).setVisibility(ChannelAdapter.flagVisibility(lockFlags, position));
        return convertView;
    }
}
