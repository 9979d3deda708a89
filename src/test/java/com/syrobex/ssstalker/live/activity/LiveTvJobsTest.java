/*
 * Drives the live-TV screen under Robolectric with keys, clicks and broadcasts, against a
 * LoadedPortal that serves channels, EPG, expiry and stream links under one host. Every test first
 * calls open(), which waits until the first channel's live link is set and playing, and then calls
 * quiet(). quiet() lets the screen's worker threads end before the test sends its own portal
 * command or the next step begins. Assertions read static state shared through LiveChannelActivity
 * and PlaybackState (streamUrl, pageIndex, epgList, selectedDayIndex) along with the views' text
 * and visibility, and they reach the player by reflection. Tests run in name order. The
 * TrafficStats shadow feeds the screen's speed readout and can freeze it.
 */
package com.syrobex.ssstalker.live.activity;

import static com.syrobex.ssstalker.live.activity.LoadedPortal.idle;
import static com.syrobex.ssstalker.live.activity.LoadedPortal.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrobex.R;
import com.syrobex.ssstalker.live.bean.EpgListBean;
import com.syrobex.ssstalker.live.bean.TvListBean;
import com.syrobex.ui.animation.PrefsHelper;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The live screen's TV jobs (issue 5), driven by keys and clicks on the screen as the portal
 * screen opens it, on the portal stand-in's data (the category All: 12 channels, 5 a page).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(shadows = {LiveTvJobsTest.ShadowStreamingTraffic.class, PlayerFacadeTest.ShadowMediaPlayerWithSubtitles.class})
public class LiveTvJobsTest {
    // The Robolectric application, used for the player preference, the audio service and the
    // lookup of registered receivers.
    private final Context context = RuntimeEnvironment.getApplication();
    private LoadedPortal portal;
    // The portal's base address; every expected stream link is built on it, as in host +
    // "/stream/live/11.ts".
    private String host;
    // Set by open() and handed to the portal when the test ends.
    private LiveChannelActivity live;

    @Before
    public void startPortal() throws Exception {
        // A fresh portal for each test, so no test sees another's requests or data.
        portal = new LoadedPortal();
        host = portal.host;
        // stalledAt is static and would outlive a test, so it is put back to -1 (traffic flowing)
        // before each one; only restartsAStalledStream freezes it.
        ShadowStreamingTraffic.stalledAt = -1;
    }

    @After
    public void stopPortal() throws Exception {
        // Ends the screen opened by the test together with the portal.
        portal.stop(live);
    }

    @Test
    public void listsTheChannelsOfACategoryAndChangesCategory() throws Exception {
        open();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, view(R.id.ll_program_list).getVisibility());
        // The first page of category All: five of its twelve channels, as the page size is 5.
        assertEquals("[World Desk, City Report, Business Line, Weather Watch, Parliament Live]", channels(R.id.lv_program));
        // Position shown as the selected row over the category's channel count: row 1 of 12.
        assertEquals("[1/12]", text(R.id.ch_list_pos));
        // message 12 shows the short EPG of the channel chosen in the list beside it
        quiet();
        // The expected short EPG comes straight from the portal for channel "13", the third row of
        // the page, the same way rows 0 and 1 play as 11 and 12.
        JSONArray epg = new JSONObject(PlaybackState.stbSettings.sendCommand(4, "13", "")).getJSONArray("js");
        String lines = "";
        for (int i = 0; i < epg.length(); i++) {
            // Each programme becomes "t_time  name" plus a newline, the same shape row() builds
            // for the week list.
            lines += epg.getJSONObject(i).getString("t_time") + "  " + epg.getJSONObject(i).getString("name") + "\n";
        }
        // lines is reassigned in the loop and so can't be captured by the lambda below; this copy
        // can.
        String shortEpg = lines;
        ListView programs = live.findViewById(R.id.lv_program);
        // Row index 2 is the third row, so the position becomes 3/12.
        programs.setSelection(2);
        idle();
        assertEquals("[3/12]", text(R.id.ch_list_pos));
        // The short EPG is filled in after a worker's reply, so the test polls instead of
        // asserting at once.
        waitFor(() -> text(R.id.epg_info_short).equals(shortEpg));

