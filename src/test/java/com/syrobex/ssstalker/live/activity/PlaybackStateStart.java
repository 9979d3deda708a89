/*
 * Runs the app once from its launcher against a StandInPortal. Each screen is reported on standard
 * output as its visible texts, and chosen steps are also written as PNGs drawn with Robolectric's
 * native graphics. The steps are the portal screen, the portals panel with the URL typed, the
 * screen after connecting, and the live screen that the iptv card opens. The @Config size and
 * television qualifiers shape the drawn layouts. click works like LoadedPortal's, but this waitFor
 * returns quietly when time runs out instead of failing.
 */
package com.syrobex.ssstalker.live.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syrobex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import portal.StandInPortal;

/**
 * Starts the program as its host does: the portal stand-in on 127.0.0.1, then the launcher
 * activity (PlaybackState) in Robolectric. Prints what the screen shows and writes a PNG of the
 * window, types the stand-in's URL as portal 1, connects, and opens the live screen from the iptv
 * card. Not a test (the suite doesn't run it): see the README's "Start the program".
 * -Dportal.port picks the stand-in's port (default: any free one), -Dpng.dir the PNG folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PlaybackStateStart {

    @Test
    public void start() throws Exception {
        LocalNetwork.route(); // the update check stays off the network
        // Integer.getInteger gives 0 when portal.port is unset or not a number, and 0 binds any
        // free port.
        StandInPortal portal = StandInPortal.start(Integer.getInteger("portal.port", 0));
        String url = "http://127.0.0.1:" + portal.port() + "/c/";
        System.out.println("Portal stand-in on " + url);
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            System.out.println("Launcher activity: " + launch.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
            PlaybackState screen = (PlaybackState) controller.get();
            // The first window is drawn before any click.
            show(screen, "playbackstate.png");

            click(screen, R.id.selectportalmain);
            click(screen, R.id.editportal);
            ((EditText) screen.findViewById(R.id.edit_portal1)).setText(url);
            // Drawn while edit_portal1 holds the typed URL, before the second editportal click
            // saves it.
            show(screen, "playbackstate-portals.png");
            click(screen, R.id.editportal);
            System.out.println("Connecting to portal 1 ...");
            click(screen, R.id.Portal1);
            waitFor(() -> screen.findViewById(R.id.stalker_load_menu).getVisibility() != View.VISIBLE);
            // null prints the texts only, with no PNG.
            show(screen, null);

            click(screen, R.id.iptv);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // next is null if the card started nothing, and then the live screen is skipped.
            System.out.println("iptv card opens: " + (next == null ? "nothing" : next.getComponent().getClassName()));
            if (next != null) {
                Activity live = Robolectric.buildActivity(LiveChannelActivity.class, next).setup().get();
                // A condition that is never true turns waitFor into a plain 3-second run of the
                // main looper in 50 ms steps.
                waitFor(() -> false, 3000); // it starts playing its first channel
                show(live, "livechannel.png");
            }
        } finally {
            // In finally, so the port is freed even when a step throws.
            portal.stop();
        }
    }

    // A click, then the frame it starts (ButterKnife's listeners take one click a frame).
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(done, 20000);
    }

    // Runs the main looper, as the device would, while worker threads talk to the portal.
    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // A do-while, so the looper is idled and the condition checked at least once even for a
        // millis of 0; when time runs out it returns as it does on success.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
    }

    private static void show(Activity activity, String png) throws Exception {
        // Idling first lets pending layout and posted work run, so the texts and the drawing show
        // what the last click produced.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("---- " + activity.getClass().getSimpleName() + ": visible texts ----");
        printTexts(root);
        if (png == null) {
            return;
        }
        // createBitmap refuses a width or height of 0, so the decor view must have been laid out
        // by setup and the idle above.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // png.dir defaults to target, relative to the working directory, and mkdirs creates a
        // missing folder.
        File file = new File(System.getProperty("png.dir", "target"), png);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- window written to " + file + " ----");
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Buttons and EditTexts are TextViews, so their labels and typed text print too; empty
        // texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
