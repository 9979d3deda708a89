/*
 * Declares fewer methods than libVLC's IVLCVout, which also has areViewsAttached and addCallback.
 */
package org.videolan.libvlc;

import android.view.SurfaceView;

/**
 * Stand-in for libVLC's video output (3.x, package org.videolan.libvlc): only what the app calls.
 * Nothing is drawn; it keeps the views and the window size, and once the views are attached it
 * tells the layout listener the size of the video being played, as libVLC does.
 */
public interface IVLCVout {

    interface OnNewVideoLayoutListener {
        void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth,
                              int visibleHeight, int sarNum, int sarDen);
    }

    void setVideoView(SurfaceView videoSurfaceView);

    void setSubtitlesView(SurfaceView subtitlesSurfaceView);

    void attachViews(OnNewVideoLayoutListener onNewVideoLayoutListener);

    void detachViews();

    void setWindowSize(int width, int height);
}
