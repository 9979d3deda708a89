/*
 * Callback through which ProgressUpdater hands the player's position onward; an implementation may
 * throw RemoteException, which the caller must handle.
 */
package com.syrobex.ssstalker.live.activity;

import android.os.RemoteException;

/**
 * Receives the playback position, in ms, that ProgressUpdater pushes about every 300 ms.
 */
interface PlaybackProgressEventListener {
    void updateProgress(int positionMs) throws RemoteException;
}
