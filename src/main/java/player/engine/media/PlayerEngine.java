/*
 * Keeps a seek flag around MediaPlayer. seekTo raises it and records the target, and the
 * seek-complete listener set in the constructor lowers it again, as does reset. getMediaInfo
 * filters getTrackInfo down to text and subtitle tracks while keeping each track's position in the
 * full array.
 */
package player.engine.media;

import android.media.MediaPlayer;

import java.util.ArrayList;

/**
 * The system player: android.media.MediaPlayer, which also lists the subtitle tracks of the
 * prepared media (getMediaInfo) and knows whether a seek it was given is still under way.
 */
public class PlayerEngine extends MediaPlayer {
    /**
     * Volatile because the completion listener and the callers of isSeeking may run on different
     * threads.
     */
    private volatile boolean seeking;
    private volatile int seekPosition;

    public PlayerEngine() {
        // MediaPlayer keeps a single seek-complete listener, so setting another one later replaces
        // this one and the flag then stays raised after a seek.
        setOnSeekCompleteListener(new OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                seeking = false;
            }
        });
    }

    @Override
    public void seekTo(int msec) {
        seekPosition = msec;
        seeking = true;
        super.seekTo(msec);
    }

    @Override
    public void reset() {
        seeking = false;
        super.reset();
    }

    public boolean isSeeking() {
        return seeking;
    }

    public int getSeekPosition() {
        return seekPosition;
    }

    /**
     * The timed-text and subtitle tracks, each named by its language.
     */
    public MediaMetadata getMediaInfo() {
        TrackInfo[] trackInfo = getTrackInfo();
        ArrayList<MediaMetadata.Track> tracks = new ArrayList<>();
        // The loop index i is stored, not the position in the result. For example, audio at 0,
        // video at 1 and subtitles at 2 give one Track whose index is 2.
        for (int i = 0; i < trackInfo.length; i++) {
            int type = trackInfo[i].getTrackType();
            if (type == TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT || type == TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE) {
                tracks.add(new MediaMetadata.Track(i, trackInfo[i].getLanguage()));
            }
        }
        MediaMetadata info = new MediaMetadata();
        info.tracks = tracks.toArray(new MediaMetadata.Track[0]);
        return info;
    }
}
