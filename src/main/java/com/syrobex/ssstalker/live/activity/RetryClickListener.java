/*
 * Chains dialogs: the current dialog is dismissed before the update checker's download dialog is
 * shown, so the old one is gone before the new one opens.
 */
package com.syrobex.ssstalker.live.activity;

import android.content.DialogInterface;

/**
 * 对话框按钮的点击监听器：
 * 关闭对话框并显示下载对话框
 */
class RetryClickListener implements DialogInterface.OnClickListener {
    final UpdateChecker activity;

    RetryClickListener(UpdateChecker updateChecker) {
        activity = updateChecker;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.showDownloadDialog();
    }
}
