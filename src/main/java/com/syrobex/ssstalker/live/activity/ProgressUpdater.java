/*
 * A background loop that reports the playback position to the controller's progress listener about
 * every 300 ms until the controller's stopped flag is set. Each pass first checks shouldStop and
 * then checks for a null listener; either one sets stopped and ends the loop. While buffering it
 * reads the seek position, while playing it reads the player position, and otherwise it reports
 * the last value again, which starts at 0.
 */
package com.syrobex.ssstalker.live.activity;

import android.os.RemoteException;

class ProgressUpdater implements Runnable {
    final PlaybackController owner;

    ProgressUpdater(PlaybackController playbackController) {
        owner = playbackController;
    }


    public void run() {
        // keeps the last known position between iterations
        int position = 0;
        while (!owner.stopped) {
            if (owner.shouldStop()) {
                owner.stopped = true;
                break;
            }

            try {
                final PlaybackProgressEventListener listener = owner.progressListener;
                if (listener == null) {
                    owner.stopped = true;
                    break;
                }
                if (owner.player != null) {
                    final int playerState = owner.getPlaybackState();
                    if (playerState == android.media.session.PlaybackState.STATE_BUFFERING) {
                        position = owner.getSeekPosition();
                    } else if (owner.player.isPlaying()) {
                        position = owner.player.getCurrentPosition();
                    }
                }

                listener.updateProgress(position);
                // let's try to stay on even 300 ms boundaries
                try {
                    // Sleeps until the next multiple of 300 ms of media time: at position 1250,
                    // 1250 % 300 = 50, so it sleeps 250 ms.
                    Thread.sleep(300 - position % 300);
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    } // run()
} // ProgressUpdater
