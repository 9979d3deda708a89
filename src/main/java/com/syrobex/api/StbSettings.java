/*
 * Runs the portal session for the screens: openSession finds a working endpoint and authenticates,
 * the setters write a list's inputs into StbConstants, and the calls either hand those inputs to
 * PortalClient2 or send their own GET through request. Replies travel through static fields as
 * well as return values. request leaves the body in codeF and the URL in codeC. sendCommand and
 * fetchListPage return codeF after PortalClient2 runs, so they rely on it leaving its reply there.
 * All state is static, so a new instance, like the one each connection creates, still shares the
 * session of the others.
 */
package com.syrobex.api;

import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The portal session as the screens see it. The setters fill StbConstants, the calls run
 * PortalClient2, and every result lands in the static fields below. The screens call it from
 * several threads, so each request holds the class lock while it runs; the live screen's workers
 * hold it across a whole exchange (setters, calls and the lastStatus check).
 */
public class StbSettings {
    // -108 while a request is out or after it failed, 8 after a command, 7 or -107 after a list.
    public static int lastStatus;
    // The last reply (js.cmd for a link), the URL of the last command and of the last list.
    public static String codeF = "";
    public static String codeC = "";
    public static String codeD = "";
    // The account's expiry date from the account info.
    public static String emptyValue = "";
    // Status text shown for debugging, and the raw reply of the last favourite change.
    public static String separatorE = "";
    public static String separatorA = "";

    private static final String[] TYPES = {"itv", "vod", "series"};

    private final PortalClient2 client = new PortalClient2();

    /**
     * Opens a session on the portal the user typed (e.g. http://host:port/c/) for the box with
     * this MAC: finds the endpoint, takes the handshake token, logs in when a login is given,
     * reads the profile and then the account info (expiry into emptyValue). True once the profile
     * has been read; false when the portal refuses the login.
     */
    public boolean openSession(String portalUrl, String mac, String timeZone, String login, String password) {
        synchronized (StbSettings.class) {
            StbConstants.macParamN = mac;
            StbConstants.timezoneSuffix = "; stb_lang=en; timezone=" + timeZone;
            String base = portalUrl.trim();
            String[] endpoints;
            if (base.endsWith(".php")) {
                endpoints = new String[]{base};
            } else {
                while (base.endsWith("/")) {
                    base = base.substring(0, base.length() - 1);
                }
                if (base.endsWith("/c")) {
                    base = base.substring(0, base.length() - 2);
                }
                endpoints = new String[]{base + "/portal.php", base + "/server/load.php"};
            }
            for (String endpoint : endpoints) {
                StbConstants.macParamI = endpoint;
                // Cleared so the handshake goes out with the bare Bearer prefix, not with a token
                // left by an earlier endpoint or session.
                StbConstants.transferEncoding = "";
                String reply = request("?type=stb&action=handshake&token=&JsHttpRequest=1-xml");
                if (reply == null) {
                    continue;
                }
                String token;
                try {
                    // A reply that is not JSON or lacks js.token throws here and moves on to the
                    // next endpoint, as a missing reply does.
                    token = new JSONObject(reply).getJSONObject("js").getString("token");
                } catch (JSONException e) {
                    continue;
                }
                // From here the token sits in StbConstants, where every later request of this
                // session reads it.
                StbConstants.transferEncoding = token;
                // An empty login skips do_auth; login and password are URL-encoded so characters
                // such as & or spaces cannot split the query.
                if (!login.isEmpty()) {
                    String auth = request("?type=stb&action=do_auth&login=" + Uri.encode(login) + "&password="
                            + Uri.encode(password) + "&JsHttpRequest=1-xml");
                    try {
                        if (auth == null || !new JSONObject(auth).getBoolean("js")) {
                            // A refused, missing or unparsable login reply ends the attempt at
                            // once: the remaining endpoint is not tried.
                            return false;
                        }
                    } catch (JSONException e) {
                        return false;
                    }
                }
                if (request("?type=stb&action=get_profile&hd=1&JsHttpRequest=1-xml") == null) {
                    return false;
                }
                // Still inside the lock, so the account info is fetched with the token and MAC
                // just set.
                client.fetchAccountInfo();
                return true;
            }
            // Reached only when no endpoint gave a parsable handshake.
            return false;
        }
    }

