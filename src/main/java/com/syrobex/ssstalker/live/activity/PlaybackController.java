/*
 * Wraps a PlayerEngine for subtitles and progress. The style setters only store values;
 * selectTrack records a position in the engine's track list. showSubtitles and hideSubtitles turn
 * that track on and off on the engine, remembering which engine index is on. start() and release()
 * bracket a ProgressUpdater thread. release() clears the engine, which shouldStop() reports and
 * after which getPlaybackState gives STATE_NONE.
 */
package com.syrobex.ssstalker.live.activity;

import media.player.core.PlayerEngine;
import player.engine.media.MediaMetadata;

/**
 * The system player's subtitle controller. It keeps the subtitle text style and the chosen
 * subtitle track, an index into the engine's getMediaInfo().tracks: showSubtitles() selects that
 * track on the engine and hideSubtitles() deselects it. start() starts a ProgressUpdater, which
 * hands the playback position to progressListener until release().
 */
class PlaybackController {
    /**
     * volatile because the ProgressUpdater thread reads it while the UI thread may clear it in
     * release().
     */
    volatile PlayerEngine player;
    /**
     * True from construction, so the first start() launches the thread.
     */
    volatile boolean stopped = true;
    PlaybackProgressEventListener progressListener;

    /**
     * A position in getMediaInfo().tracks, not an engine index.
     */
    private int selectedTrack = 0;
    // the engine's index of the subtitle track selected on it, -1 while none is
    private int shownTrack = -1;
    private int textSize;
    private int textColor;
    private int bottomMargin;
    private int textStyle;
    private int padding;

    PlaybackController(PlayerEngine player) {
        this.player = player;
    }

    void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    void setPadding(int padding) {
        this.padding = padding;
    }

    /**
     * The engine is given a new media: none of its subtitle tracks is selected yet.
     */
    void setSource(String url) {
        // Only forgets the shown track, so a later hideSubtitles does not deselect an index that
        // belonged to the previous media.
        shownTrack = -1;
    }

    void selectTrack(int track) {
        selectedTrack = track;
    }

    int getSelectedTrack() {
        return selectedTrack;
    }

    void hideSubtitles() {
        if (shownTrack >= 0) {
            // shownTrack holds the engine's own index (Track.index), not the position that
            // selectedTrack holds.
            player.deselectTrack(shownTrack);
            shownTrack = -1;
        }
    }

    /**
     * A selected track the media does not have leaves the subtitles off.
     */
    void showSubtitles() {
        // Deselecting first keeps at most one subtitle track on at a time.
        hideSubtitles();
        MediaMetadata.Track[] tracks = player.getMediaInfo().tracks;
        // Worked: with two tracks, selectedTrack 2 or -1 selects nothing and shownTrack stays -1.
        if (selectedTrack >= 0 && selectedTrack < tracks.length) {
            shownTrack = tracks[selectedTrack].index;
            player.selectTrack(shownTrack);
        }
    }

    /**
     * Starts the ProgressUpdater unless it is already running.
     */
    void start() {
        // A second start() while the thread runs does nothing; after release() a call starts a new
        // thread.
        if (stopped) {
            stopped = false;
            new Thread(new ProgressUpdater(this)).start();
        }
    }

    void release() {
        // Both fields are volatile, so the ProgressUpdater thread sees the change without a lock.
        stopped = true;
        player = null;
    }

    boolean shouldStop() {
        return player == null;
    }

    /**
     * Buffering (6) while a seek is under way, else playing or paused, as in
     * android.media.session.PlaybackState.
     */
    int getPlaybackState() {
        // Read once into a local so that a release() on another thread between the checks cannot
        // clear it midway.
        PlayerEngine engine = player;
        if (engine == null) {
            return android.media.session.PlaybackState.STATE_NONE;
        }
        if (engine.isSeeking()) {
            return android.media.session.PlaybackState.STATE_BUFFERING;
        }
        return engine.isPlaying() ? android.media.session.PlaybackState.STATE_PLAYING
                : android.media.session.PlaybackState.STATE_PAUSED;
    }

    int getSeekPosition() {
        return player.getSeekPosition();
    }
}
