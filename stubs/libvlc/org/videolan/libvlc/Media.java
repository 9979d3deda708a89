package org.videolan.libvlc;

import android.net.Uri;

/**
 * Stand-in for libVLC's Media: only what the app calls. What a real libVLC would learn from the
 * stream, this one reads from the URI's query, so each media describes itself:
 * audio=eng,deu (audio track names; without it the media has one audio track, "Track 1"),
 * spu=eng (subtitle track names; none without it), size=1280x720 (the video size sent to the
 * attached layout listener; unknown without it), duration=60 (length in seconds; 0, a live
 * stream, without it). A URI without a scheme can't be opened: playing it is an error.
 */
public class Media {
    final Uri uri;
    final String[] audioNames;
    final String[] spuNames;
    final int videoWidth;
    final int videoHeight;
    final long length;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
        String audio = param("audio");
        audioNames = audio == null ? new String[]{"Track 1"} : audio.split(",");
        String spu = param("spu");
        spuNames = spu == null ? new String[0] : spu.split(",");
        String size = param("size");
        String[] wh = size == null ? null : size.split("x");
        videoWidth = wh == null ? 0 : Integer.parseInt(wh[0]);
        videoHeight = wh == null ? 0 : Integer.parseInt(wh[1]);
        String duration = param("duration");
        length = duration == null ? 0 : Long.parseLong(duration) * 1000;
    }

    private String param(String name) {
        return uri != null && uri.isHierarchical() ? uri.getQueryParameter(name) : null;
    }

    // A player given this media holds its own reference; there is no native object to free here.
    public void release() {
    }

    boolean canOpen() {
        return uri != null && uri.getScheme() != null;
    }
}
