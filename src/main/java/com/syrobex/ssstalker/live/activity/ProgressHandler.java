/*
 * Applies download events on the handler's thread: what 1 copies the checker's downloadProgress
 * into its progress bar, what 2 calls installApk, and other codes are dropped.
 */
package com.syrobex.ssstalker.live.activity;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final UpdateChecker activity;

    ProgressHandler(UpdateChecker updateChecker) {
        activity = updateChecker;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.progressBar.setProgress(activity.downloadProgress);
                break;
            case 2:
                activity.installApk();
                break;
        }
    }
}