        // LEFT from the channel list moves the focus to the category list.
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(view(R.id.lv_cate).isFocused());
        ListView categories = live.findViewById(R.id.lv_cate);
        categories.performItemClick(null, 3, 3);
        // The fourth category lists three channels, and the focus returns to the channel list.
        waitFor(() -> channels(R.id.lv_program).equals("[Goal TV, Court Side, Track and Field]"));
        assertEquals("[1/3]", text(R.id.ch_list_pos));
        assertTrue(view(R.id.lv_program).isFocused());
        // Changing the category only changes the list: channel 11 keeps playing.
        assertEquals(host + "/stream/live/11.ts", LiveChannelActivity.streamUrl);
    }

    @Test
    public void aCategoryWithoutChannelsKeepsTheList() throws Exception {
        open();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        ListView categories = live.findViewById(R.id.lv_cate);
        // no favourites yet: the Favorites category is empty
        categories.performItemClick(null, 1, 1);
        waitFor(() -> "This Category have no channel!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[World Desk, City Report, Business Line, Weather Watch, Parliament Live]", channels(R.id.lv_program));
        // The refused category leaves both the list and the current category index at 0 (All).
        assertEquals(0, PlaybackState.currentCategory);
    }

    @Test
    public void pagesTheListAtItsEdges() throws Exception {
        open();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // DOWN or UP that the list can't take itself turns the page
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        waitFor(() -> channels(R.id.lv_program).equals("[Science Hour, Night News, Goal TV, Court Side, Track and Field]"));
        assertEquals("[6/12]", text(R.id.ch_list_pos));
        // UP on the first row of page 2 goes back to page 1 and selects its last row, shown as
        // 5/12.
        key(KeyEvent.KEYCODE_DPAD_UP);
        waitFor(() -> channels(R.id.lv_program).startsWith("[World Desk"));
        assertEquals("[5/12]", text(R.id.ch_list_pos));
    }

    @Test
    public void pageKeysWrapAroundAtBothEnds() throws Exception {
        open();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        ListView programs = live.findViewById(R.id.lv_program);
        // PAGE_UP on the first page wraps to the last one. Twelve channels at five a page make
        // pages 0, 1 and 2, and the last holds 12 - 10 = 2 channels.
        programs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PAGE_UP));
        waitFor(() -> channels(R.id.lv_program).equals("[Cartoon Hill, Little Lab]"));
        assertEquals(2, PlaybackState.pageIndex);
        // PAGE_DOWN on the last page wraps back to page 0.
        programs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PAGE_DOWN));
        waitFor(() -> channels(R.id.lv_program).startsWith("[World Desk"));
        assertEquals(0, PlaybackState.pageIndex);
    }

    @Test
    public void playsTheChosenChannelWithVlc() throws Exception {
        open();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // DOWN to the second row, then OK, on the list that has the focus
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // Row 2 plays as channel 12, and starting playback hides the list.
        waitFor(() -> (host + "/stream/live/12.ts").equals(LiveChannelActivity.streamUrl));
        assertEquals(View.GONE, view(R.id.ll_program_list).getVisibility());
        // Without the preference set by systemPlayer(), the screen plays through VLC.
        assertEquals(PlayerFacade.PLAYER_VLC, player().getPlayerType());
        assertTrue(player().isPlaying());
        // libVLC's audio tracks of the stream: "Disable", then the stream's one track
        assertEquals(2, player().getAudioTrackCount());
        assertEquals("Track 1", player().getAudioTrackName(1));
        // The selected audio track is the stream's own track at index 1, not "Disable".
        assertEquals(player().getAudioTrackId(1), player().getAudioTrack());
    }

    @Test
    public void playsTheChosenChannelWithTheSystemPlayer() throws Exception {
        // Called before open(), so the screen that opens already has the preference and the media
        // info.
        systemPlayer();
        open();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        ListView programs = live.findViewById(R.id.lv_program);
        // Clicking row index 2 plays the third channel, whose link ends in 13.ts.
        programs.performItemClick(null, 2, 2);
        String link = host + "/stream/live/13.ts";
        // The facade's private systemPlayer, read by reflection. Its mediaPlayer stays null until
        // playback starts, which is why the wait checks it first.
        VideoPlayer system = ReflectionHelpers.getField(player(), "systemPlayer");
        waitFor(() -> system.mediaPlayer != null && player().isPlaying()
                && DataSource.toDataSource(link).equals(shadowOf(system.mediaPlayer).getDataSource()));
        assertEquals(link, LiveChannelActivity.streamUrl);
        // the subtitle track of the prepared media
        assertEquals("fra", player().getSpuTrackName(0));
    }

    @Test
    public void zapsUpAndDownAcrossThePages() throws Exception {
        open();
        // With no list shown, DOWN zaps straight to the next channel, from 11 to 12, and the
        // overlay names it.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        waitFor(() -> (host + "/stream/live/12.ts").equals(LiveChannelActivity.streamUrl));
        assertEquals("City Report", text(R.id.tv_program_name));
        key(KeyEvent.KEYCODE_DPAD_UP);
        waitFor(() -> (host + "/stream/live/11.ts").equals(LiveChannelActivity.streamUrl));
        // before the first channel comes the last one of the last page, and after it the first
        key(KeyEvent.KEYCODE_DPAD_UP);
        // UP from channel 11 wraps to 32, the second and last channel of page 2, numbered 0012.
        waitFor(() -> (host + "/stream/live/32.ts").equals(LiveChannelActivity.streamUrl)
                && "Little Lab".equals(text(R.id.tv_program_name)));
        // the overlay shows the new page's channel: its number and its now and next
        assertEquals("0012", text(R.id.tv_program_number));
        quiet();
        // The expected now and next come from the portal for channel 32, its first two programmes,
        // in the form line() builds.
        JSONArray epg = new JSONObject(PlaybackState.stbSettings.sendCommand(4, "32", "")).getJSONArray("js");
        String now = line(epg.getJSONObject(0));
        String next = line(epg.getJSONObject(1));
        waitFor(() -> text(R.id.tv_epg_now).equals(now) && text(R.id.tv_epg_next).equals(next));
        // DOWN from the last channel wraps back to the first, 11.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        waitFor(() -> (host + "/stream/live/11.ts").equals(LiveChannelActivity.streamUrl));
        assertEquals(View.VISIBLE, view(R.id.rl_display).getVisibility());
        // message 3 takes the overlay away after a while
        waitFor(() -> view(R.id.rl_display).getVisibility() == View.GONE);
    }

    @Test
    public void playsTheChannelOfATypedNumber() throws Exception {
        open();
        // The typed digit is shown first, and the screen acts on it after a pause, hence the wait
        // below.
        key(KeyEvent.KEYCODE_7);
        assertEquals("7", text(R.id.tv_input_number));
        // the seventh channel is the second of page 2
        waitFor(() -> (host + "/stream/live/17.ts").equals(LiveChannelActivity.streamUrl));
        assertEquals(1, PlaybackState.pageIndex);
        // The typed number is hidden once it has been acted on.
        assertEquals(View.GONE, view(R.id.tv_input_number).getVisibility());
        waitFor(() -> "Night News".equals(text(R.id.tv_program_name)));
        // numbered by the portal's page size (5), in the overlay and the week view
        assertEquals("0007", text(R.id.tv_program_number));
        // GUIDE opens the week view, whose header repeats the padded number and the name.
        key(KeyEvent.KEYCODE_GUIDE);
        assertEquals("Current Channel: 0007    Night News", text(R.id.epg_week_chn));
    }

    @Test
    public void aNumberPastTheLastChannelIsRefused() throws Exception {
        open();
        key(KeyEvent.KEYCODE_1);
        // Two digits in a row build one number, 13.
        key(KeyEvent.KEYCODE_3);
        assertEquals("13", text(R.id.tv_input_number));
        waitFor(() -> "Input invalid number,Please input again!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, view(R.id.tv_input_number).getVisibility());
        // 13 is past the 12 channels of All, so playback stays on channel 11 and page 0.
        assertEquals(host + "/stream/live/11.ts", LiveChannelActivity.streamUrl);
        assertEquals(0, PlaybackState.pageIndex);
    }

    @Test
    public void infoShowsTheOverlayWithShortEpgClockAndExpiry() throws Exception {
        open();
        // Fetched before any key, so this is the EPG of channel 11, the one open() started.
        JSONArray epg = new JSONObject(PlaybackState.stbSettings.sendCommand(4, "11", "")).getJSONArray("js");
        // the overlay shown at the start goes with the first INFO and comes back with the second
        key(KeyEvent.KEYCODE_INFO);
        assertEquals(View.GONE, view(R.id.rl_display).getVisibility());
        key(KeyEvent.KEYCODE_INFO);
        assertEquals(View.VISIBLE, view(R.id.rl_display).getVisibility());
        assertEquals("World Desk", text(R.id.tv_program_name));
        assertEquals("0001", text(R.id.tv_program_number));
        assertEquals("All", text(R.id.tv_cate_name));
        // the time zone the portal screen chose (the device's)
        String zone = PlaybackState.timeZoneId;
        // The expected expiry is today plus 365 days in the screen's time zone, as the portal
        // serves it; a zone mismatch would shift the date near midnight.
        assertEquals("  Expiry Date : " + LocalDate.now(ZoneId.of(zone)).plusDays(365), text(R.id.expiry_date));
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm");
        clock.setTimeZone(TimeZone.getTimeZone(zone));
        // The minute may turn between drawing the clock and this check, so the minute before is
        // accepted as well.
        String before = clock.format(new Date(System.currentTimeMillis() - 60000));
        String shown = text(R.id.tv_system_time);
        assertTrue(shown, shown.equals(clock.format(new Date())) || shown.equals(before));

        // now and next of the portal's short EPG (message 6), the speed (message 5)
        waitFor(() -> text(R.id.tv_epg_now).length() > 0 && text(R.id.tv_speed).endsWith(" kb/s"));
        assertEquals(line(epg.getJSONObject(0)), text(R.id.tv_epg_now));
        assertEquals(line(epg.getJSONObject(1)), text(R.id.tv_epg_next));
        // Only the HH:mm:ss shape of the end time is checked, since its value moves with the
        // clock.
        assertTrue(text(R.id.tv_end_time).matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void dayViewOpensTheWeekOfTheChosenChannel() throws Exception {
        open();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // RIGHT from the open channel list swaps it for the day view of the same page.
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.VISIBLE, view(R.id.Epg_Day_list).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_program_list).getVisibility());
        assertEquals("[World Desk, City Report, Business Line, Weather Watch, Parliament Live]", channels(R.id.epg_chn_name));
        // the day view pages too (message 10)
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        waitFor(() -> channels(R.id.epg_chn_name).startsWith("[Science Hour, Night News"));
        // The paging request has to end before the click starts the next one.
        quiet();

        ListView day = live.findViewById(R.id.epg_chn_name);
        // Row 1 of page 2 is Night News, channel 17, which the click opens in the week view.
        day.setSelection(1);
        idle();
        day.performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, view(R.id.Epg_Week_list).getVisibility());
        assertTrue(text(R.id.epg_week_chn).endsWith("    Night News"));
        // message 13 fills the days and the programmes of today
        ListView week = live.findViewById(R.id.epg_chn_week_list);
        // Today's page holds 10 programmes and the date list seven days. The first programme's
        // channel id shows the week belongs to the clicked channel, not the playing one.
        waitFor(() -> week.getAdapter() != null && week.getAdapter().getCount() == 10);
        assertEquals(7, ((ListView) live.findViewById(R.id.epg_chn_date_list)).getAdapter().getCount());
        assertEquals("17", LiveChannelActivity.epgList.getJs().getData().get(0).getCh_id());

        // the next page of the same channel's programmes
        String first = LiveChannelActivity.epgList.getJs().getData().get(0).getId();
        // PAGE_DOWN in the week list fetches the next page of the same channel, 17.
        week.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PAGE_DOWN));
        waitFor(() -> !first.equals(LiveChannelActivity.epgList.getJs().getData().get(0).getId()));
        assertEquals("17", LiveChannelActivity.epgList.getJs().getData().get(0).getCh_id());
        // The list is redrawn from the new data: its first row matches the first programme in the
        // form row() builds.
        waitFor(() -> week.getAdapter().getItem(0).equals(row(LiveChannelActivity.epgList, 0)));
    }

    @Test
    public void guideShowsTheWeekOfThePlayingChannelDayByDay() throws Exception {
        open();
        key(KeyEvent.KEYCODE_GUIDE);
        assertEquals(View.VISIBLE, view(R.id.Epg_Week_list).getVisibility());
        assertEquals("Current Channel: 0001    World Desk", text(R.id.epg_week_chn));
        ListView week = live.findViewById(R.id.epg_chn_week_list);
        waitFor(() -> week.getAdapter() != null && week.getAdapter().getCount() == 10);
        // Opened by GUIDE, the week shows the playing channel 11, and its first row matches the
        // fetched data.
        assertEquals(row(LiveChannelActivity.epgList, 0), week.getAdapter().getItem(0));
        // Index 3 of the seven-entry date list is today, and index 2 below is the day before.
        assertEquals(3, PlaybackState.selectedDayIndex);
        assertTrue(text(R.id.epg_week_chn_ext).length() > 0);

        // the day before
        quiet();
        // Today's first programme id, kept so the wait can see when the day's data has been
        // replaced.
        String today = LiveChannelActivity.epgList.getJs().getData().get(0).getId();
        ListView dates = live.findViewById(R.id.epg_chn_date_list);
        // The row is selected before the click, the same order the day view uses above.
        dates.setSelection(2);
        idle();
        dates.performItemClick(null, 2, 2);
        waitFor(() -> !today.equals(LiveChannelActivity.epgList.getJs().getData().get(0).getId()));
        assertEquals(2, PlaybackState.selectedDayIndex);
        // Changing the day keeps the playing channel, 11.
        assertEquals("11", LiveChannelActivity.epgList.getJs().getData().get(0).getCh_id());
        waitFor(() -> week.getAdapter().getItem(0).equals(row(LiveChannelActivity.epgList, 0)));

        // GUIDE again closes it
        key(KeyEvent.KEYCODE_GUIDE);
        assertEquals(View.GONE, view(R.id.Epg_Week_list).getVisibility());
    }

    @Test
    public void playsACatchUpRecordingFromTheWeekList() throws Exception {
        open();
        // playArchive() plays a recorded programme from the day before and returns it.
        EpgListBean.JsBean.DataBean programme = playArchive();
        assertEquals(View.GONE, view(R.id.Epg_Week_list).getVisibility());
        assertTrue(player().isPlaying());
        // Duration is in seconds and player length in milliseconds: a duration d gives d * 1000.
        assertEquals(programme.getDuration() * 1000L, player().getLength());
        // the overlay shows the recorded programme (message 6 with playMode > 0)
        waitFor(() -> text(R.id.tv_epg_now).equals(programme.getT_time() + "  " + programme.getName())
                && text(R.id.tv_end_time).endsWith(" / " + live.formatTime(programme.getDuration() * 1000)));
    }

    @Test
    public void timeshiftsTheLiveChannel() throws Exception {
        open();
        // REWIND on a live channel switches the same channel to its timeshift link.
        key(KeyEvent.KEYCODE_MEDIA_REWIND);
        waitFor(() -> (host + "/stream/timeshift/11.ts").equals(LiveChannelActivity.streamUrl));
        assertTrue(player().isPlaying());
    }

    @Test
    public void seeksTenSecondsInARecording() throws Exception {
        open();
        playArchive();
        // Positions are in milliseconds.
        long at = player().getTime();
        key(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        long forward = player().getTime();
        // Fast forward jumps 10 s; the extra second of tolerance covers time that passes during
        // the key.
        assertTrue(at + " -> " + forward, forward >= at + 10000 && forward < at + 11000);
        key(KeyEvent.KEYCODE_MEDIA_REWIND);
        long back = player().getTime();
        // REWIND in a recording jumps back 10 s, with the same tolerance.
        assertTrue(forward + " -> " + back, back >= forward - 10000 && back < forward - 9000);
    }

    @Test
    public void systemPlayerResumesWherePaused() throws Exception {
        systemPlayer();
        open();
        VideoPlayer system = ReflectionHelpers.getField(player(), "systemPlayer");
        // The main looper's clock is moved 2 s on so the shadow player's position reaches at least
        // 2000 ms before the pause.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        key(KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertFalse(player().isPlaying());
        // The position is read from the underlying MediaPlayer, not through the facade.
        int pausedAt = system.mediaPlayer.getCurrentPosition();
        assertTrue(String.valueOf(pausedAt), pausedAt >= 2000);
        key(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(player().isPlaying());
        // on from where it paused, not from the start
        int resumedAt = system.mediaPlayer.getCurrentPosition();
        // Resuming leaves the position within a second of where it paused, so the media was not
        // restarted.
        assertTrue(pausedAt + " -> " + resumedAt, resumedAt >= pausedAt && resumedAt < pausedAt + 1000);
        assertEquals(View.GONE, view(R.id.play_pause).getVisibility());
    }

    @Test
    public void pausesPlaysAndStops() throws Exception {
        open();
        key(KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertFalse(player().isPlaying());
        assertEquals(View.VISIBLE, view(R.id.play_pause).getVisibility());
        // getTime() is read twice, 30 ms of real time apart. A paused player returns the same
        // value and a playing one a larger value.
        long pausedAt = player().getTime();
        Thread.sleep(30);
        assertEquals(pausedAt, player().getTime());

        key(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(player().isPlaying());
        assertEquals(View.GONE, view(R.id.play_pause).getVisibility());
        Thread.sleep(30);
        assertTrue(player().getTime() > pausedAt);

        key(KeyEvent.KEYCODE_MEDIA_STOP);
        assertFalse(player().isPlaying());
        // After STOP the facade reports -1 as its time.
        assertEquals(-1, player().getTime());
    }

    @Test
    public void changesTheVolumeAndMutes() throws Exception {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Volume 5 leaves room for a step of 1 each way on the music stream.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        open();
        key(KeyEvent.KEYCODE_VOLUME_UP);
        // VOLUME_UP raises the music stream by one step, from 5 to 6, and VOLUME_DOWN lowers it
        // back to 5.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        key(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // without a list, RIGHT and LEFT turn the volume of live TV
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        key(KeyEvent.KEYCODE_VOLUME_MUTE);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, view(R.id.img_mute).getVisibility());
        // VOLUME_UP on a muted stream unmutes it, hides the mute icon and still raises the volume
        // from 5 to 6.
        key(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(View.GONE, view(R.id.img_mute).getVisibility());
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void backAsksBeforeQuitting() throws Exception {
        open();
        // the first BACK takes the overlay away, the next one asks
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, view(R.id.rl_display).getVisibility());
        // No dialog yet: the first BACK only hid the overlay.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        key(KeyEvent.KEYCODE_BACK);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // The negative button dismisses the question, leaving the screen open and the channel
        // playing.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertFalse(live.isFinishing());
        assertTrue(player().isPlaying());

        key(KeyEvent.KEYCODE_BACK);
        // The positive button of a newly asked dialog finishes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(live.isFinishing());
        // the player is released and the timer stopped
        assertFalse(player().hasPlayer());
        assertNull(ReflectionHelpers.getField(live, "hideTimer"));
    }

    @Test
    public void homeKeyClosesTheScreen() throws Exception {
        open();
        // A close-dialogs broadcast with reason "recentapps" is ignored; only "homekey" closes the
        // screen.
        live.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        idle();
        assertFalse(live.isFinishing());
        live.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertTrue(live.isFinishing());
        // Closing by the home key releases the player and drops hideTimer, just like quitting by
        // BACK.
        assertFalse(player().hasPlayer());
        assertNull(ReflectionHelpers.getField(live, "hideTimer"));
        // the system then ends the screen
        live.onDestroy();
        // onDestroy unregisters the home-key receiver.
        assertFalse(homeKeyReceiverRegistered());
    }

    @Test
    public void aScreenEndedByTheSystemLetsGoOfItsHomeKeyReceiver() throws Exception {
        open();
        // The receiver is registered while the screen is open, even when it is ended without a
        // home key.
        assertTrue(homeKeyReceiverRegistered());
        live.onDestroy();
        assertFalse(homeKeyReceiverRegistered());
    }

    // True while any receiver registered on the application is the screen's HomeKeyReceiver.
    private boolean homeKeyReceiverRegistered() {
        return shadowOf((Application) context).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof LiveChannelActivity.HomeKeyReceiver);
    }

    @Test
    public void restartsAStalledStream() throws Exception {
        // Robolectric's clock stands still, so the system player's position does not move: with
        // no data coming in either, the stream has stalled (message 21)
        systemPlayer();
        open();
        // Received bytes freeze at their current count, so the measured speed drops to zero.
        ShadowStreamingTraffic.stalledAt = TrafficStats.getTotalRxBytes();
        // playItem marks each start with 1
        PlaybackState.currentplayer = 0;
        // The test clears the marker and then waits for a restart to set it to 1 again with the
        // same live link playing.
        waitFor(() -> PlaybackState.currentplayer == 1 && player().isPlaying());
        assertEquals(host + "/stream/live/11.ts", LiveChannelActivity.streamUrl);
    }

    // Opens the live screen as the portal screen does; it plays the first channel at once.
    private void open() throws Exception {
        // The screen is opened through the portal, which keeps it for stop().
        live = portal.open(0);
        // Ready only once the first channel's link is set and the player reports playing.
        waitFor(() -> (host + "/stream/live/11.ts").equals(LiveChannelActivity.streamUrl) && player().isPlaying());
        // The requests of the start must end before a test sends its own.
        quiet();
    }

    // Waits for the screen's worker threads (its portal requests) to end. A worker reads
    // StbSettings.lastStatus after the session's lock is let go, so a request begun meanwhile by
    // another worker (or by the test) makes a good reply look failed: each step waits for the
    // workers of the step before.
    private static void quiet() throws InterruptedException {
        // The screen's worker threads are classes nested in LiveChannelActivity, so their class
        // names begin with its name and "$"; the wait ends when none is alive.
        String workers = LiveChannelActivity.class.getName() + "$";
        waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getClass().getName().startsWith(workers)));
    }

    // Stalker_PlayerIndex 1 picks the system player; every link is a media it can prepare.
    private void systemPlayer() {
        // Stored before open() so the screen reads it when it starts.
        PrefsHelper.putPreference(context, "Stalker_PlayerIndex", 1);
        // Robolectric's MediaInfo takes a duration and a preparation delay: every source is a
        // 60000 ms media that prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    // GUIDE, the day before, its fourth programme (all of that day are recorded), OK.
    private EpgListBean.JsBean.DataBean playArchive() throws Exception {
        key(KeyEvent.KEYCODE_GUIDE);
        ListView week = live.findViewById(R.id.epg_chn_week_list);
        // The week list has an adapter only once GUIDE's request has been answered.
        waitFor(() -> week.getAdapter() != null);
        quiet();
        ListView dates = live.findViewById(R.id.epg_chn_date_list);
        dates.setSelection(2);
        idle();
        dates.performItemClick(null, 2, 2);
        // The wait needs both the new day index and the list rows redrawn from that day's data,
        // not from today's.
        waitFor(() -> PlaybackState.selectedDayIndex == 2 && week.getAdapter().getItem(3).equals(row(LiveChannelActivity.epgList, 3)));
        quiet();
        week.setSelection(3);
        idle();
        EpgListBean.JsBean.DataBean programme = LiveChannelActivity.epgList.getJs().getData().get(3);
        // mark_archive 1 marks a programme that has a recording.
        assertEquals(1, programme.getMark_archive());
        week.performItemClick(null, 3, 3);
        String link = host + "/stream/archive/11.ts?start=";
        waitFor(() -> LiveChannelActivity.streamUrl.startsWith(link) && player().isPlaying());
        // The archive link carries the programme's start and ends with its duration in seconds.
        assertTrue(LiveChannelActivity.streamUrl.endsWith("&duration=" + programme.getDuration()));
        return programme;
    }

    private PlayerFacade player() {
        // The screen's private player facade, read by reflection.
        return ReflectionHelpers.getField(live, "player");
    }

    private View view(int id) {
        return live.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    // Lists the names of a channel list's rows as "[a, b]". It gives "[]" while the list has no
    // adapter, so it can be polled before a reply arrives.
    private String channels(int id) {
        ListView list = live.findViewById(id);
        StringBuilder names = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.append(i == 0 ? "" : ", ").append(((TvListBean.JsBean.DataBean) list.getAdapter().getItem(i)).getName());
        }
        return "[" + names + "]";
    }

    private static String row(EpgListBean epg, int i) {
        // One week-list row: time, two spaces, name and a newline.
        return epg.getJs().getData().get(i).getT_time() + "  " + epg.getJs().getData().get(i).getName() + "\n";
    }

    private static String line(JSONObject programme) throws Exception {
        // One overlay line, "from-to  name", the form of the now and next fields.
        return programme.getString("t_time") + "-" + programme.getString("t_time_to") + "  " + programme.getString("name");
    }

    // A key the screen itself handles.
    private void key(int code) {
        // Calls the screen's onKeyDown directly, skipping the focused view, then idles so the
        // messages the key posts run.
        live.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        idle();
    }

    // A key press through the window: the focused view has it first.
    private void press(int code) {
        // A full press, down then up, is needed for the focused view to act on it.
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle();
    }

    /**
     * The device's received bytes, which the screen reads as the stream's speed: 100 kB/s while
     * the stream plays (the libVLC stand-in fetches nothing itself), frozen once a test stalls it.
     */
    @Implements(TrafficStats.class)
    public static class ShadowStreamingTraffic {
        /**
         * Written by the test and read on the screen's threads, hence volatile. -1 means traffic
         * flows, and any other value is the frozen count.
         */
        static volatile long stalledAt = -1;

        @Implementation
        protected static long getUidRxBytes(int uid) {
            // The per-app count follows the device total, so both readings agree.
            return getTotalRxBytes();
        }

        @Implementation
        protected static long getTotalRxBytes() {
            // 100 bytes a millisecond is 100 kB/s. Once stalledAt is set, the count stops growing
            // and the speed is zero.
            return stalledAt >= 0 ? stalledAt : System.currentTimeMillis() * 100;
        }
    }
}
