/*
 * Drives PlayerFacade with both engines on a SurfaceView that sits in no window: libVLC, and
 * Android's MediaPlayer under Robolectric's ShadowMediaPlayer. Every test goes through open, which
 * sets the type, initialises the players, attaches the display and fills LiveChannelActivity's
 * static streamUrl and surfaceHolder before setting the data source. In the libVLC test the
 * expected tracks follow the audio and spu parameters of its URL. The system test registers media
 * info and a shadow with tracks before it opens the player.
 */
package com.syrobex.ssstalker.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class PlayerFacadeTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test object per test, so each test gets its own surface.
     */
    private final SurfaceView surface = new SurfaceView(context);

    private PlayerFacade open(int type, String url) {
        PlayerFacade player = new PlayerFacade();
        player.setPlayerType(type);
        player.initPlayers(context);
        player.attachDisplay(context, surface.getHolder(), surface);
        // as playItem does: the system player reads the link from streamUrl
        LiveChannelActivity.streamUrl = url;
        LiveChannelActivity.surfaceHolder = surface.getHolder();
        player.setDataSource(surface, Uri.parse(url));
        return player;
    }

    @Test
    public void vlcPlaysAUrl() throws Exception {
        // The query names the audio languages eng and deu and the subtitle fra.
        PlayerFacade player = open(PlayerFacade.PLAYER_VLC, "http://127.0.0.1/live/1.ts?audio=eng,deu&spu=fra");
        assertTrue(player.hasPlayer());
        // Only prepare is called, with no separate start, and the player is playing right after.
        player.prepare();

        assertTrue(player.isPlaying());
        assertTrue(player.hasVideo());
        // 20 ms of real time lets the playback clock move past 0.
        Thread.sleep(20);
        assertTrue(player.getTimeMs() > 0);
        // libVLC lists "Disable" first; the first real audio track plays
        assertEquals(3, player.getAudioTrackCount());
        // Index 0 is Disable, so deu, second in the URL, sits at 2, and eng at 1 is the one chosen
        // at start.
        assertEquals("deu", player.getAudioTrackName(2));
        assertEquals(player.getAudioTrackId(1), player.getAudioTrack());
        player.setAudioTrack(player.getAudioTrackId(2));
        assertEquals(player.getAudioTrackId(2), player.getAudioTrack());
        // Two subtitle entries: Disable and fra.
        assertEquals(2, player.getSpuTrackCount());
        assertEquals("fra", player.getSpuTrackName(1));

        player.pause();
        assertFalse(player.isPlaying());
        long pausedAt = player.getTime();
        Thread.sleep(20);
        // A paused clock stays where it stopped across 20 ms.
        assertEquals(pausedAt, player.getTime());
        player.seekTo(5000);
        // Seeking while paused sets the time straight to 5000 ms.
        assertEquals(5000, player.getTime());
        player.stopPlayback();
        assertFalse(player.isPlaying());
    }

    @Test
    public void zeroSizeLeavesNoVideoSize() {
        PlayerFacade player = open(PlayerFacade.PLAYER_VLC, "http://127.0.0.1/live/2.ts");
        player.prepare();
        assertTrue(player.hasVideo());

        // A height of 0 clears the video size even with a width of 1920.
        player.setVideoSize(1920, 0);
        assertFalse(player.hasVideo());
    }

    @Test
    @Config(shadows = ShadowMediaPlayerWithSubtitles.class)
    public void systemPlayerPlaysAUrl() throws Exception {
        String url = "http://127.0.0.1/vod/1.mp4";
        // A 60-second duration and a preparation delay of 0, so the shadow reports prepared once
        // the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        PlayerFacade player = open(PlayerFacade.PLAYER_SYSTEM, url);
        assertTrue(player.hasPlayer());

        // PrepareThread prepares on its own thread; the engine reports "prepared" on the main looper
        long deadline = System.currentTimeMillis() + 5000;
        while (!player.isPlaying() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            // Each idle delivers what PrepareThread posted, so isPlaying turns true only through
            // these calls.
            ShadowLooper.idleMainLooper();
        }
        assertTrue(player.isPlaying());
        // Advances the main looper's clock by 1200 ms, which moves the shadow's playback position.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        // the ProgressUpdater pushes the position about every 300 ms
        while (player.getTime() < 1200 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        long playedTo = player.getTime();
        // The position arrives in steps of about 300 ms, so it may pass 1200 by less than one
        // step, hence the bound of 1500.
        assertTrue(playedTo >= 1200 && playedTo < 1500);
        // Index 0 is fra: the system engine lists the single subtitle track with no Disable entry
        // before it.
        assertEquals("fra", player.getSpuTrackName(0));

        player.pause();
        assertFalse(player.isPlaying());
        playedTo = player.getTime();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        Thread.sleep(400);
        // Neither 1000 ms of looper time nor 400 ms of real time moves a paused position.
        assertEquals(playedTo, player.getTime());
        player.stopPlayback();
        assertFalse(player.isPlaying());
        player.release();
        // After release the facade holds no engine.
        assertFalse(player.hasPlayer());
    }

    /** Robolectric's media player has no tracks: this one has a video and a French subtitle track. */
    @Implements(MediaPlayer.class)
    public static class ShadowMediaPlayerWithSubtitles extends ShadowMediaPlayer {
        @Implementation
        protected MediaPlayer.TrackInfo[] getTrackInfo() {
            return new MediaPlayer.TrackInfo[]{
                    track(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO, MediaFormat.createVideoFormat("video/avc", 1280, 720)),
                    track(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, MediaFormat.createSubtitleFormat("text/vtt", "fra"))};
        }

        private static MediaPlayer.TrackInfo track(int type, MediaFormat format) {
            // TrackInfo's (int, MediaFormat) constructor can't be called directly from here, so
            // ReflectionHelpers finds it by its parameter types.
            return ReflectionHelpers.callConstructor(MediaPlayer.TrackInfo.class,
                    ClassParameter.from(int.class, type), ClassParameter.from(MediaFormat.class, format));
        }
    }
}
