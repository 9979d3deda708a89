package com.syrobex.ssstalker.live.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import portal.StandInPortal;

@RunWith(RobolectricTestRunner.class)
public class PlaybackStateTest {
    private StandInPortal portal;

    @Before
    public void keepToThisMachine() throws Exception {
        LocalNetwork.route(); // the screen's update check stays off the network
    }

    @After
    public void stopPortal() {
        if (portal != null) {
            portal.stop();
        }
    }

    @Test
    public void savedPortalConnectsAndIptvOpensLiveWithCategories() throws Exception {
        portal = StandInPortal.start(0);
        String url = "http://127.0.0.1:" + portal.port() + "/c/";
        PlaybackState screen = Robolectric.buildActivity(PlaybackState.class).setup().get();
        click(screen, R.id.selectportalmain);
        click(screen, R.id.editportal);
        ((EditText) screen.findViewById(R.id.edit_portal1)).setText(url);
        click(screen, R.id.editportal);
        assertEquals(url, PrefsHelper.getStringPreference(screen, "Stalker_Portal1", ""));

        click(screen, R.id.Portal1);
        waitUntilVisible(screen, R.id.Stalker_Portals_Menu);
        click(screen, R.id.iptv);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveChannelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, PlaybackState.portalUrl);
        assertEquals("[All, News, Sports, Kids, Favorites]", titles());
        assertEquals("World Desk", LiveChannelActivity.tvList.getJs().getData().get(0).getName());
        LiveChannelActivity live = Robolectric.buildActivity(LiveChannelActivity.class, next).setup().get();
        assertEquals(5, ((ListView) live.findViewById(R.id.lv_cate)).getAdapter().getCount());
    }

    @Test
    public void liveSubtitleSwitchIsReadByTheLiveScreen() throws Exception {
        portal = StandInPortal.start(0);
        PlaybackState screen = Robolectric.buildActivity(PlaybackState.class).setup().get();
        PrefsHelper.putPreference(screen, "Stalker_Portal1", "http://127.0.0.1:" + portal.port() + "/c/");
        click(screen, R.id.setting);
        click(screen, R.id.allowlivesubtitle);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(screen, R.id.iptv);
        waitUntilVisible(screen, R.id.Stalker_Portals_Menu);

        Intent next = shadowOf(screen).getNextStartedActivity();
        LiveChannelActivity live = Robolectric.buildActivity(LiveChannelActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, live.findViewById(R.id.info_channel_subtitle_audio_layout).getVisibility());
    }

    @Test
    public void unreachablePortalShowsNoInternetAndRetryConnects() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        PlaybackState screen = Robolectric.buildActivity(PlaybackState.class).setup().get();
        PrefsHelper.putPreference(screen, "Stalker_Portal1", "http://127.0.0.1:" + port + "/c/");
        click(screen, R.id.selectportalmain);
        click(screen, R.id.Portal1);
        waitUntilVisible(screen, R.id.nointernet);

        portal = StandInPortal.start(port);
        click(screen, R.id.btn_retry_internet);
        waitUntilVisible(screen, R.id.Stalker_Portals_Menu);
        assertEquals(View.GONE, screen.findViewById(R.id.nointernet).getVisibility());
        assertEquals("[All, News, Sports, Kids, Favorites]", titles());
    }

    private static String titles() {
        List<String> titles = new ArrayList<>();
        for (CateListBean.JsBean category : LiveChannelActivity.cateList.getJs()) {
            titles.add(category.getTitle());
        }
        return titles.toString();
    }

    // A click, then the frame it starts (ButterKnife's listeners take one click a frame).
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Runs the main looper while the worker thread talks to the portal.
    private static void waitUntilVisible(Activity activity, int id) throws InterruptedException {
        for (int i = 0; i < 300 && activity.findViewById(id).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
    }
}
