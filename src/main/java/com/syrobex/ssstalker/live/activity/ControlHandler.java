/*
 * Routes messages to the update checker on the handler's thread: what 0 shows the update dialog,
 * what 1 the download dialog, and other codes are ignored.
 */
package com.syrobex.ssstalker.live.activity;

import android.os.Handler;
import android.os.Message;

class ControlHandler extends Handler {
    final UpdateChecker activity;

    ControlHandler(UpdateChecker updateChecker) {
        activity = updateChecker;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.showUpdateDialog();
                break;
            case 1:
                activity.showDownloadDialog();
                break;
        }
    }
}
