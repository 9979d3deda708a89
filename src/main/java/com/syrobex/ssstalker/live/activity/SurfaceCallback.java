/*
 * VideoPlayer.initView registers this on the video surface. Every callback is empty, so creating,
 * resizing or destroying the surface changes no player state.
 */
package com.syrobex.ssstalker.live.activity;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {
    final VideoPlayer player;

    SurfaceCallback(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

}
