/*
 * Starts the PlaybackState activity once the device finishes booting, but only when the saved
 * Stalker_DefaultIndex preference is above zero. With the default of 0, nothing is launched.
 */
package com.syrobex.ssstalker.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrobex.ui.animation.PrefsHelper;

public class BootCompletedReceiver extends BroadcastReceiver {
    private int bootStartIndex = 0;
    public String tag = "l1034l111110000";
    @Override
    public void onReceive(Context context, Intent intent) {
        bootStartIndex = PrefsHelper.getPreference(context, "Stalker_DefaultIndex", 0);
        new StringBuilder().append("onReceive: BootStartValue---").append(bootStartIndex);
        // Open the portal screen after boot when a start entry is configured
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED) && bootStartIndex > 0) {
            Intent pIntent = new Intent(context, PlaybackState.class);
            // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity,
            // and starting an activity from such a context without this flag fails.
            pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(pIntent);
        }
    }
}
