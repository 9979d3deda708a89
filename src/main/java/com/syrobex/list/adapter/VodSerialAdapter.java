/*
 * Names each series entry for MarkedListAdapter, which builds and marks the rows; one bean type
 * serves series, seasons and episodes, so the same adapter shows every level.
 */
package com.syrobex.list.adapter;

import android.content.Context;

import com.syrobex.R;
import com.syrobex.ssstalker.live.bean.VodSerialListBean;

import java.util.ArrayList;
import java.util.List;

/** Rows of the series list (series, seasons or episodes). */
public class VodSerialAdapter extends MarkedListAdapter<VodSerialListBean.JsBean.DataBean> {

    public VodSerialAdapter(Context context, List<VodSerialListBean.JsBean.DataBean> data,
                            ArrayList<Integer> favFlags, ArrayList<Integer> lockFlags) {
        // Same row layout as ProgramAdapter.
        super(context, data, favFlags, lockFlags, R.layout.item_program);
    }

    @Override
    String nameOf(VodSerialListBean.JsBean.DataBean item) {
        return item.getName();
    }
}
