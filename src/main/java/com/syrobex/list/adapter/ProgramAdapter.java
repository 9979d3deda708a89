/*
 * Names each old-format VOD entry for MarkedListAdapter, which builds, marks and recycles the
 * rows.
 */
package com.syrobex.list.adapter;

import android.content.Context;

import com.syrobex.R;
import com.syrobex.ssstalker.live.bean.VodListOldBean;

import java.util.ArrayList;
import java.util.List;

/** Rows of the VOD list (old format). */
public class ProgramAdapter extends MarkedListAdapter<VodListOldBean.JsBean.DataBean> {

    public ProgramAdapter(Context context, List<VodListOldBean.JsBean.DataBean> data,
                          ArrayList<Integer> favFlags, ArrayList<Integer> lockFlags) {
        // Uses the same row layout as VodSerialAdapter, so both lists look alike.
        super(context, data, favFlags, lockFlags, R.layout.item_program);
    }

    @Override
    String nameOf(VodListOldBean.JsBean.DataBean item) {
        return item.getName();
    }
}
