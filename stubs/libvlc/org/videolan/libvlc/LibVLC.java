package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in for libVLC's LibVLC (the native library can't load on this JVM): only what the app
 * calls. It keeps the options it was created with; there is no native instance to free.
 */
public class LibVLC {
    final Context context;
    final ArrayList<String> options;

    public LibVLC(Context context, ArrayList<String> options) {
        this.context = context;
        this.options = new ArrayList<>(options);
    }

    public void release() {
        options.clear();
    }
}
