/*
 * Exercises the live screen's other jobs through the inputs a user has: keys sent to onKeyDown,
 * clicks on views and rows, context-menu items and dialog buttons. @Before starts a LoadedPortal,
 * and each test opens the screen on a type (0 IPTV, 1 VOD, 2 series, as the lists show). It then
 * waits with waitFor for a list, the stream URL or the player to change, since loading completes
 * after each action returns. The helpers at the end read row names, marks and check boxes from the
 * adapters, and reach the private player field and cancelTimers by reflection.
 */
package com.syrobex.ssstalker.live.activity;

import static com.syrobex.ssstalker.live.activity.LoadedPortal.idle;
import static com.syrobex.ssstalker.live.activity.LoadedPortal.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrobex.R;
import com.syrobex.ssstalker.live.bean.EditGroupBean;
import com.syrobex.ui.animation.PrefsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The live screen's jobs besides live TV (issue 7), each from the keys, clicks and menus the
 * screen wires, on the portal stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScreenJobsTest {
    /**
     * The application context, used for preferences and string resources rather than for the
     * screen.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private LoadedPortal portal;
    private String host;
    private LiveChannelActivity live;

    @Before
    public void startPortal() throws Exception {
        portal = new LoadedPortal();
        host = portal.host;
    }

    @After
    public void stopPortal() throws Exception {
        portal.stop(live);
    }

    private void open(int type) throws Exception {
        // Keeps the opened screen so that every helper below acts on it.
        live = portal.open(type);
    }

    @Test
    public void switchesIptvVodAndSeriesFromTheScreen() throws Exception {
        open(0);
        // OK shows the lists; the category names are then read from the adapter.
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("[All, Favorites, News, Sports, Kids]", rows(R.id.lv_cate));

        // the label opens the type menu; VOD loads the film categories and the first page
        live.findViewById(R.id.switch_txt).performClick();
        assertEquals(View.VISIBLE, live.findViewById(R.id.Switch_Group).getVisibility());
        live.findViewById(R.id.VOD_Type).performClick();
        // VOD loads later; the first film name marks the new page, and only then are the
        // categories compared.
        waitFor(() -> rows(R.id.lv_program).startsWith("[Night Run,"));
        assertEquals("[All, Favorites, Action, Comedy]", rows(R.id.lv_cate));
        // A second click on the label closes the type menu and leaves the chosen type in place.
        live.findViewById(R.id.switch_txt).performClick();
        assertEquals(View.GONE, live.findViewById(R.id.Switch_Group).getVisibility());
        assertEquals("VOD", text(R.id.switch_txt));

        // the yellow bar: SERIES
        live.findViewById(R.id.yellowbar).performClick();
        live.findViewById(R.id.SERIES_Type).performClick();
        waitFor(() -> rows(R.id.lv_program).equals("[Harbour Lights, North Ward, Garden Gang]"));
        assertEquals("[All, Favorites, Drama, Family]", rows(R.id.lv_cate));
        // Only a key release is sent here, and the label still reads SERIES afterwards.
        live.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals("SERIES", text(R.id.switch_txt));

        // LEFT on the categories: back to IPTV
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        // The first LEFT moves the focus to the categories, as in
        // screenOpenedAgainResumesTheLastPosition; the second, on the categories, opens the type
        // menu.
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(View.VISIBLE, live.findViewById(R.id.Switch_Group).getVisibility());
        live.findViewById(R.id.IPTV_Type).performClick();
        waitFor(() -> rows(R.id.lv_program).startsWith("[World Desk,"));
        assertEquals("[All, Favorites, News, Sports, Kids]", rows(R.id.lv_cate));
    }

    @Test
    public void eachConnectionOfThePortalScreenListsItsOwnType() throws Exception {
        // The portal screen opened for portal 1; each round chooses a type on it, connects, and
        // opens the live screen from its card.
        PlaybackState screen = portal.portalScreen(1);
        LoadedPortal.connect(screen);
        live = LoadedPortal.openLive(screen);
        assertTrue(rows(R.id.lv_program).startsWith("[Night Run,"));
        // back on the portal screen: Series, connect, the card
        ReflectionHelpers.callInstanceMethod(live, "cancelTimers");
        // The earlier live screen's private cancelTimers was just called by reflection, so its
        // timers stop acting while the next screen is checked.
        screen.findViewById(R.id.Series_Type).performClick();
        // The portal is chosen again after the type changes and before connecting, as the first
        // round did through portalScreen.
        LoadedPortal.click(screen, R.id.selectportalmain);
        LoadedPortal.connect(screen);
        live = LoadedPortal.openLive(screen);
        assertEquals("[Harbour Lights, North Ward, Garden Gang]", rows(R.id.lv_program));

        // then IPTV: a click plays the channel, not a series level
        ReflectionHelpers.callInstanceMethod(live, "cancelTimers");
        screen.findViewById(R.id.Iptv_Type).performClick();
        LoadedPortal.click(screen, R.id.selectportalmain);
        LoadedPortal.connect(screen);
        live = LoadedPortal.openLive(screen);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        ListView list = live.findViewById(R.id.lv_program);
        // With IPTV connected, a row click plays; the series type lists seasons instead, as the
        // series tests show.
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitFor(() -> (host + "/stream/live/12.ts").equals(LiveChannelActivity.streamUrl));
    }

    @Test
    public void vodInfoPanelShowsTheScreenshotAndDescriptionAndPlaysAFilm() throws Exception {
        open(1);
        assertEquals("[Night Run, Iron Harbour, Last Signal, Two Left Feet, The Wrong Wedding]", rows(R.id.lv_program));
        assertEquals(View.VISIBLE, live.findViewById(R.id.vod_info_menu).getVisibility());
        ListView films = live.findViewById(R.id.lv_program);
        // The selection listener is called directly, as the arrow keys would, to fill the info
        // panel for the third film.
        films.getOnItemSelectedListener().onItemSelected(films, null, 2, 2);
        assertEquals("Rating: 7.5\nAge: 12+\nGenres: Action\nYear: 2018\nDirector: Ines Vogt\n", text(R.id.vod_info1));
        ImageView poster = live.findViewById(R.id.VOD_ICON);
        // The poster arrives after the selection, so the test waits for a drawable rather than
        // checking at once.
        waitFor(() -> poster.getDrawable() != null);
        // INFO swaps the poster and details for the long description, and back
        key(KeyEvent.KEYCODE_INFO);
        assertEquals(View.VISIBLE, live.findViewById(R.id.vod_info_ext).getVisibility());
        assertEquals(View.GONE, poster.getVisibility());
        assertEquals("Description: A radio operator hears a call for help.", text(R.id.vod_info_ext));
        // A second INFO restores the poster and its details.
        key(KeyEvent.KEYCODE_INFO);
        assertEquals(View.VISIBLE, poster.getVisibility());

        // the first film of the first page: nothing has played before it
        films.performItemClick(films.getChildAt(0), 0, 0);
        // Row 0 is film 101, so its stream shows which film played.
        waitFor(() -> (host + "/stream/vod/101.ts").equals(LiveChannelActivity.streamUrl));
        assertTrue(player().isPlaying());
        assertEquals(View.GONE, live.findViewById(R.id.ll_program_list).getVisibility());
        // a typed number plays that film of the list
        key(KeyEvent.KEYCODE_2);
        // The typed 2 plays vod 102, the second film of the list, while row index 2 would have
        // been 103. Typed numbers count films from 1.
        waitFor(() -> (host + "/stream/vod/102.ts").equals(LiveChannelActivity.streamUrl));
    }

    @Test
    public void seriesGoDownToSeasonsEpisodesAndFilesAndBackUpOneLevelAtATime() throws Exception {
        open(2);
        // a favourite series: its seasons show their own marks, not the series'
        contextItem(0, R.id.addfavorite);
        // The series at row 0 is made a favourite through the context menu before it is entered.
        waitFor(() -> flag(0, R.id.item_fav));
        click(0, "[Season 1, Season 2]");
        assertFalse(flag(0, R.id.item_fav));
        // serialLevel is a static of PlaybackState that follows the depth: 0 for series, 1 for
        // seasons, 3 for files, and 2 for episodes in between.
        assertEquals(1, PlaybackState.serialLevel);
        click(0, "[Episode 1, Episode 2, Episode 3, Episode 4]");
        // Row 2 of Season 1's episodes is episode 3, hence the single file row S01E03.
        click(2, "[Harbour Lights S01E03]");
        assertEquals(3, PlaybackState.serialLevel);

        // Each BACK climbs exactly one level, and the wait after each press would time out on a
        // skipped level.
        key(KeyEvent.KEYCODE_BACK);
        waitFor(() -> rows(R.id.lv_program).startsWith("[Episode 1,"));
        key(KeyEvent.KEYCODE_BACK);
        waitFor(() -> rows(R.id.lv_program).equals("[Season 1, Season 2]"));
        key(KeyEvent.KEYCODE_BACK);
        waitFor(() -> rows(R.id.lv_program).equals("[Harbour Lights, North Ward, Garden Gang]"));
        assertEquals(0, PlaybackState.serialLevel);
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_program_list).getVisibility());
    }

    @Test
    public void theFileRowOfAnEpisodePlaysIt() throws Exception {
        open(2);
        click(0, "[Season 1, Season 2]");
        click(1, "[Episode 1, Episode 2, Episode 3, Episode 4]");
        click(2, "[Harbour Lights S02E03]");
        // The file row plays. Read off this test and the next, the stream id joins the series id,
        // season and episode with colons: 201, season 2, episode 3.
        click(0, "[Harbour Lights S02E03]");
        waitFor(() -> (host + "/stream/vod/201:2:3.ts").equals(LiveChannelActivity.streamUrl));
        assertTrue(player().isPlaying());
    }

    @Test
    public void episodePickerPlaysTheChosenEpisodeOfASeason() throws Exception {
        open(2);
        // North Ward, row 1, has a single season.
        click(1, "[Season 1]");
        // this season doesn't list its episodes: a click asks for the episode's number
        click(0, "[Season 1]");
        // The latest AlertDialog is the picker this click opened; its item 2 is episode 3.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("[1, 2, 3, 4, 5, 6]", Arrays.toString(shadowOf(picker).getItems()));
        shadowOf(picker).clickOnItem(2);
        waitFor(() -> (host + "/stream/vod/202:1:3.ts").equals(LiveChannelActivity.streamUrl));
        assertEquals("North Ward", text(R.id.tv_program_name));
        // The info line shows the season's name and the episode number joined by "--".
        assertEquals("Season 1--3", text(R.id.tv_epg_now));
    }

    @Test
    public void channelFavouritesToggleTheirIdsAndShowInTheFavoritesCategory() throws Exception {
        open(0);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // a lock goes to the lock ids, not to the favourites
        select(0);
        // select() goes first because the colour keys act on the selected row.
        key(KeyEvent.KEYCODE_PROG_YELLOW);
        waitFor(() -> flag(0, R.id.item_lock));
        select(1);
        key(KeyEvent.KEYCODE_PROG_BLUE);
        waitFor(() -> flag(1, R.id.item_fav));
        select(3);
        // ZOOM_IN toggles a favourite just as BLUE does.
        key(KeyEvent.KEYCODE_ZOOM_IN);
        waitFor(() -> flag(3, R.id.item_fav));
        // a second toggle takes City Report off the list again
        select(1);
        // The second BLUE on City Report removes it, leaving Weather Watch as the only favourite;
        // the lock on row 0 never set that row's favourite mark.
        key(KeyEvent.KEYCODE_PROG_BLUE);
        waitFor(() -> !flag(1, R.id.item_fav));
        assertFalse(flag(0, R.id.item_fav));

        ListView categories = live.findViewById(R.id.lv_cate);
        // Category row 1 is Favorites, which is listed second, under All.
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        waitFor(() -> rows(R.id.lv_program).equals("[Weather Watch]"));
    }

    @Test
    public void aFavouriteToggledInAShortListKeepsTheOtherFavourites() throws Exception {
        open(0);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // row is a new effectively final variable on each pass, so the lambda can capture it.
        for (int row : new int[]{0, 2, 3}) {
            select(row);
            key(KeyEvent.KEYCODE_PROG_BLUE);
            waitFor(() -> flag(row, R.id.item_fav));
        }
        // After a new start, Kids lists two channels; its first toggle reads the portal's three
        // favourites first. Cartoon Hill's id, 1, ends World Desk's, 11: taking it off leaves 11
        startAgain();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        ListView categories = live.findViewById(R.id.lv_cate);
        // Category row 4 is Kids, with two channels.
        categories.performItemClick(categories.getChildAt(4), 4, 4);
        waitFor(() -> rows(R.id.lv_program).equals("[Cartoon Hill, Little Lab]"));
        select(0);
        key(KeyEvent.KEYCODE_PROG_BLUE);
        waitFor(() -> flag(0, R.id.item_fav));
        // The second BLUE on the same row takes it off again.
        key(KeyEvent.KEYCODE_PROG_BLUE);
        waitFor(() -> !flag(0, R.id.item_fav));
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        // The three favourites set before the restart are all still listed, so the removal matched
        // whole ids.
        waitFor(() -> rows(R.id.lv_program).equals("[World Desk, Business Line, Weather Watch]"));
    }

    @Test
    public void filmsAndSeriesBecomeFavouritesFromTheContextMenu() throws Exception {
        open(1);
        // Row 1 is Iron Harbour, the only film made a favourite.
        contextItem(1, R.id.addfavorite);
        waitFor(() -> flag(1, R.id.item_fav));
        ListView categories = live.findViewById(R.id.lv_cate);
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        waitFor(() -> rows(R.id.lv_program).equals("[Iron Harbour]"));

        live.findViewById(R.id.switch_txt).performClick();
        live.findViewById(R.id.SERIES_Type).performClick();
        waitFor(() -> rows(R.id.lv_program).equals("[Harbour Lights, North Ward, Garden Gang]"));
        // Series favourites are kept apart from film ones: after Garden Gang is marked, the series
        // Favorites category lists it alone, without Iron Harbour.
        contextItem(2, R.id.addfavorite);
        waitFor(() -> flag(2, R.id.item_fav));
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        waitFor(() -> rows(R.id.lv_program).equals("[Garden Gang]"));
    }

    @Test
    public void lockedChannelAsksForThePasswordPlaysOnTheRightOneAndUnlocks() throws Exception {
        open(0);
        waitFor(() -> (host + "/stream/live/11.ts").equals(LiveChannelActivity.streamUrl));
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // The lock is set here through the context menu; wrongPasswordIsRefused sets it with
        // YELLOW.
        contextItem(2, R.id.lockchannels);
        waitFor(() -> flag(2, R.id.item_lock));

        ListView list = live.findViewById(R.id.lv_program);
        // A click on the locked row shows the password prompt and doesn't start playback.
        list.performItemClick(list.getChildAt(2), 2, 2);
        View prompt = live.findViewById(R.id.Adult_Psw);
        waitFor(() -> prompt.getVisibility() == View.VISIBLE);
        assertFalse(player().isPlaying());
        ((TextView) live.findViewById(R.id.input_password)).setText("0000");
        assertEquals(View.GONE, prompt.getVisibility());
        assertTrue(player().isPlaying());
        assertEquals(host + "/stream/live/13.ts", LiveChannelActivity.streamUrl);

        // the password was given: YELLOW unlocks the channel at once
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // Once the correct entry has been given on this screen, YELLOW unlocks without a new
        // prompt.
        select(2);
        key(KeyEvent.KEYCODE_PROG_YELLOW);
        waitFor(() -> !flag(2, R.id.item_lock));
        assertEquals(View.GONE, prompt.getVisibility());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        open(0);
        waitFor(() -> (host + "/stream/live/11.ts").equals(LiveChannelActivity.streamUrl));
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        select(2);
        // Locked with YELLOW here, then clicked.
        key(KeyEvent.KEYCODE_PROG_YELLOW);
        waitFor(() -> flag(2, R.id.item_lock));
        ListView list = live.findViewById(R.id.lv_program);
        list.performItemClick(list.getChildAt(2), 2, 2);
        View prompt = live.findViewById(R.id.Adult_Psw);
        waitFor(() -> prompt.getVisibility() == View.VISIBLE);
        // BACK closes the prompt; shown again (YELLOW, to unlock), it checks an entry once
        key(KeyEvent.KEYCODE_BACK);
        // BACK closes only the prompt, and nothing plays.
        assertEquals(View.GONE, prompt.getVisibility());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        select(2);
        key(KeyEvent.KEYCODE_PROG_YELLOW);
        waitFor(() -> prompt.getVisibility() == View.VISIBLE);
        TextView input = live.findViewById(R.id.input_password);
        // Counting toasts first proves that one wrong entry gives exactly one new toast, so it is
        // checked once.
        int toasts = ShadowToast.shownToastCount();
        input.setText("1234");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        assertFalse(player().isPlaying());
        // the prompt stays open, emptied, for another try
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals("", input.getText().toString());
        // The correct entry still works after a wrong one: the emptied prompt takes it and plays.
        input.setText("0000");
        assertTrue(player().isPlaying());
    }

    @Test
    public void vodTrackListsComeFromThePlayerAndSetTheChosenTrack() throws Exception {
        open(1);
        // BACK first, so the list shown on opening doesn't take the DOWN that follows.
        key(KeyEvent.KEYCODE_BACK);
        // nothing plays yet
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        // DOWN asks for the audio tracks; with nothing playing, it shows only the sub_no_audio
        // toast.
        assertEquals(context.getString(R.string.sub_no_audio), ShadowToast.getTextOfLatestToast());

        key(KeyEvent.KEYCODE_DPAD_CENTER);
        ListView films = live.findViewById(R.id.lv_program);
        films.performItemClick(films.getChildAt(2), 2, 2);
        waitFor(() -> player().isPlaying());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Audio Tracks", text(R.id.sub_title));
        // A Disable row comes first, then the player's audio tracks by language.
        assertEquals("[Disable, eng, deu]", rows(R.id.sub_list));
        ListView tracks = live.findViewById(R.id.sub_list);
        tracks.performItemClick(tracks.getChildAt(2), 2, 2);
        // Row 2 (deu) sets audio track 2, and the track box closes.
        assertEquals(2, player().getAudioTrack());
        assertEquals(View.GONE, live.findViewById(R.id.LinearLayout_sub).getVisibility());

        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("[Disable, fra]", rows(R.id.sub_list));
        tracks.performItemClick(tracks.getChildAt(1), 1, 1);
        // UP lists subtitles; row 1 (fra) sets spu track 3, so subtitle rows are not track numbers
        // by position.
        assertEquals(3, player().getSpuTrack());
    }

    @Test
    public void liveTrackListsWithAllowLiveSubtitle() throws Exception {
        // Written before the screen opens, so the screen finds it set at start.
        PrefsHelper.putPreference(context, "AllowLiveSubtitle", 1);
        open(0);
        waitFor(() -> player().isPlaying());
        // INFO is pressed only when rl_display isn't shown yet, so DOWN below reaches the track
        // list.
        if (live.findViewById(R.id.rl_display).getVisibility() != View.VISIBLE) {
            key(KeyEvent.KEYCODE_INFO);
        }
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("[Disable, Track 1]", rows(R.id.sub_list));
        // the stream has no subtitles; its sound can still be turned off
        ListView tracks = live.findViewById(R.id.sub_list);
        tracks.performItemClick(tracks.getChildAt(0), 0, 0);
        // The Disable row turns the sound off by setting audio track -1.
        assertEquals(-1, player().getAudioTrack());
        key(KeyEvent.KEYCODE_DPAD_UP);
        // The stream URL is unchanged, so neither track key restarted playback.
        assertEquals(context.getString(R.string.sub_no_subtitle), ShadowToast.getTextOfLatestToast());
        assertEquals(host + "/stream/live/11.ts", LiveChannelActivity.streamUrl);
    }

    @Test
    public void groupEditorHidesAndMovesGroupsAndBackSavesThem() throws Exception {
        ListView groups = openGroupEditor();
        assertEquals(View.VISIBLE, live.findViewById(R.id.live_edit_group).getVisibility());
        assertEquals("[All, Favorites, News, Sports, Kids]", rows(R.id.lv_ManageGroup));
        // the "*" row deselects every group but Favorites, and selects them again, as the buttons do
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        // Favorites, row 1, stays checked whatever the "*" row or the buttons do.
        assertEquals("[false, true, false, false, false]", checks(groups));
        live.findViewById(R.id.bt_selectall).performClick();
        assertEquals("[true, true, true, true, true]", checks(groups));
        live.findViewById(R.id.bt_deselectall).performClick();
        assertEquals("[false, true, false, false, false]", checks(groups));
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        assertEquals("[true, true, true, true, true]", checks(groups));
        // unchecking Sports hides it and moves it below the checked groups
        groups.performItemClick(groups.getChildAt(3), 3, 3);
        // The unchecked row moves under the checked ones at once, before any save.
        assertEquals("[All, Favorites, News, Kids, Sports]", rows(R.id.lv_ManageGroup));

        // arrange: OK picks Kids up, UP moves it above News, OK puts it down
        key(KeyEvent.KEYCODE_PROG_RED);
        // setSelection is followed by idle(), so Kids (row 3) is selected before the editor's keys
        // arrive.
        groups.setSelection(3);
        idle();
        groupKey(KeyEvent.KEYCODE_DPAD_CENTER);
        groupKey(KeyEvent.KEYCODE_DPAD_UP);
        groupKey(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("[All, Favorites, Kids, News, Sports]", rows(R.id.lv_ManageGroup));

        ListView categories = live.findViewById(R.id.lv_cate);
        Object shown = categories.getAdapter();
        // BACK saves and closes the editor. The category list gets a new adapter, so the wait
        // compares against the old adapter object.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, live.findViewById(R.id.live_edit_group).getVisibility());
        waitFor(() -> categories.getAdapter() != shown);
        // Sports is hidden, and Kids keeps its new place above News.
        assertEquals("[All, Favorites, Kids, News]", rows(R.id.lv_cate));
    }

    @Test
    public void groupEditorKeepsACheckedRowInPlaceAndCancelPutsTheGroupsBack() throws Exception {
        ListView groups = openGroupEditor();
        // Clicking Favorites, which stays checked, leaves the order as it was.
        groups.performItemClick(groups.getChildAt(1), 1, 1);
        assertEquals("[All, Favorites, News, Sports, Kids]", rows(R.id.lv_ManageGroup));
        groups.performItemClick(groups.getChildAt(3), 3, 3);
        assertEquals("[All, Favorites, News, Kids, Sports]", rows(R.id.lv_ManageGroup));

        ListView categories = live.findViewById(R.id.lv_cate);
        Object shown = categories.getAdapter();
        // Cancel drops both changes: the categories keep their first order, and reopening the
        // editor with RED shows every group checked again.
        live.findViewById(R.id.bt_cancel).performClick();
        assertEquals(View.GONE, live.findViewById(R.id.live_edit_group).getVisibility());
        waitFor(() -> categories.getAdapter() != shown);
        assertEquals("[All, Favorites, News, Sports, Kids]", rows(R.id.lv_cate));
        key(KeyEvent.KEYCODE_PROG_RED);
        assertEquals("[true, true, true, true, true]", checks(groups));
        assertEquals("[All, Favorites, News, Sports, Kids]", rows(R.id.lv_ManageGroup));
    }

    @Test
    public void aGroupHiddenWithBackStaysHiddenAfterANewStart() throws Exception {
        ListView groups = openGroupEditor();
        // Unchecks Kids, the last row, before saving with BACK.
        groups.performItemClick(groups.getChildAt(4), 4, 4);
        ListView categories = live.findViewById(R.id.lv_cate);
        Object shown = categories.getAdapter();
        key(KeyEvent.KEYCODE_BACK);
        waitFor(() -> categories.getAdapter() != shown);
        // After the restart the hidden group can only come from the saved settings.
        startAgain();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("[All, Favorites, News, Sports]", rows(R.id.lv_cate));
    }

    @Test
    public void screenOpenedAgainResumesTheLastPosition() throws Exception {
        open(0);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        ListView categories = live.findViewById(R.id.lv_cate);
        // Category row 2 is News; its position label ends in "/7" once loaded.
        categories.performItemClick(categories.getChildAt(2), 2, 2);
        waitFor(() -> text(R.id.ch_list_pos).endsWith("/7]"));
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        // DOWN turns to the next page, whose two rows are the 6th and 7th of News.
        waitFor(() -> rows(R.id.lv_program).equals("[Science Hour, Night News]"));
        ListView list = live.findViewById(R.id.lv_program);
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitFor(() -> (host + "/stream/live/17.ts").equals(LiveChannelActivity.streamUrl));
        // after quitting and a new start the live screen plays where it left off
        startAgain();
        waitFor(() -> player().isPlaying());
        // Channel 17 plays again before any key is pressed.
        assertEquals(host + "/stream/live/17.ts", LiveChannelActivity.streamUrl);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("[Science Hour, Night News]", rows(R.id.lv_program));
        // Night News, row 1 of the second page, is channel 7 of 7.
        assertEquals("[7/7]", text(R.id.ch_list_pos));
        // LEFT takes the focus to the categories, at News
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        // News is category 3 of 5: All, Favorites, News, Sports, Kids.
        assertEquals("Category [3/5]", text(R.id.ch_list_cate));
    }

    // Quits with the dialog's OK (BACK closes one layer a press first), then starts again from
    // the launcher, connects portal 1 and opens the Live TV card.
    private void startAgain() throws Exception {
        // At most five presses; if no dialog has appeared by then, the next line fails with a
        // NullPointerException.
        for (int i = 0; i < 5 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            key(KeyEvent.KEYCODE_BACK);
        }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // launch() gives the launcher screen, where the portal is chosen, connected and its Live
        // TV card opened, as at first start.
        PlaybackState screen = LoadedPortal.launch();
        LoadedPortal.click(screen, R.id.selectportalmain);
        LoadedPortal.connect(screen);
        live = LoadedPortal.openLive(screen);
    }

    // A click on a row of the program list; returns once it lists these rows.
    private void click(int row, String listed) throws InterruptedException {
        ListView list = live.findViewById(R.id.lv_program);
        // Position and id are both the row index.
        list.performItemClick(list.getChildAt(row), row, row);
        waitFor(() -> rows(R.id.lv_program).equals(listed));
    }

    // Moves the list's selection to a row, as the arrow keys do.
    private void select(int row) {
        ListView list = live.findViewById(R.id.lv_program);
        // Only the listener is called, with the row's view; the ListView's own selected position
        // stays as it was.
        list.getOnItemSelectedListener().onItemSelected(list, list.getChildAt(row), row, row);
        idle();
    }

    // A long press on a row, then an item of the context menu it opens.
    private void contextItem(int row, int item) {
        ListView list = live.findViewById(R.id.lv_program);
        // The long press lets the screen note the row, and the item is then passed straight to
        // onContextItemSelected without a menu being shown.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
        live.onContextItemSelected(new RoboMenuItem(item));
        idle();
    }

    // Whether a row of the program list shows its favourite or lock mark.
    private boolean flag(int row, int mark) {
        ListView list = live.findViewById(R.id.lv_program);
        // A fresh row view is built from the adapter each time, so the mark reflects the adapter's
        // current data.
        return list.getAdapter().getView(row, null, list).findViewById(mark).getVisibility() == View.VISIBLE;
    }

    // The live screen (IPTV) with its list shown, then RED: the group editor's list.
    private ListView openGroupEditor() throws Exception {
        open(0);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        key(KeyEvent.KEYCODE_PROG_RED);
        return live.findViewById(R.id.lv_ManageGroup);
    }

    // A key the group editor's list gets, pressed and let go.
    private void groupKey(int code) {
        ListView groups = live.findViewById(R.id.lv_ManageGroup);
        // Sent to the list itself rather than the activity, so the editor's own key handling moves
        // the rows.
        groups.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        groups.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle();
    }

    // The check boxes of the group editor's rows.
    private static String checks(ListView groups) {
        List<Boolean> checked = new ArrayList<>();
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            // The checked state comes from each row's EditGroupBean, by adapter position.
            checked.add(((EditGroupBean) groups.getAdapter().getItem(i)).getaBoolean());
        }
        return checked.toString();
    }

    private PlayerFacade player() {
        // Reads the screen's private player field by reflection on each call, so a replaced player
        // is seen.
        return ReflectionHelpers.getField(live, "player");
    }

    private void key(int code) {
        // Only ACTION_DOWN is sent; idle() runs before the next step.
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
        // Counts every adapter row, not only those laid out, and gives "[]" while the list has no
        // adapter.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_name)).getText().toString());
        }
        return names.toString();
    }
}
