/*
 * Follows one live session on a LoadedPortal: the first channel of the page starts on opening, OK
 * shows the category and program lists, and a click on another row plays that channel and hides
 * the lists. Results are awaited with waitFor because loading and playback finish after the
 * triggering call returns, and @After stops the portal even when an assertion fails.
 */
package com.syrobex.ssstalker.live.activity;

import static com.syrobex.ssstalker.live.activity.LoadedPortal.idle;
import static com.syrobex.ssstalker.live.activity.LoadedPortal.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrobex.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveChannelActivityTest {
    private LoadedPortal portal;
    private LiveChannelActivity live;

    @After
    public void stopPortal() throws Exception {
        portal.stop(live);
    }

    @Test
    public void opensOnTheLoadedPortalShowsItsListsAndPlaysTheClickedChannel() throws Exception {
        portal = new LoadedPortal();
        String host = portal.host;
        live = portal.open(0);
        // it plays the first channel of the page at once
        waitFor(() -> (host + "/stream/live/11.ts").equals(LiveChannelActivity.streamUrl));

        // OK is sent straight to the activity's onKeyDown; idle() then runs before the list is
        // checked.
        live.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        idle();
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_program_list).getVisibility());
        // the Favorites category moves up under All
        assertEquals("[All, Favorites, News, Sports, Kids]", rows(live.findViewById(R.id.lv_cate)));
        assertEquals("[World Desk, City Report, Business Line, Weather Watch, Parliament Live]",
                rows(live.findViewById(R.id.lv_program)));
        assertEquals("IPTV", ((TextView) live.findViewById(R.id.switch_txt)).getText().toString());

        // Reset first, so the 3 read after the click can only come from that click's playback.
        PlaybackState.currentplayer = 0;
        ListView programs = live.findViewById(R.id.lv_program);
        // Position and id are both 1, the second row, and the click goes through the list's
        // OnItemClickListener.
        programs.performItemClick(programs.getChildAt(1), 1, 1);
        waitFor(() -> (host + "/stream/live/12.ts").equals(LiveChannelActivity.streamUrl));
        // VLC (the default player) reported playing; the list closed for the picture
        assertEquals(3, PlaybackState.currentplayer);
        assertEquals(View.GONE, live.findViewById(R.id.ll_program_list).getVisibility());
    }

    /**
     * Reads the item_name of each child the ListView has laid out, so only rows on screen count;
     * an empty list gives "[]".
     */
    private static String rows(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(names.length() == 0 ? "" : ", ")
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.item_name)).getText());
        }
        return "[" + names + "]";
    }
}
