/*
 * Wraps a PlayerEngine together with the PlaybackController that follows it, and gives the
 * activity one object for opening, pausing, seeking and switching tracks. initView must run first:
 * it creates both objects and registers this class as the controller's progress listener. Opening
 * happens on a PrepareThread, and PlayerPreparedListener calls startPlayback and setupTracks once
 * the engine is ready. The paused flag lets prepare resume instead of reopening. releasePlayer
 * clears both objects, after which every method except isInitialized and getPosition would throw.
 */
package com.syrobex.ssstalker.live.activity;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import media.player.core.PlayerEngine;

public class VideoPlayer implements PlaybackProgressEventListener {

    private Context context;
    PlaybackController engine;
    private String streamKey = "ll1034l110110110";
    private boolean stopped = true;
    // paused by pause(): prepare() then goes on where it paused instead of opening the stream again
    private boolean paused = false;
    TrackInfoReader trackManager = null;
    /**
     * Marked volatile so that a value written by the progress callback is visible to readers on
     * other threads without locking.
     */
    private volatile int position = 0;
    private int currentIndex = 0;
    PlayerEngine mediaPlayer = null;


    public void applySubtitleStyle() {
        engine.setTextSize(17);
        engine.setTextColor(Color.WHITE);
        engine.setBottomMargin(25);
        engine.setTextStyle(1);
        engine.setPadding(10);
    }

    /**
     * Starts the engine first, then resets the index and selects and starts controller track 0.
     * Does nothing after release.
     */
    final void startPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            currentIndex = 0;
            engine.selectTrack( 0 );
            engine.start();
        }
    }

    /**
     * A new reader is built on every successful prepare, so track names always come from the
     * latest stream. getTrackName throws a NullPointerException until this has run once.
     */
    final void setupTracks(MediaPlayer.TrackInfo[] trackInfo) {
        trackManager = new TrackInfoReader( mediaPlayer, context );
        trackManager.updateInfo();
        trackManager.parseTracks( trackInfo );
    }

    public int getTrackIndex(){
        return engine.getSelectedTrack();
    }

    public void hideSubtitles() {
        engine.hideSubtitles();
    }

    /**
     * pos indexes the parsed track array directly; a value out of range throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getTrackName(int pos) {
        return trackManager.mediaInfo.tracks[pos].name;
    }

    public void setTrack(int index) {
        engine.selectTrack(index);
    }

    public void showSubtitles() {
        engine.showSubtitles();
    }

    /**
     * Stops the engine before releasing it and then clears both references. A second call, or a
     * call before initView, throws a NullPointerException.
     */
    public void releasePlayer(){
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        engine.release();
        engine = null;
        currentIndex = 0;
    }

    /**
     * context2 and tempSurfaceHolder are not used; the holder comes from surfaceView. paused is
     * cleared so a new engine never resumes a pause left from an earlier one.
     */
    public void initView(Context context2, SurfaceHolder tempSurfaceHolder, SurfaceView surfaceView) {

        mediaPlayer = new PlayerEngine();
        paused = false;
        engine = new PlaybackController(mediaPlayer);
        engine.progressListener = this;
        SurfaceHolder holder = surfaceView.getHolder();
        holder.setKeepScreenOn(true);
        holder.addCallback(new SurfaceCallback(this));
    }

    /**
     * Neither argument is used. PrepareThread reads the URL and the holder from
     * LiveChannelActivity's static fields, so those must be set before this call.
     */
    public void openUri(SurfaceView surfaceView,Uri mUri) {
        paused = false;
        new PrepareThread(this).start();
    }

    /**
     * After pause, this only restarts the same engine. Otherwise it reopens the stream in the
     * background. For example, pause followed by prepare resumes, while stop followed by prepare
     * reopens.
     */
    public void prepare() {
        if (paused) {
            paused = false;
            mediaPlayer.start();
            return;
        }
        new PrepareThread(this).start();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void onResume() {

    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    /**
     * The position the engine's ProgressUpdater last pushed: the seek target while a seek is under
     * way, else the engine's position.
     */
    public long getPosition() {
        return position;
    }

    @Override
    public void updateProgress(int positionMs) {
        // The value is in milliseconds, as the parameter name says, and is stored as given.
        position = positionMs;
    }

    public int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }

    public int getVideoWidth() {
        return mediaPlayer.getVideoWidth();
    }

    public boolean isInitialized() {
        return mediaPlayer != null;
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void pause() {
        mediaPlayer.pause();
        paused = true;
    }

    /**
     * The cast narrows the value to int, so positions above Integer.MAX_VALUE ms (about 24.8 days)
     * wrap around.
     */
    public void seekTo(long l) {
        mediaPlayer.seekTo((int) l);
    }

    public void setStopped() {
        stopped = true;
    }

    /**
     * Clears paused so the next prepare reopens the stream instead of calling start on a stopped
     * engine.
     */
    public void stop() {
        paused = false;
        mediaPlayer.stop();
    }
}
