/*
 * A dialog button listener whose click dismisses the dialog and does nothing else; every button
 * index behaves the same.
 */
package com.syrobex.ssstalker.live.activity;

import android.content.DialogInterface;

/**
 * 对话框按钮的点击监听器：
 * 仅关闭对话框
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    final UpdateChecker activity;

    DismissClickListener(UpdateChecker updateChecker) {
        activity = updateChecker;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