    // Sends the command for this profile with a and b as its two arguments; returns the reply.
    public String sendCommand(int profile, String a, String b) {
        synchronized (StbSettings.class) {
            // Arguments and command share one lock hold, so a concurrent call cannot replace
            // firstArg or secondArg before execute reads them.
            StbConstants.profileIndex = profile;
            StbConstants.firstArg = a;
            StbConstants.secondArg = b;
            client.execute();
            return codeF;
        }
    }

    // Page of the next list request.
    public void setPage(int page) {
        // The setters take no lock; a caller that sets inputs and then sends must hold the class
        // lock across both, or another thread's setters may slip in between.
        StbConstants.listPage = page;
    }

    // Content type: 0 live channels, 1 movies, 2 series.
    public void setStbType(int type) {
        // type must be 0, 1 or 2; any other value throws ArrayIndexOutOfBoundsException from TYPES
        // after stbType has already been written.
        StbConstants.stbType = type;
        StbConstants.macParamJ = TYPES[type];
    }

    // Genre or category of the next list request.
    public void setCategory(String category) {
        StbConstants.category = category;
    }

    // Movie, season and episode ids of the next series list ("0" for none).
    public void setSerials(String movie, String season, String episode) {
        StbConstants.movieId = movie;
        StbConstants.seasonId = season;
        StbConstants.episodeId = episode;
    }

    // Page of the day's EPG table, asked for with profile 6 (type epg, the programme list).
    public void setEpgPage(int page, int profile, String type, String view) {
        StbConstants.epgPage = page;
    }

    // The genres (live) or categories (vod, series) of the current type, with a Favorites entry
    // last; "" when the portal does not answer.
    public String fetchCategories() {
        synchronized (StbSettings.class) {
            // Relies on setStbType having run first: e.g. type 1 sends
            // ?type=vod&action=get_categories&JsHttpRequest=1-xml.
            String action = StbConstants.stbType == 0 ? "get_genres" : "get_categories";
            String reply = request("?type=" + StbConstants.macParamJ + "&action=" + action + "&JsHttpRequest=1-xml");
            if (reply == null) {
                return "";
            }
            try {
                JSONObject root = new JSONObject(reply);
                // Appended after the portal's entries, so Favorites is always the last index; a js
                // that is missing or not an array throws and falls to the catch.
                root.getJSONArray("js").put(new JSONObject().put("id", "Favorites").put("title", "Favorites").put("alias", "Favorites"));
                return root.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                // An unparsable reply comes back unchanged, without the Favorites entry.
                return reply;
            }
        }
    }

    // One page of the current list (genre or category, page, series ids).
    public String fetchListPage() {
        synchronized (StbSettings.class) {
            // No status check here: callers read lastStatus themselves, under the same lock, to
            // tell a fresh list from a failure.
            client.loadList();
            return codeF;
        }
    }

    // A session request PortalClient2 has no action for, with the same headers and status rule:
    // the body, or null when the portal gave no 200 with a body.
    private String request(String query) {
        // Called only from methods that already hold the class lock, so the statics it reads and
        // writes cannot change midway.
        String url = StbConstants.macParamI + query;
        // -108 stays on every failure path; only a 200 with a non-empty body moves it to 8.
        lastStatus = -108;
        // Built per request, so the token and MAC current at this moment are the ones sent.
        StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
        StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(StbConstants.httpGetMethod);
            connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
            connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
            connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
            connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
            connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
            connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
            connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
            // 5 s to connect and 5 s per read; a timeout is an IOException and gives null.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            String body = StreamUtils.readStream(connection.getInputStream());
            if (TextUtils.isEmpty(body)) {
                return null;
            }
            lastStatus = 8;
            // Only a success overwrites codeF and codeC, so after a failure they still hold the
            // last good reply and its URL.
            codeF = body;
            codeC = url;
            return body;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
