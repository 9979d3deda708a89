/*
 * Runs the launcher screen against StandInPortal through LoadedPortal's helpers and checks what a
 * connection leaves behind. That is the saved portal URL, the static PlaybackState.portalUrl, and
 * the category and channel lists held in LiveChannelActivity's static fields. Two tests cover
 * failures: a port with nothing listening, later served by a portal started on it, and a wrong
 * password followed by the right one. Every portal a test starts is kept in a field so stopPortal
 * ends it whether the test passed or not.
 */
package com.syrobex.ssstalker.live.activity;

import static com.syrobex.ssstalker.live.activity.LoadedPortal.click;
import static com.syrobex.ssstalker.live.activity.LoadedPortal.connect;
import static com.syrobex.ssstalker.live.activity.LoadedPortal.openLive;
import static com.syrobex.ssstalker.live.activity.LoadedPortal.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.syrobex.R;
import com.syrobex.ssstalker.live.bean.CateListBean;
import com.syrobex.ui.animation.PrefsHelper;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import portal.StandInPortal;

@RunWith(RobolectricTestRunner.class)
public class PlaybackStateTest {
    /**
     * Tests that don't use one leave it null, and stopPortal checks each.
     */
    private LoadedPortal portal;
    private StandInPortal restarted;
    private LiveChannelActivity live;

    @After
    public void stopPortal() throws Exception {
        if (portal != null) {
            // live is still null when a test failed or never opened the live screen; stop then
            // skips the timers and only waits for the workers.
            portal.stop(live);
        }
        if (restarted != null) {
            restarted.stop();
        }
    }

    @Test
    public void typedPortalConnectsAndIptvOpensLiveWithCategories() throws Exception {
        portal = new LoadedPortal();
        String url = portal.host + "/c/";
        // Type 0 clicks the first switch, IPTV.
        PlaybackState screen = portal.portalScreen(0);
        // The URL typed in the portals panel is saved under Stalker_Portal1 before any connection.
        assertEquals(url, PrefsHelper.getStringPreference(screen, "Stalker_Portal1", ""));
        connect(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.Stalker_Portals_Menu).getVisibility());
        assertEquals(url, PlaybackState.portalUrl);
        // These five categories also give the count of 5 expected from lv_cate below.
        assertEquals("[All, News, Sports, Kids, Favorites]", titles());
        assertEquals("World Desk", LiveChannelActivity.tvList.getJs().getData().get(0).getName());
        live = openLive(screen);
        assertEquals(5, ((ListView) live.findViewById(R.id.lv_cate)).getAdapter().getCount());
    }

    @Test
    public void liveSubtitleSwitchIsReadByTheLiveScreen() throws Exception {
        portal = new LoadedPortal();
        PlaybackState screen = portal.portalScreen(0);
        // The key goes straight to onKeyDown, with no dispatch through the window.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(screen, R.id.setting);
        click(screen, R.id.allowlivesubtitle);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // the card connects first, then opens the live screen
        click(screen, R.id.iptv);
        // No connect call here: the card starts the connection itself, and Stalker_Portals_Menu
        // turning visible marks the end.
        waitFor(() -> screen.findViewById(R.id.Stalker_Portals_Menu).getVisibility() == View.VISIBLE);

        Intent next = shadowOf(screen).getNextStartedActivity();
        live = Robolectric.buildActivity(LiveChannelActivity.class, next).setup().get();
        // The row shows because the allowlivesubtitle click in settings came before the card
        // opened the live screen.
        assertEquals(View.VISIBLE, live.findViewById(R.id.info_channel_subtitle_audio_layout).getVisibility());
    }

    @Test
    public void unreachablePortalShowsNoInternetAndRetryConnects() throws Exception {
        int port;
        // Binding port 0 and closing the socket gives a port nothing listens on, so the first
        // connection is refused.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // No LoadedPortal is built in this test, so the update check is routed here.
        LocalNetwork.route();
        PlaybackState screen = LoadedPortal.launch();
        LoadedPortal.typePortal(screen, "http://127.0.0.1:" + port + "/c/");
        connect(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nointernet).getVisibility());

        // The typed URL now has a server behind it; restarted is the field stopPortal stops.
        restarted = StandInPortal.start(port);
        // Retry connects again to the saved portal 1 URL with nothing retyped.
        click(screen, R.id.btn_retry_internet);
        waitFor(() -> screen.findViewById(R.id.Stalker_Portals_Menu).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.nointernet).getVisibility());
        assertEquals("[All, News, Sports, Kids, Favorites]", titles());
    }

    @Test
    public void aRefusedLoginFailsTheConnectionAndTheRightOneConnects() throws Exception {
        portal = new LoadedPortal();
        PlaybackState screen = portal.portalScreen(0);
        // the stand-in's account: demo, demo2024
        ((EditText) screen.findViewById(R.id.edit_username)).setText("demo");
        ((EditText) screen.findViewById(R.id.edit_password)).setText("demo2023");
        connect(screen);
        // A refused login ends on the same nointernet panel as a port with nothing listening.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nointernet).getVisibility());

        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Only the password is typed again, so the username demo entered earlier is kept.
        click(screen, R.id.selectportalmain);
        ((EditText) screen.findViewById(R.id.edit_password)).setText("demo2024");
        connect(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.Stalker_Portals_Menu).getVisibility());
        assertEquals("[All, News, Sports, Kids, Favorites]", titles());
    }

    private static String titles() {
        List<String> titles = new ArrayList<>();
        // Reads the static cateList the connection filled, in its order; List.toString gives the
        // [a, b] form compared in the tests.
        for (CateListBean.JsBean category : LiveChannelActivity.cateList.getJs()) {
            titles.add(category.getTitle());
        }
        return titles.toString();
    }
}
