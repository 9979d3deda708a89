/*
 * Wraps one libVLC engine and media player for playing a URI onto Android SurfaceViews. init must
 * run first: it builds the engine from a fixed option list, creates the player, attaches the video
 * view and installs a VlcEventHandler. load then reattaches the views and sets the media, play,
 * pause and seekTo act on it, and release tears everything down. The video output and the
 * hasVideoSize flag are static, so all instances share them.
 */
package com.syrobex.ssstalker.live.activity;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class VlcPlayer {
    private String tag = "l1034l0110011";
    private LibVLC libVlc = null;
    private Media media;
    /**
     * Static, so a second instance's init or load replaces the output held here, and any
     * instance's release clears it for all.
     */
    public static IVLCVout vout;
    private Context context;
    public static boolean hasVideoSize;

    MediaPlayer mediaPlayer = null;
    /**
     * Track descriptions indexed by list position; the getters return the id at position i, which
     * is the value setAudioTrack and setSpuTrack take.
     */
    MediaPlayer.TrackDescription[] spuTracks = null;
    MediaPlayer.TrackDescription[] audioTracks = null;

    public int getSpuTrackCount() {
        return mediaPlayer.getSpuTracksCount();
    }

    public int getAudioTrackId(int i) {
        return audioTracks[i].id;
    }

    public String getAudioTrackName(int i) {
        return audioTracks[i].name;
    }

    public void setAudioTrack(int originTrackID) {
        mediaPlayer.setAudioTrack(originTrackID);
    }

    public int getSpuTrackId(int i) {
        return spuTracks[i].id;
    }

    public String getSpuTrackName(int i) {
        return spuTracks[i].name;
    }

    public void setSpuTrack(int originTrackID) {
        mediaPlayer.setSpuTrack(originTrackID);
    }

    /**
     * The player is stopped and released first, then the views are detached, then the engine is
     * released; a second call throws NullPointerException because mediaPlayer is already null.
     */
    public void release() {
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        if (vout != null) {
            vout.detachViews();
        }
        libVlc.release();
        libVlc = null;
        vout = null;
    }

    /**
     * Options reach LibVLC as separate argument strings, so a flag and its value may be two
     * entries, as with --avcodec-skip-frame and 0 below.
     */
    public void init(Context con, SurfaceHolder surface_holder, SurfaceView surfaceview1) {
        final ArrayList<String> vlcOptions = new ArrayList<>();
        String chroma = "RV16";
        if (chroma.equals("YV12")) {
            chroma = "";
        }
        vlcOptions.add("--audio-time-stretch"); // time stretching
        vlcOptions.add("--avcodec-skiploopfilter=0");
        vlcOptions.add("--ffmpeg-skiploopfilter=0");
        vlcOptions.add("--ffmpeg-hw");
        // Caching values are in milliseconds: 4000 for local files, 1500 for network streams.
        vlcOptions.add("--file-caching=" + 4000);
        vlcOptions.add("--avcodec-skip-frame");
        vlcOptions.add("0");
        vlcOptions.add("--avcodec-skip-idct");
        vlcOptions.add("0");
        vlcOptions.add("--network-caching=" + 1500);
        vlcOptions.add("--android-display-chroma");
        vlcOptions.add(chroma);

        vlcOptions.add("--audio-resampler");
        vlcOptions.add("soxr");

        vlcOptions.add("--sout-mux-caching=" + 1500);
        vlcOptions.add("--codec=mediacodec,iomx,all");
        vlcOptions.add("--freetype-background-opacity=0");
        vlcOptions.add("--vout=android_display,none");
        vlcOptions.add("-vvv");


        libVlc = new LibVLC(con, vlcOptions);

        mediaPlayer = new MediaPlayer(libVlc);


        vout = mediaPlayer.getVLCVout();

        vout.setVideoView(surfaceview1);

        mediaPlayer.setEventListener(new VlcEventHandler(this));

    }

    /**
     * Precondition: init must have run. The video view is attached again on every load, and the
     * subtitles view only when LiveChannelActivity.subtitlesSurface is set.
     */
    public void load(SurfaceView surfaceView1, Uri path_url) {
        vout = mediaPlayer.getVLCVout();
        vout.setVideoView(surfaceView1);
        SurfaceView subtitlesSurface = LiveChannelActivity.subtitlesSurface;
        if (subtitlesSurface != null) {
            vout.setSubtitlesView(subtitlesSurface);
        }

        media = new Media(libVlc, path_url);

        mediaPlayer.setMedia(media);
        // The player keeps its own reference to the media.
        media.release();

    }

    public void play() {
        mediaPlayer.play();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void detachViews() {
        vout.detachViews();
    }

    public long getLength() {
        return (mediaPlayer.getLength());
    }

    public long getTime() {
        return (mediaPlayer.getTime());
    }

    /**
     * True between init and release; the methods that call mediaPlayer, apart from stopPlayback,
     * need this to hold.
     */
    public boolean isCreated() {
        return (mediaPlayer != null);
    }

    public boolean isPlaying() {
        return(mediaPlayer.isPlaying());
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void seekTo(long ms) {
        mediaPlayer.setTime(ms);
    }

    public void setVideoSize(int width, int height) {

        // A zero dimension marks the size as unknown and leaves the window untouched: 1920x0 gives
        // 0, clears hasVideoSize and returns; 1920x1080 sets it, resizes the output and forces a
        // 16:9 aspect.
        if(width*height == 0) {
            hasVideoSize = false;
            return;
        } else {
            hasVideoSize = true;
        }
        mediaPlayer.getVLCVout().setWindowSize(width, height);

        // set aspect ratio
        mediaPlayer.setAspectRatio("16:9");

        // also apply default scaling
        mediaPlayer.setScale(0);
    }

    /**
     * Unlike the other controls, this does nothing before init or after release.
     */
    public void stopPlayback() {
        if (mediaPlayer != null)
            mediaPlayer.stop();
    }

    public int getAudioTrack() {
        return mediaPlayer.getAudioTrack();
    }

    public int getAudioTrackCount() {
        return mediaPlayer.getAudioTracksCount();
    }

    public int getSpuTrack() {
        return mediaPlayer.getSpuTrack();
    }
}
