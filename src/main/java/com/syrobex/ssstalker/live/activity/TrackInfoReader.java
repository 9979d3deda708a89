/*
 * Collects track and size information around a PlayerEngine. updateInfo copies the engine's
 * MediaMetadata into the public mediaInfo field when an engine is present. parseTracks counts the
 * video and audio entries of a MediaPlayer.TrackInfo array, then tries to read the video width and
 * height by reflection. The counts and the size are kept in private fields that start at zero.
 */
package com.syrobex.ssstalker.live.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import player.engine.media.MediaMetadata;
import player.engine.media.PlayerEngine;

@SuppressWarnings("ALL")
public class TrackInfoReader {
    @SuppressLint("StaticFieldLeak")
    private static Context appContext = null;

    private int videoTrackCount = 0;
    public MediaMetadata mediaInfo = null;
    private int videoHeight = 0;
    private int audioTrackCount = 0;
    private int videoWidth = 0;
    private PlayerEngine mediaPlayer = null;

    public TrackInfoReader(PlayerEngine mp, Context applicationContext) {
        this.mediaPlayer = mp;
        appContext = applicationContext;
    }

    public void updateInfo() {
        // With a null engine, mediaInfo keeps its previous value, which is null until a call
        // succeeds.
        if (this.mediaPlayer != null) {
            this.mediaInfo = this.mediaPlayer.getMediaInfo();
        }

    }

    /**
     * The counters are never reset, so a second call counts every track again. A null array throws
     * NullPointerException. Track types other than video and audio are ignored.
     */
    public void parseTracks(MediaPlayer.TrackInfo[] trackInfo) {
        // For example, an array with one video track and two audio tracks adds 1 to
        // videoTrackCount and 2 to audioTrackCount.
        for (MediaPlayer.TrackInfo info : trackInfo) {
            switch (info.getTrackType()) {
                case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO:
                    this.videoTrackCount++;
                    break;
                case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO:
                    this.audioTrackCount++;
                    break;

            }
        }
        // The video size is read through the hidden android.media.Metadata API
        try {
            // Both classes are looked up by name and called reflectively. Any failure, such as a
            // missing class, method or field, a wrong receiver or a bad cast, ends in the catch
            // below.
            Class<?> mediaPlayerClass = Class.forName("android.media.MediaPlayer");
            Class<?> cls = Class.forName("android.media.Metadata");

            Method declaredMethod = cls.getMethod("has", int.class);

            Method declaredMethod2 = cls.getMethod("getInt", int.class);

            Method mGetMethodMethod = mediaPlayerClass.getMethod("getMetadata", boolean.class, boolean.class);
            Object invoke = mGetMethodMethod.invoke(this.mediaPlayer, Boolean.valueOf(false), Boolean.valueOf(false));

            // The static VIDEO_WIDTH key is read first. has(key) then decides whether getInt(key)
            // is used; if has returns false, the old width stays.
            Field field = cls.getDeclaredField("VIDEO_WIDTH");
            field.setAccessible(true);
            int intValue = ((Integer) field.get(invoke)).intValue();
            if (((Boolean) declaredMethod.invoke(invoke, Integer.valueOf(intValue))).booleanValue()) {
                this.videoWidth = ((Integer) declaredMethod2.invoke(invoke, Integer.valueOf(intValue))).intValue();
            }
            Field field2 = cls.getDeclaredField("VIDEO_HEIGHT");
            field2.setAccessible(true);
            int intValue2 = ((Integer) field2.get(invoke)).intValue();
            if (((Boolean) declaredMethod.invoke(invoke, Integer.valueOf(intValue2))).booleanValue()) {
                this.videoHeight = ((Integer) declaredMethod2.invoke(invoke, Integer.valueOf(intValue2))).intValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
