/*
 * Holds every input of a portal request as process-wide mutable statics: the endpoint and type,
 * the paging, category and series ids of a list, the arguments of one call, and the header names
 * and values. StbSettings writes the session values once and the per-call values before each call.
 * Its request method builds bearerPrefix and macParamD from their parts just before sending, so
 * those two reflect only the latest request. Nothing here is per instance, so every StbSettings
 * shares one session, and a set-then-send sequence needs the StbSettings class lock to keep
 * another thread's values out.
 */
package com.syrobex.api;

/**
 * The inputs of every portal request. PortalClient2 reads them; StbSettings sets the session and
 * per-call values.
 */
public class StbConstants {
    // Action chosen by PortalClient2's switch, and the content type: 0 live (itv), 1 vod, 2 series.
    public static int profileIndex;
    public static int stbType;
    // Refresh mark raised by the requests that change favourites.
    public static int autoRefreshFlag;

    // The portal endpoint (portal.php or load.php) every request is sent to, and the type= value.
    public static String macParamI = "";
    /**
     * Kept in step with stbType by StbSettings.setStbType, which maps 0, 1 and 2 to itv, vod and
     * series; this default matches stbType's default of 0.
     */
    public static String macParamJ = "itv";
    // Page p of a list, the genre or category of a list, and the two arguments of one call.
    public static int listPage = 1;
    public static String category = "*";
    public static String firstArg = "";
    public static String secondArg = "";
    // movie_id, season_id and episode_id of a series list.
    public static String movieId = "0";
    public static String seasonId = "0";
    public static String episodeId = "0";
    // Page p of the day's EPG table.
    public static int epgPage = 1;

    // Authorization value: bearerPrefixAlt followed by the session token in transferEncoding.
    public static String authorizationHeader = "Authorization";
    public static String bearerPrefixAlt = "Bearer ";
    public static String transferEncoding = "";
    /**
     * Before the handshake transferEncoding is empty, so the header then carries the prefix alone.
     */
    public static String bearerPrefix = "";
    // Cookie value: macParamG, the box's MAC in macParamN, then the language and timezone part.
    public static String cookieHeader = "Cookie";
    public static String macParamG = "mac=";
    public static String macParamN = "";
    public static String timezoneSuffix = "";
    /**
     * Worked: MAC 00:11:22:33:44:55 and zone Europe/Paris give mac=00:11:22:33:44:55; stb_lang=en;
     * timezone=Europe/Paris.
     */
    public static String macParamD = "";

    public static String httpGetMethod = "GET";
    public static String xUserAgentValue = "X-User-Agent";
    public static String modelString = "Model: MAG250; Link: Ethernet";
    public static String userAgentHeader = "User-Agent";
    public static String userAgentString = "Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 2 rev: 250 Safari/533.3";
    public static String acceptLanguageHeader = "Accept-Language";
    public static String acceptLanguageValue = "en-US,en;q=0.9";
    // The replies are read as plain text, so no compressed body is asked for.
    public static String acceptEncodingHeader = "Accept-Encoding";
    public static String acceptEncoding = "identity";
    public static String connectionHeader = "Connection";
    public static String keepAliveValue = "Keep-Alive";
}
