/*
 * Caches the three views of one group editor row so that EditGroupAdapter looks them up only once
 * per inflated row.
 */
package com.syrobex.list.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * The views of one group editor row, kept as the row's tag: the shown/hidden check box, the
 * category title and the category id ("*" for the row of all categories).
 */
public class EditGroupViewHolder {
    public CheckBox checkBox;
    public TextView titleView;
    public TextView dateView;
}
