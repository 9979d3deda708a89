/*
 * Starts playback once the engine reports it is prepared, then hands the track list from that
 * engine to VideoPlayer. It does nothing if VideoPlayer has already cleared its mediaPlayer.
 */
package com.syrobex.ssstalker.live.activity;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener{
    final VideoPlayer player;

    PlayerPreparedListener( VideoPlayer vp ) {
        this.player = vp;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if ( player.mediaPlayer != null ) {
            MediaPlayer.TrackInfo[] trackInfo = mp.getTrackInfo();
            player.startPlayback();
            player.setupTracks( trackInfo );
        }
    }
}
