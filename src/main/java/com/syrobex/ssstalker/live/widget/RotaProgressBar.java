/*
 * RotaProgressBar turns indeterminate mode on in the constructor used when a layout is inflated,
 * so it spins whatever the layout attributes say.
 */
package com.syrobex.ssstalker.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The loading spinner of the channel screen: a ProgressBar that always turns (indeterminate).
 */
public class RotaProgressBar extends ProgressBar {

    public RotaProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
