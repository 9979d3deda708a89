/*
 * A dialog button listener: a click dismisses the dialog, then sets the update checker's
 * downloading flag to true, whichever button was pressed.
 */
package com.syrobex.ssstalker.live.activity;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final UpdateChecker activity;

    ExitClickListener(UpdateChecker updateChecker) {
        activity = updateChecker;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.downloading = true;
    }
}
