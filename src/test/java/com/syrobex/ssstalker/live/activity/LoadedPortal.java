package com.syrobex.ssstalker.live.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.syrobex.R;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import portal.StandInPortal;

/**
 * The portal stand-in on a free 127.0.0.1 port, and the screens reached as the program reaches
 * them: the launcher (the portal screen) connects to the stand-in typed as portal 1, and its live
 * TV card opens the live screen from the intent it starts.
 */
final class LoadedPortal {
    /**
     * Owned by this instance: started in the constructor and stopped only by stop.
     */
    private final StandInPortal portal;
    final String host;

    LoadedPortal() throws Exception {
        LocalNetwork.route(); // the portal screen's update check stays off the network
        portal = StandInPortal.start(0);
        host = "http://127.0.0.1:" + portal.port();
    }

    // The live screen of this type (0 IPTV, 1 VOD, 2 SERIES) of the stand-in, as a user opens it.
    LiveChannelActivity open(int type) throws Exception {
        PlaybackState screen = portalScreen(type);
        connect(screen);
        return openLive(screen);
    }

    // A start from the launcher; the stand-in's URL is typed as portal 1 and the type chosen.
    PlaybackState portalScreen(int type) {
        PlaybackState screen = launch();
        typePortal(screen, host + "/c/");
        ((RadioGroup) screen.findViewById(R.id.SwitchGroup)).getChildAt(type).performClick();
        return screen;
    }

    // The portals panel, where this URL is typed as portal 1 and saved.
    static void typePortal(PlaybackState screen, String url) {
        click(screen, R.id.selectportalmain);
        // The first editportal click lets edit_portal1 be typed in and the second one saves it;
        // PlaybackStateTest reads the saved value back from the Stalker_Portal1 preference.
        click(screen, R.id.editportal);
        ((EditText) screen.findViewById(R.id.edit_portal1)).setText(url);
        click(screen, R.id.editportal);
    }

    // The launcher activity, as the device starts it.
    static PlaybackState launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The intent is the package's launcher entry, and launch casts the result to
        // PlaybackState, so a different launcher activity fails here with a ClassCastException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return (PlaybackState) Robolectric.buildActivity(PlaybackState.class, launch).setup().get();
    }

    // A click on portal 1; returns once it has connected or failed.
    static void connect(PlaybackState screen) throws InterruptedException {
        click(screen, R.id.Portal1);
        // If stalker_load_menu was never visible, the condition holds on the first pass, just
        // after the first idle.
        waitFor(() -> screen.findViewById(R.id.stalker_load_menu).getVisibility() != View.VISIBLE);
    }

    // The live TV card, and the live screen from the intent it starts.
    static LiveChannelActivity openLive(PlaybackState screen) {
        click(screen, R.id.iptv);
        // getNextStartedActivity takes the intent off Robolectric's queue, so a second call gets
        // the next one or null; Robolectric doesn't create that activity, so it is built here.
        Intent next = shadowOf(screen).getNextStartedActivity();
        LiveChannelActivity live = Robolectric.buildActivity(LiveChannelActivity.class, next).setup().get();
        // Runs what the live screen posted to the main looper while it was set up.
        idle();
        return live;
    }

    // The screen's timers would go on ticking into the next tests. Its workers end while the
    // portal still answers, and what they post runs in this test, not in the next one's setup.
    void stop(LiveChannelActivity live) throws InterruptedException {
        if (live != null) {
            // Called by name through reflection, so renaming cancelTimers in LiveChannelActivity
            // breaks this line only at run time.
            ReflectionHelpers.callInstanceMethod(live, "cancelTimers");
        }
        // Threads are matched by their class, so only subclasses of Thread declared under the
        // app's package prefix are waited for; a plain java.lang.Thread running app code is not
        // counted.
        waitFor(() -> shadowOf(Looper.getMainLooper()).isIdle() && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getClass().getName().startsWith("com.syrobex.")));
        // The portal stops only after those workers have ended, so none of them meets a closed
        // port.
        portal.stop();
    }

    // A click, then the frame it starts (ButterKnife's listeners take one click a frame).
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        // Runs every message that is due on the paused main looper; delayed ones stay queued,
        // since its clock is not advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Runs the main looper while the worker threads and the screen's timer do their part.
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 20 seconds of wall-clock time, because the worker threads run for real and don't follow
        // the looper's clock.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // 20 ms lets the workers post their results; the next pass idles the looper before
            // checking again.
            Thread.sleep(20);
        }
    }
}
