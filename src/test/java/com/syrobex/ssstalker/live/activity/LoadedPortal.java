package com.syrobex.ssstalker.live.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.syrobex.api.StbSettings;
import com.syrobex.ssstalker.live.bean.CateListBean;
import com.syrobex.ssstalker.live.bean.TvListBean;
import com.syrobex.ssstalker.live.bean.VodListOldBean;
import com.syrobex.ssstalker.live.bean.VodSerialListBean;
import com.syrobex.ui.animation.PrefsHelper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import portal.StandInPortal;

/** The portal stand-in on a free 127.0.0.1 port, loaded and opened as the live screen's tests need it. */
final class LoadedPortal {
    private final StandInPortal portal;
    final String host;

    LoadedPortal() throws Exception {
        portal = StandInPortal.start(0);
        host = "http://127.0.0.1:" + portal.port();
    }

    // What PlaybackState leaves once it has loaded a portal of this type (0 IPTV, 1 VOD,
    // 2 SERIES): the session, the categories and the first page of the first category; then the
    // live screen, as the portal screen opens it.
    LiveChannelActivity open(int type) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StbSettings session = new StbSettings();
        assertTrue(session.openSession(host + "/c/", "00:1A:79:12:34:56", "Europe/Berlin"));
        session.setStbType(type);
        Gson gson = new Gson();
        CateListBean categories = gson.fromJson(session.flushStage(), CateListBean.class);
        session.setMacPrefix(categories.getJs().get(0).getId());
        session.setSerials("0", "0", "0");
        session.setStbId(1);
        String page = session.finishSetup();
        // the lists one test's screen left behind
        LiveChannelActivity.tvList = null;
        LiveChannelActivity.vodListOld = null;
        LiveChannelActivity.serialListDefault = null;
        LiveChannelActivity.categoryName = null;
        PlaybackState.portalUrl = host + "/c/";
        PlaybackState.timeZoneId = "Europe/Berlin";
        PlaybackState.stbSettings = session;
        PlaybackState.contentType = type;
        PlaybackState.hasFiles = 0;
        PlaybackState.currentCategory = 0;
        PlaybackState.pageIndex = 0;
        PlaybackState.serialLevel = 0;
        PlaybackState.epgPageCount = 0;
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
            LiveChannelActivity.setVodListOld(context, gson.fromJson(page, VodListOldBean.class));
            PlaybackState.pageCount = 2;
        }
        LiveChannelActivity live = Robolectric.buildActivity(LiveChannelActivity.class).setup().get();
        idle();
        return live;
    }

    // The screen's timers would go on ticking into the next tests.
    void stop(LiveChannelActivity live) {
        if (live != null) {
            ReflectionHelpers.callInstanceMethod(live, "cancelTimers");
        }
        portal.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Runs the main looper while the worker threads and the screen's timer do their part.
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
