/*
 * Opens LiveChannelActivity's current stream on a background thread. It resets the engine, points
 * both the engine and the PlaybackController at the same URL, attaches the shared surface and
 * registers PlayerPreparedListener. It then prepares synchronously and stores the engine's
 * duration in the activity's static field.
 */
package com.syrobex.ssstalker.live.activity;

class PrepareThread extends Thread {
    final VideoPlayer player;

    PrepareThread(VideoPlayer player2) {
        this.player = player2;
    }

    @Override
    public void run() {
        // Any exception is swallowed, including a null mediaPlayer after release. In that case the
        // stored duration keeps its old value and the prepared listener may never fire.
        try {
            this.player.mediaPlayer.reset();
            this.player.mediaPlayer.setDataSource(LiveChannelActivity.streamUrl);
            this.player.engine.setSource(LiveChannelActivity.streamUrl);
            this.player.mediaPlayer.setDisplay(LiveChannelActivity.surfaceHolder);
            this.player.mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this.player));
            this.player.mediaPlayer.prepare();
            LiveChannelActivity.systemPlayerDurationMs = this.player.mediaPlayer.getDuration();
        } catch (Exception e) {
        }
        super.run();
    }
}
