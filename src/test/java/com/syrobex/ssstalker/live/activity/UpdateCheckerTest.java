/*
 * Checks UpdateChecker on a plain Activity. The dialog must appear only for a higher version, and
 * installApk must start an install only for a file inside the download folder. check answers every
 * http(s) connection through LocalNetwork with a fixed update document, joins any running
 * DownloadStarterThread, then idles the main looper. stopAnswering clears the answer so later
 * tests reach loopback for real.
 */
package com.syrobex.ssstalker.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    /**
     * A bare Activity, so no screen of the app opens dialogs or starts activities of its own.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void stopAnswering() throws Exception {
        // route returns the shared reference even when the factory is already installed, so this
        // clears what check set.
        LocalNetwork.route().set(null);
    }

    @Test
    public void offersTheUpdateOnlyForAHigherVersion() throws Exception {
        PlaybackState.mode = 1;
        check("1");
        // Version 1 brings no dialog and 2 does, so only a version above the app's own is offered.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        check("2");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(com.syrobex.R.string.soft_update_title),
                shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void installApkRefusesANameOutsideTheDownloadFolder() throws Exception {
        UpdateChecker checker = new UpdateChecker(activity);
        File dir = new File(checker.downloadDir);
        dir.mkdirs();
        // outside.apk exists next to the download folder, so the refusal below comes from the name
        // leaving the folder, not from a missing file.
        new File(dir.getParentFile(), "outside.apk").createNewFile();
        new File(dir, "inside.apk").createNewFile();
        // installApk takes the file name from updateInfo, filled here as a finished check would
        // leave it.
        checker.updateInfo = new HashMap<>();

        checker.updateInfo.put("name", "../outside.apk");
        checker.installApk();
        assertNull(shadowOf(activity).getNextStartedActivity());

        checker.updateInfo.put("name", "inside.apk");
        checker.installApk();
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The file is handed over as a content URI under the provider authority and the download
        // path, not as a file path.
        assertEquals("content://com.syrobex.provider/download/inside.apk", install.getData().toString());
    }

    /** Answers the update document for any address, then waits for the check and its messages. */
    private void check(String version) throws Exception {
        String doc = "<update><version>" + version + "</version><name>app.apk</name>"
                + "<forceupdate>0</forceupdate><url>http://127.0.0.1/app.apk</url></update>";
        // The answer ignores the URL, so the update address needs no server: connect and
        // disconnect do nothing, and every read gets the document.
        LocalNetwork.route().set(url -> new HttpURLConnection(url) {
            @Override public void connect() {}
            @Override public void disconnect() {}
            @Override public boolean usingProxy() { return false; }
            @Override public int getResponseCode() { return 200; }
            @Override public InputStream getInputStream() {
                return new ByteArrayInputStream(doc.getBytes(StandardCharsets.UTF_8));
            }
        });
        new UpdateChecker(activity).checkForUpdate();
        // checkForUpdate doesn't wait for its worker, so every DownloadStarterThread still alive
        // is joined, for up to 10 seconds each.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof DownloadStarterThread) {
                t.join(10000);
            }
        }
        // What the worker posted runs on this idle, and the dialog appears with it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
