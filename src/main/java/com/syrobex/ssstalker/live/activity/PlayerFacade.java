/*
 * Passes every playback call on to one of two backends, VlcPlayer or VideoPlayer, chosen by the
 * playerType field, which defaults to PLAYER_VLC. The expected order is setPlayerType, then
 * initPlayers, which creates only the selected backend and gives it a context, then attachDisplay,
 * setDataSource and prepare. Each method checks the type again on every call. With a type other
 * than 1 or 2, getters return a fallback (-1, false, 0 or a single space) and actions do nothing.
 * Some queries, such as track ids and the current audio or subtitle track, are only answered by
 * VLC; the other backend gets 0.
 */
package com.syrobex.ssstalker.live.activity;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class PlayerFacade {

    /**
     * Backend codes compared against playerType on each call.
     */
    public static int PLAYER_VLC = 1;
    public static int PLAYER_SYSTEM = 2;
    private String label = "l1034l00111110000";
    /**
     * Only created by initPlayers when the system type is selected; it stays null while VLC is
     * used.
     */
    private VideoPlayer systemPlayer = null;
    /**
     * Must be set before initPlayers and left unchanged afterwards: only the backend chosen at
     * that moment is created, so every call then goes to a backend field that was never filled.
     */
    private int playerType = PLAYER_VLC;

    /**
     * Only created by initPlayers when VLC is selected; it stays null for the system backend.
     */
    private VlcPlayer vlcPlayer = null;

    /**
     * Only the system backend is asked for the height; VLC and unknown types get -1.
     */
    public int getVideoHeight() {

        if (getPlayerType() != PlayerFacade.PLAYER_VLC) {
            if (getPlayerType() == PlayerFacade.PLAYER_SYSTEM)
                return this.systemPlayer.getVideoHeight();
        }
        return -1;
    }

    /**
     * Same rule as getVideoHeight: the width comes from the system backend, and -1 is returned
     * otherwise.
     */
    public int getVideoWidth() {

        if (getPlayerType() != PlayerFacade.PLAYER_VLC) {
            if (getPlayerType() == PlayerFacade.PLAYER_SYSTEM)
                return this.systemPlayer.getVideoWidth();
        }
        return -1;
    }

    /**
     * VLC: a video size is known (see VlcPlayer.hasVideoSize). System player: the media has a
     * video of non-zero size.
     */
    public boolean hasVideo() {

        if (getPlayerType() == PlayerFacade.PLAYER_VLC) {
            // Reads a static flag shared by all VlcPlayer instances. VlcEventHandler sets it when
            // buffering reaches 100, on Playing and on Vout.
            return VlcPlayer.hasVideoSize;
        } else if (getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
            // Uses the product of width and height: 1920 by 1080 gives a non-zero product and
            // true, while a width or height of 0 gives false.
            return this.systemPlayer.getVideoWidth() * this.systemPlayer.getVideoHeight() != 0;
        }
        return false;
    }

    /**
     * Asks whichever backend is selected; false for an unknown type.
     */
    public boolean isPlaying() {

        if (getPlayerType() == PlayerFacade.PLAYER_VLC) {
            return this.vlcPlayer.isPlaying();
        } else if (getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
            return this.systemPlayer.isPlaying();
        }
        return false;
    }

    /**
     * True while the selected backend holds a player: from attachDisplay until release().
     */
    public boolean hasPlayer() {

        if (getPlayerType() == PlayerFacade.PLAYER_VLC) {
            return this.vlcPlayer.isCreated();
        } else if (getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
            return this.systemPlayer.isInitialized();
        }
        return false;
    }

    /**
     * The two checks exclude each other, so at most one backend is paused.
     */
    public void pause() {

        if (getPlayerType() == PlayerFacade.PLAYER_VLC) {
            this.vlcPlayer.pause();
        }
        if (getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
            this.systemPlayer.pause();
        }
    }

    /**
     * The time goes through unchanged; each backend reads it in its own unit.
     */
    public void seekTo(long time) {

        if (getPlayerType() == PlayerFacade.PLAYER_VLC) {
            this.vlcPlayer.seekTo(time);
        }
        if (getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
            this.systemPlayer.seekTo(time);
        }
    }

    public void setVideoSize(int width, int height) {

        if (getPlayerType() == PlayerFacade.PLAYER_VLC) {
            this.vlcPlayer.setVideoSize(width, height);
        }
        if (getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
            this.systemPlayer.setStopped();
        }
    }

    public void stopPlayback() {

        if (getPlayerType() == PlayerFacade.PLAYER_VLC) {
            this.vlcPlayer.stopPlayback();
        }
        if (getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
            this.systemPlayer.stop();
        }
    }

    /**
     * Must come before every call except setPlayerType, because all the others go to the backend
     * field filled here. The context is passed on through attachContext once the backend exists.
     */
    public void initPlayers(Context context) {

        if (getPlayerType() == PlayerFacade.PLAYER_VLC) {
            this.vlcPlayer = new VlcPlayer();
        }
        if (getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
            this.systemPlayer = new VideoPlayer();
        }
        attachContext(context);
    }

    public int getPlayerType() {
        return this.playerType;
    }

    public void setPlayerType(int playerType2) {
        this.playerType = playerType2;
    }

    public void release() {

        if (getPlayerType() == PlayerFacade.PLAYER_VLC) {
            this.vlcPlayer.release();
        }
        if (getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
            this.systemPlayer.releasePlayer();
        }
    }

    /**
     * The system backend has no counterpart here, so it gets the same 0 as an unknown type.
     */
    public int getAudioTrack() {
        int defaultVLC = 0;
        if (getPlayerType() == PlayerFacade.PLAYER_VLC) {
            defaultVLC = this.vlcPlayer.getAudioTrack();
        }
        getPlayerType();
        return defaultVLC;
    }

    /**
     * For the system backend, both the audio and the subtitle counts come from getTrackIndex.
     */
    public int getAudioTrackCount() {

        if (getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
            return this.systemPlayer.getTrackIndex();
        }
        if (getPlayerType() == PlayerFacade.PLAYER_VLC) {
            return this.vlcPlayer.getAudioTrackCount();
        }
        return 0;
    }

    public int getSpuTrack() {
        int defaultVLC = 0;
        if (getPlayerType() == PlayerFacade.PLAYER_VLC) {
            defaultVLC = this.vlcPlayer.getSpuTrack();
        }
        getPlayerType();
        return defaultVLC;
    }

    public int getSpuTrackCount() {

        if (getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
            return this.systemPlayer.getTrackIndex();
        }
        if (getPlayerType() == PlayerFacade.PLAYER_VLC) {
            return this.vlcPlayer.getSpuTrackCount();
        }
        return 0;
    }

    /**
     * Second step after initPlayers: VLC receives init and the system backend receives initView,
     * each with the same context, holder and view.
     */
    public void attachDisplay(Context context, SurfaceHolder surfaceHolder2, SurfaceView surfaceView4) {

        if (getPlayerType() == PlayerFacade.PLAYER_VLC) {
            vlcPlayer.init(context, surfaceHolder2, surfaceView4);
        }
        if (getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
            this.systemPlayer.initView(context, surfaceHolder2, surfaceView4);
        }
    }

    /**
     * Third step: the surface and URI go to load for VLC or to openUri for the system backend.
     */
    public void setDataSource(SurfaceView surfaceView, Uri uri) {

        if (getPlayerType() == PlayerFacade.PLAYER_VLC) {
            this.vlcPlayer.load(surfaceView, uri);
        }
        if (getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
            this.systemPlayer.openUri(surfaceView, uri);
        }
    }

    /**
     * For VLC this starts playback at once through play; for the system backend it calls prepare.
     */
    public void prepare() {

        if (getPlayerType() == PlayerFacade.PLAYER_VLC) {
            this.vlcPlayer.play();
        }
        if (getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
            this.systemPlayer.prepare();
        }
    }

    public void applySubtitleStyle() {
        getPlayerType();
        if (getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
            this.systemPlayer.applySubtitleStyle();
        }
    }

    public void attachContext(Context applicationContext) {

        if (getPlayerType() == PlayerFacade.PLAYER_VLC) {
            this.vlcPlayer.setContext(applicationContext);
        }
        if (getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
            this.systemPlayer.setContext(applicationContext);
        }
    }

    /**
     * Returns a single space when no backend matches. The system branch returns straight away with
     * getTrackName, which takes no notice of the VLC value.
     */
    public String getAudioTrackName(int type) {

        String defaultVLC = " ";
        if (getPlayerType() == PlayerFacade.PLAYER_VLC) {
            defaultVLC = this.vlcPlayer.getAudioTrackName(type);
        }
        if (getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
            return this.systemPlayer.getTrackName(type);
        }
        return defaultVLC;
    }

    /**
     * On the system backend, audio and subtitle selection both go to setTrack, so the id must use
     * that backend's own numbering.
     */
    public void setAudioTrack(int id) {

        if (getPlayerType() == PlayerFacade.PLAYER_VLC) {
            this.vlcPlayer.setAudioTrack(id);
        }
        if (getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
            this.systemPlayer.setTrack(id);
        }
    }

    /**
     * Turns a list position into a VLC track id; the system backend and unknown types get 0.
     */
    public int getAudioTrackId(int index) {
        if (getPlayerType() == PlayerFacade.PLAYER_VLC) {
            return this.vlcPlayer.getAudioTrackId(index);
        }
        getPlayerType();
        return 0;
    }

    public void hideSubtitles() {
        getPlayerType();
        if (getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
            this.systemPlayer.hideSubtitles();
        }
    }

    public String getSpuTrackName(int type) {

        String defaultVLC = " ";
        if (getPlayerType() == PlayerFacade.PLAYER_VLC) {
            defaultVLC = this.vlcPlayer.getSpuTrackName(type);
        }
        if (getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
            defaultVLC = this.systemPlayer.getTrackName(type);
        }
        return defaultVLC;
    }

    /**
     * Like setAudioTrack, the system backend receives the id through the same setTrack call.
     */
    public void setSpuTrack(int id) {
        if (getPlayerType() == PlayerFacade.PLAYER_VLC) {
            this.vlcPlayer.setSpuTrack(id);
        }
        if (getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
            this.systemPlayer.setTrack(id);
        }
    }

    public void showSubtitles() {
        getPlayerType();
        if (getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
            this.systemPlayer.showSubtitles();
        }
    }

    public int getSpuTrackId(int index) {
        if (getPlayerType() == PlayerFacade.PLAYER_VLC) {
            return this.vlcPlayer.getSpuTrackId(index);
        }
        getPlayerType();
        return 0;
    }

    public void detachViews() {
        if (getPlayerType() == PlayerFacade.PLAYER_VLC) {
            this.vlcPlayer.detachViews();
        }
        if (getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
            this.systemPlayer.onResume();
        }
    }

    /**
     * The cast to int keeps only the low 32 bits. One hour (3,600,000 ms) fits, but values above
     * 2,147,483,647 ms wrap to negative.
     */
    public int getTimeMs() {
        return (int) getTime();
    }

    public int getLengthMs() {
        return (int) getLength();
    }

    /**
     * Length comes from VLC getLength or from the system backend's getDuration, and is 0 when
     * neither is selected.
     */
    public long getLength() {

        if (getPlayerType() == PlayerFacade.PLAYER_VLC) {
            return this.vlcPlayer.getLength();
        }
        if (getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
            return this.systemPlayer.getDuration();
        }
        return 0;
    }

    /**
     * The position comes from VLC getTime or from the system backend's getPosition, and is 0 for
     * an unknown type.
     */
    public long getTime() {

        if (getPlayerType() == PlayerFacade.PLAYER_VLC) {
            return this.vlcPlayer.getTime();
        }
        if (getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
            return this.systemPlayer.getPosition();
        }
        return 0;
    }

}
