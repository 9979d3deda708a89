/*
 * Delivers ACTION_BOOT_COMPLETED to the app under Robolectric and checks which activity, if any,
 * gets started. The outcome depends only on whether Stalker_DefaultIndex was written through
 * PrefsHelper before the broadcast.
 */
package com.syrobex.ssstalker.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.syrobex.ui.animation.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is handled on the main looper, so the looper must be idled before the
        // started activity can be read. getNextStartedActivity gives null when none was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void bootOpensPlaybackStateWhenStartAtBootIsOn() {
        // The key is written as an int, the same way the app's settings store it; the second test
        // leaves it unset.
        PrefsHelper.putPreference(app, "Stalker_DefaultIndex", 1);

        assertEquals(PlaybackState.class.getName(), boot().getComponent().getClassName());
    }

    @Test
    public void bootOpensNothingWhenStartAtBootIsOff() {
        assertNull(boot());
    }
}
