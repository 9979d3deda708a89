/*
 * Runs StbSettings against a StandInPortal started per test and reached through the port it
 * reports. @Before opens a session and sets type 0; each test then reads categories, list pages or
 * command replies and checks the parsed JSON together with the static StbSettings.lastStatus.
 * fetchListPage uses the category and page set just before it, and every call needs the session
 * opened first.
 */
package com.syrobex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.syrobex.ssstalker.live.bean.TvListBean;

import java.net.ServerSocket;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.StandInPortal;

@RunWith(RobolectricTestRunner.class)
public class StbSettingsTest {
    private static final String MAC = "00:1A:79:12:34:56";
    private static final String ZONE = "Europe/Berlin";
    /**
     * JUnit makes a new instance for each test, but lastStatus and emptyValue are static and are
     * read through the class, so only their latest values count.
     */
    private final StbSettings stb = new StbSettings();
    private StandInPortal portal;

    @Before
    public void openSession() throws Exception {
        portal = StandInPortal.start(0);
        // A failed session fails every test in setup, before any of its own assertions run.
        assertTrue(stb.openSession("http://127.0.0.1:" + portal.port() + "/c/", MAC, ZONE, "", ""));
        stb.setStbType(0);
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    /**
     * The order is setCategory, setPage, then fetchListPage, whose raw JSON reply Gson maps onto
     * TvListBean before js.data is returned.
     */
    private List<TvListBean.JsBean.DataBean> channels(String genre, int page) {
        stb.setCategory(genre);
        stb.setPage(page);
        return new Gson().fromJson(stb.fetchListPage(), TvListBean.class).getJs().getData();
    }

    @Test
    public void sessionFindsTheEndpointAndReadsTheExpiry() {
        assertTrue(StbConstants.macParamI.endsWith("/server/load.php"));
        assertFalse(StbConstants.transferEncoding.isEmpty());
        // The expected date is computed in the same ZONE passed to openSession, so the comparison
        // doesn't depend on the machine's own time zone.
        assertEquals(LocalDate.now(ZoneId.of(ZONE)).plusDays(365).toString(), StbSettings.emptyValue);
    }

    @Test
    public void categoryListOfTheTypeEndsWithFavorites() throws Exception {
        stb.setStbType(1);
        JSONArray categories = new JSONObject(stb.fetchCategories()).getJSONArray("js");
        // Four entries: the "*" row first, the type's genres, and Favorites last at index 3.
        assertEquals(4, categories.length());
        assertEquals("*", categories.getJSONObject(0).getString("id"));
        assertEquals("Comedy", categories.getJSONObject(2).getString("title"));
        assertEquals("Favorites", categories.getJSONObject(3).getString("title"));
    }

    @Test
    public void genrePagesFollowOneAnother() {
        List<TvListBean.JsBean.DataBean> first = channels("1", 1);
        assertEquals(7, StbSettings.lastStatus);
        // Genre 1 spreads over two pages of 5 and 2 rows; the second page begins with number 106.
        assertEquals(5, first.size());
        List<TvListBean.JsBean.DataBean> second = channels("1", 2);
        assertEquals(2, second.size());
        assertEquals("106", second.get(0).getNumber());
        // a page the portal doesn't answer is a failure, not the page before it again
        portal.stop();
        // The same request after the server stops must leave a negative lastStatus; the rows it
        // returns are not checked.
        channels("1", 1);
        assertTrue(StbSettings.lastStatus < 0);
    }

    @Test
    public void liveLinkPointsAtAStream() {
        String cmd = channels("2", 1).get(0).getCmd();
        // The channel's cmd goes in both command arguments, and the reply is the link itself,
        // still starting with "ffmpeg ".
        String link = stb.sendCommand(3, cmd, cmd);
        assertEquals(8, StbSettings.lastStatus);
        assertEquals("ffmpeg http://127.0.0.1:" + portal.port() + "/stream/live/21.ts", link);
    }

    @Test
    public void favouriteSetShowsInFavorites() {
        // Both lists are comma-terminated id strings. The Favorites page then lists two channels,
        // with channel 21 second and its fav field set to 1.
        stb.sendCommand(10, "12,21,", "21,");
        List<TvListBean.JsBean.DataBean> favourites = channels("Favorites", 1);
        assertEquals(2, favourites.size());
        assertEquals("21", favourites.get(1).getId());
        assertEquals(1, favourites.get(1).getFav());
    }

    @Test
    public void unreachablePortalKeepsTheEarlierReply() throws Exception {
        String earlier = stb.sendCommand(5, "", "");
        int closed;
        // Binding and closing a socket yields a port that nothing listens on, so the second
        // openSession is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        assertFalse(stb.openSession("http://127.0.0.1:" + closed + "/c/", MAC, ZONE, "", ""));
        // After the failed openSession, a new command returns exactly the earlier reply, and
        // lastStatus reads -108.
        assertEquals(earlier, stb.sendCommand(4, "11", ""));
        assertEquals(-108, StbSettings.lastStatus);
    }
}
