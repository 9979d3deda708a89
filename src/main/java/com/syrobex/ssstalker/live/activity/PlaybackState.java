package com.syrobex.ssstalker.live.activity;

/**
 * The portal screen: portals, login, settings and the update check. Its static fields hold the
 * state that the other screens read.
 */
public class PlaybackState extends LangSelectActivity {
    // ---- state read by the other screens (begin) ----
    public static int mode;
    public static String portalUrl = "";
    public static String deviceType = "";
    public static String timeZoneId = "";
    public static int contentType;
    // ---- state read by the other screens (end) ----
}
