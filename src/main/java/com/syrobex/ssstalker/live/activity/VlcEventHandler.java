/*
 * Handles libVLC player events for one VlcPlayer. It records event types in
 * PlaybackState.stbSettings.separatorE and updates the owner's player, its cached track lists,
 * PlaybackState.currentplayer and the static VlcPlayer.hasVideoSize flag. It reads the owner's
 * fields directly, so the owner's mediaPlayer must exist before events arrive.
 */
package com.syrobex.ssstalker.live.activity;

import org.videolan.libvlc.MediaPlayer;

class VlcEventHandler implements MediaPlayer.EventListener {

    final VlcPlayer owner;

    VlcEventHandler(VlcPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(MediaPlayer.Event event) {

        // Time, position and buffering events are left out of the record. Every other event
        // appends its type in hex: a type of 266 appends " 0x10a".
        if (event.type != MediaPlayer.Event.TimeChanged && event.type != MediaPlayer.Event.PositionChanged && event.type != MediaPlayer.Event.Buffering) {
            PlaybackState.stbSettings.separatorE += " 0x" + Integer.toHexString(event.type);
        }

        switch (event.type) {
            case MediaPlayer.Event.EncounteredError:
                // On an error, playback stops and the video views are detached from the output.
                owner.mediaPlayer.stop();
                owner.mediaPlayer.getVLCVout().detachViews();
                break;
            case MediaPlayer.Event.Buffering:
                // Only full buffering caches the subtitle and audio track lists and turns the
                // volume back up to 100 if it was 0. Any lower buffering value mutes a player that
                // still has volume.
                if (event.getBuffering() >= 100f) {
                    VlcPlayer.hasVideoSize = true;
                    PlaybackState.currentplayer = 2;
                    owner.spuTracks = owner.mediaPlayer.getSpuTracks();
                    owner.audioTracks = owner.mediaPlayer.getAudioTracks();
                    if (owner.mediaPlayer.getVolume() == 0)
                        owner.mediaPlayer.setVolume(100);

                } else {
                    // Muted while still buffering
                    if (owner.mediaPlayer.getVolume() > 0)
                        owner.mediaPlayer.setVolume(0);

                }

                break;
            case MediaPlayer.Event.Playing:
                VlcPlayer.hasVideoSize = true;
                PlaybackState.currentplayer = 3;
                break;
            case MediaPlayer.Event.Vout:
                VlcPlayer.hasVideoSize = true;
                break;
        }

    }
}
