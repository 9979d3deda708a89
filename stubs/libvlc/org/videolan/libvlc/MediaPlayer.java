package org.videolan.libvlc;

import android.view.SurfaceView;

/**
 * Stand-in for libVLC's MediaPlayer: only what the app calls. Nothing is decoded.
 * play() opens the media set with setMedia and sends, on the calling thread, the events a stream
 * start gives: Buffering 0, 50 and 100, Playing and Vout (or EncounteredError if the media can't
 * be opened). While it plays, the time follows the wall clock from where it started or was set;
 * pause and stop hold it, stop also closes the media. The tracks, video size and length are the
 * media's (see Media); the track lists start with "Disable" (id -1), as libVLC's do.
 */
public class MediaPlayer {

    public static class Event {
        public static final int Buffering = 1;
        public static final int Playing = 2;
        public static final int EncounteredError = 3;
        public static final int TimeChanged = 4;
        public static final int PositionChanged = 5;
        public static final int Vout = 6;

        public final int type;
        private final float buffering;

        Event(int type, float buffering) {
            this.type = type;
            this.buffering = buffering;
        }

        public float getBuffering() {
            return buffering;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class TrackDescription {
        public final int id;
        public final String name;

        TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private final VideoOutput vout = new VideoOutput();
    private Media media;
    private EventListener listener;
    // the media is open (its tracks are known) from play() until stop()
    private boolean opened;
    private boolean playing;
    private long timeAtStart;
    private long startedAt;
    private int volume = 100;
    private int audioTrack = -1;
    private int spuTrack = -1;
    private String aspectRatio;
    private float scale;

    public MediaPlayer(LibVLC libVLC) {
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public synchronized void setMedia(Media media) {
        stop();
        this.media = media;
        timeAtStart = 0;
    }

    public void play() {
        synchronized (this) {
            if (media == null || playing) {
                return;
            }
            if (!media.canOpen()) {
                send(Event.EncounteredError, 0);
                return;
            }
            if (!opened) {
                opened = true;
                audioTrack = 1;
                spuTrack = -1;
            }
            startedAt = now();
            playing = true;
        }
        send(Event.Buffering, 0);
        send(Event.Buffering, 50);
        send(Event.Buffering, 100);
        send(Event.Playing, 0);
        send(Event.Vout, 0);
        vout.newLayout(media);
    }

    public synchronized void pause() {
        if (playing) {
            timeAtStart = getTime();
            playing = false;
        }
    }

    public synchronized void stop() {
        pause();
        opened = false;
        timeAtStart = 0;
        audioTrack = -1;
        spuTrack = -1;
    }

    public void release() {
        stop();
        listener = null;
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    public synchronized long getTime() {
        if (!opened) {
            return -1;
        }
        long time = playing ? timeAtStart + now() - startedAt : timeAtStart;
        return media.length > 0 ? Math.min(time, media.length) : time;
    }

    public synchronized void setTime(long time) {
        if (opened) {
            timeAtStart = time;
            startedAt = now();
        }
    }

    public synchronized long getLength() {
        return opened ? media.length : 0;
    }

    public synchronized int getVolume() {
        return volume;
    }

    public synchronized int setVolume(int volume) {
        this.volume = volume;
        return 0;
    }

    public synchronized TrackDescription[] getAudioTracks() {
        if (!opened) {
            return null;
        }
        return tracks(media.audioNames, 1);
    }

    public synchronized TrackDescription[] getSpuTracks() {
        if (!opened || media.spuNames.length == 0) {
            return null;
        }
        return tracks(media.spuNames, media.audioNames.length + 1);
    }

    public int getAudioTracksCount() {
        TrackDescription[] tracks = getAudioTracks();
        return tracks == null ? 0 : tracks.length;
    }

    public int getSpuTracksCount() {
        TrackDescription[] tracks = getSpuTracks();
        return tracks == null ? 0 : tracks.length;
    }

    public synchronized int getAudioTrack() {
        return audioTrack;
    }

    public synchronized int getSpuTrack() {
        return spuTrack;
    }

    public synchronized boolean setAudioTrack(int index) {
        if (!has(getAudioTracks(), index)) {
            return false;
        }
        audioTrack = index;
        return true;
    }

    public synchronized boolean setSpuTrack(int index) {
        if (!has(getSpuTracks(), index)) {
            return false;
        }
        spuTrack = index;
        return true;
    }

    public void setAspectRatio(String aspect) {
        aspectRatio = aspect;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    // ids: -1 for "Disable", then first, first + 1, ... for the named tracks
    private static TrackDescription[] tracks(String[] names, int first) {
        TrackDescription[] tracks = new TrackDescription[names.length + 1];
        tracks[0] = new TrackDescription(-1, "Disable");
        for (int i = 0; i < names.length; i++) {
            tracks[i + 1] = new TrackDescription(first + i, names[i]);
        }
        return tracks;
    }

    private static boolean has(TrackDescription[] tracks, int id) {
        if (tracks != null) {
            for (TrackDescription track : tracks) {
                if (track.id == id) {
                    return true;
                }
            }
        }
        return false;
    }

    private void send(int type, float buffering) {
        EventListener l = listener;
        if (l != null) {
            l.onEvent(new Event(type, buffering));
        }
    }

    private static long now() {
        return System.nanoTime() / 1000000;
    }

    private class VideoOutput implements IVLCVout {
        private SurfaceView videoView;
        private SurfaceView subtitlesView;
        private IVLCVout.OnNewVideoLayoutListener layoutListener;
        private int windowWidth;
        private int windowHeight;

        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
            videoView = videoSurfaceView;
        }

        @Override
        public void setSubtitlesView(SurfaceView subtitlesSurfaceView) {
            subtitlesView = subtitlesSurfaceView;
        }

        @Override
        public void attachViews(IVLCVout.OnNewVideoLayoutListener onNewVideoLayoutListener) {
            layoutListener = onNewVideoLayoutListener;
        }

        @Override
        public void detachViews() {
            layoutListener = null;
        }

        @Override
        public void setWindowSize(int width, int height) {
            windowWidth = width;
            windowHeight = height;
        }

        void newLayout(Media media) {
            IVLCVout.OnNewVideoLayoutListener l = layoutListener;
            if (l != null && videoView != null && media.videoWidth > 0) {
                l.onNewVideoLayout(this, media.videoWidth, media.videoHeight,
                        media.videoWidth, media.videoHeight, 1, 1);
            }
        }
    }
}
