package com.syrobex.ssstalker.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrobex.R;
import com.syrobex.api.StbSettings;
import com.syrobex.ssstalker.live.bean.CateListBean;
import com.syrobex.ssstalker.live.bean.TvListBean;
import com.syrobex.ssstalker.live.bean.VodListOldBean;
import com.syrobex.ssstalker.live.bean.VodSerialListBean;
import com.syrobex.ui.animation.PrefsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import portal.StandInPortal;

/**
 * The live screen's jobs besides live TV (issue 7), each from the keys, clicks and menus the
 * screen wires, on the portal stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScreenJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StandInPortal portal;
    private String host;
    private LiveChannelActivity live;

    @Before
    public void startPortal() throws Exception {
        portal = StandInPortal.start(0);
        host = "http://127.0.0.1:" + portal.port();
        // the lists one test's screen left behind
        LiveChannelActivity.tvList = null;
        LiveChannelActivity.vodListOld = null;
        LiveChannelActivity.serialListDefault = null;
        LiveChannelActivity.categoryName = null;
    }

    @After
    public void stopPortal() {
        if (live != null) {
            ReflectionHelpers.callInstanceMethod(live, "cancelTimers");
        }
        portal.stop();
    }

    // What PlaybackState leaves once it has loaded a portal of this type (0 IPTV, 1 VOD,
    // 2 SERIES): the session, the categories and the first page of the first category; then the
    // live screen, as the portal screen opens it.
    private LiveChannelActivity open(int type) throws Exception {
        StbSettings session = new StbSettings();
        assertTrue(session.openSession(host + "/c/", "00:1A:79:12:34:56", "Europe/Berlin"));
        session.setStbType(type);
        Gson gson = new Gson();
        CateListBean categories = gson.fromJson(session.flushStage(), CateListBean.class);
        session.setMacPrefix(categories.getJs().get(0).getId());
        session.setSerials("0", "0", "0");
        session.setStbId(1);
        String page = session.finishSetup();
        PlaybackState.portalUrl = host + "/c/";
        PlaybackState.timeZoneId = "Europe/Berlin";
        PlaybackState.stbSettings = session;
        PlaybackState.contentType = type;
        PlaybackState.currentCategory = 0;
        PlaybackState.pageIndex = 0;
        PlaybackState.serialLevel = 0;
        PlaybackState.shortEpgText = "";
        PlaybackState.pageSize = 5;
        PrefsHelper.putPreference(context, "Stalker_Portal_Type", type);
        LiveChannelActivity.setCateList(context, categories);
        if (type == 0) {
            TvListBean channels = gson.fromJson(page, TvListBean.class);
            LiveChannelActivity.setTvList(context, channels);
            PlaybackState.pageCount = (channels.getJs().getTotal_items() + 4) / 5;
        } else if (page.contains("has_files")) {
            PlaybackState.hasFiles = 1;
            LiveChannelActivity.setVodSerialA(context, gson.fromJson(page, VodSerialListBean.class));
            PlaybackState.pageCount = 1;
        } else {
            PlaybackState.hasFiles = 0;
            LiveChannelActivity.setVodListOld(context, gson.fromJson(page, VodListOldBean.class));
            PlaybackState.pageCount = 2;
        }
        live = Robolectric.buildActivity(LiveChannelActivity.class).setup().get();
        idle();
        return live;
    }

    @Test
    public void switchesIptvVodAndSeriesFromTheScreen() throws Exception {
        open(0);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("[All, Favorites, News, Sports, Kids]", rows(R.id.lv_cate));

        // the label opens the type menu; VOD loads the film categories and the first page
        live.findViewById(R.id.switch_txt).performClick();
        assertEquals(View.VISIBLE, live.findViewById(R.id.Switch_Group).getVisibility());
        live.findViewById(R.id.VOD_Type).performClick();
        waitFor(() -> rows(R.id.lv_program).startsWith("[Night Run,"));
        assertEquals("[All, Favorites, Action, Comedy]", rows(R.id.lv_cate));
        live.findViewById(R.id.switch_txt).performClick();
        assertEquals(View.GONE, live.findViewById(R.id.Switch_Group).getVisibility());
        assertEquals("VOD", text(R.id.switch_txt));

        // the yellow bar: SERIES
        live.findViewById(R.id.yellowbar).performClick();
        live.findViewById(R.id.SERIES_Type).performClick();
        waitFor(() -> rows(R.id.lv_program).equals("[Harbour Lights, North Ward, Garden Gang]"));
        assertEquals("[All, Favorites, Drama, Family]", rows(R.id.lv_cate));
        live.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals("SERIES", text(R.id.switch_txt));

        // LEFT on the categories: back to IPTV
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(View.VISIBLE, live.findViewById(R.id.Switch_Group).getVisibility());
        live.findViewById(R.id.IPTV_Type).performClick();
        waitFor(() -> rows(R.id.lv_program).startsWith("[World Desk,"));
        assertEquals("[All, Favorites, News, Sports, Kids]", rows(R.id.lv_cate));
    }

    @Test
    public void vodInfoPanelShowsTheScreenshotAndDescriptionAndPlaysAFilm() throws Exception {
        open(1);
        assertEquals("[Night Run, Iron Harbour, Last Signal, Two Left Feet, The Wrong Wedding]", rows(R.id.lv_program));
        assertEquals(View.VISIBLE, live.findViewById(R.id.vod_info_menu).getVisibility());
        ListView films = live.findViewById(R.id.lv_program);
        films.getOnItemSelectedListener().onItemSelected(films, null, 2, 2);
        assertTrue(text(R.id.vod_info1).contains("Genres: Action\nYear: 2018"));
        ImageView poster = live.findViewById(R.id.VOD_ICON);
        waitFor(() -> poster.getDrawable() != null);
        // INFO swaps the poster and details for the long description, and back
        key(KeyEvent.KEYCODE_INFO);
        assertEquals(View.VISIBLE, live.findViewById(R.id.vod_info_ext).getVisibility());
        assertEquals(View.GONE, poster.getVisibility());
        assertEquals("Description: A radio operator hears a call for help.", text(R.id.vod_info_ext));
        key(KeyEvent.KEYCODE_INFO);
        assertEquals(View.VISIBLE, poster.getVisibility());

        films.performItemClick(films.getChildAt(1), 1, 1);
        waitFor(() -> (host + "/stream/vod/102.ts").equals(LiveChannelActivity.categoryName));
        assertEquals(View.GONE, live.findViewById(R.id.ll_program_list).getVisibility());
    }

    private void key(int code) {
        live.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        idle();
    }

    private String text(int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    // The rows a list shows, by its adapter.
    private String rows(int id) {
        ListView list = live.findViewById(id);
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_name)).getText().toString());
        }
        return names.toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Runs the main looper while the worker threads talk to the portal.
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
