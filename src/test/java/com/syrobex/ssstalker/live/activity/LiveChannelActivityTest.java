package com.syrobex.ssstalker.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrobex.R;
import com.syrobex.api.StbSettings;
import com.syrobex.ssstalker.live.bean.CateListBean;
import com.syrobex.ssstalker.live.bean.TvListBean;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import portal.StandInPortal;

@RunWith(RobolectricTestRunner.class)
public class LiveChannelActivityTest {
    private StandInPortal portal;
    private LiveChannelActivity live;

    @After
    public void stopPortal() {
        // the screen's overlay timer would go on ticking into the next tests
        if (live != null) {
            ReflectionHelpers.callInstanceMethod(live, "cancelTimers");
        }
        portal.stop();
    }

    @Test
    public void opensOnTheLoadedPortalShowsItsListsAndPlaysTheClickedChannel() throws Exception {
        portal = StandInPortal.start(0);
        String host = "http://127.0.0.1:" + portal.port();
        // What PlaybackState leaves once it has loaded a portal: the session, the categories and
        // the first page of the first category.
        StbSettings session = new StbSettings();
        assertTrue(session.openSession(host + "/c/", "00:1A:79:12:34:56", "Europe/Berlin"));
        session.setStbType(0);
        Gson gson = new Gson();
        CateListBean categories = gson.fromJson(session.flushStage(), CateListBean.class);
        session.setMacPrefix(categories.getJs().get(0).getId());
        session.setStbId(1);
        TvListBean page = gson.fromJson(session.finishSetup(), TvListBean.class);
        PlaybackState.portalUrl = host + "/c/";
        PlaybackState.stbSettings = session;
        PlaybackState.contentType = 0;
        PlaybackState.pageSize = page.getJs().getMax_page_items();
        PlaybackState.pageCount = 2;
        Context context = RuntimeEnvironment.getApplication();
        LiveChannelActivity.setCateList(context, categories);
        LiveChannelActivity.setTvList(context, page);

        live = Robolectric.buildActivity(LiveChannelActivity.class).setup().get();
        // it plays the first channel of the page at once
        waitFor(() -> (host + "/stream/live/11.ts").equals(LiveChannelActivity.categoryName));

        live.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_program_list).getVisibility());
        // the Favorites category moves up under All
        assertEquals("[All, Favorites, News, Sports, Kids]", rows(live.findViewById(R.id.lv_cate)));
        assertEquals("[World Desk, City Report, Business Line, Weather Watch, Parliament Live]",
                rows(live.findViewById(R.id.lv_program)));
        assertEquals("IPTV", ((TextView) live.findViewById(R.id.switch_txt)).getText().toString());

        PlaybackState.currentplayer = 0;
        ListView programs = live.findViewById(R.id.lv_program);
        programs.performItemClick(programs.getChildAt(1), 1, 1);
        waitFor(() -> (host + "/stream/live/12.ts").equals(LiveChannelActivity.categoryName));
        // VLC (the default player) reported playing; the list closed for the picture
        assertEquals(3, PlaybackState.currentplayer);
        assertEquals(View.GONE, live.findViewById(R.id.ll_program_list).getVisibility());
    }

    private static String rows(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(names.length() == 0 ? "" : ", ")
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.item_name)).getText());
        }
        return "[" + names + "]";
    }

    // Runs the main looper while the worker threads talk to the portal.
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
