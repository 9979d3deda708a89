/*
 * Sends HTTP GET requests to a set-top-box style portal whose URL up to the query string is
 * StbConstants.macParamI, and publishes each reply through static fields of StbSettings. execute
 * runs sendCommand, which picks one request by profileIndex and, in most cases, by stbType as
 * well; it builds the query from firstArg, secondArg and other StbConstants fields, then stores
 * the body in codeF and the URL in codeC. loadList runs fetchList, which requests one page of a
 * list and records its URL in codeD, and fetchAccountInfo requests account data and extracts a
 * phone value. Every request first rebuilds bearerPrefix and macParamD in StbConstants and sends
 * them as header values, together with fixed language, encoding, model, user-agent and connection
 * headers. lastStatus is set to -108 before each attempt and is replaced only after a 200 reply
 * with a non-empty body, so callers read it after the call returns to tell whether codeF holds a
 * fresh reply.
 */
package com.syrobex.api;

import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance fields: all inputs come from static StbConstants fields and all results go to
 * static StbSettings fields, so every instance shares the same state. A second request started
 * before the caller has read lastStatus, codeF, codeC or codeD overwrites those values, so
 * requests should run one at a time and each result should be read before the next call begins.
 */
public class PortalClient2 {
    // Sends the portal request chosen by profileIndex (and stbType); the reply is stored in StbSettings.
    private void sendCommand() {
        // One try covers the whole switch, so an IOException thrown in any case ends the method in
        // the catch at the bottom. No case retries, and no case falls through into another,
        // because each ends in its own return.
        try {
            // profileIndex selects the request. Values 1 to 18 each have a case and any other
            // value goes to default. Most cases also read stbType and branch on 0, 1 or 2, so both
            // fields, and the query fields a case appends, must be set before execute is called.
            int profile = StbConstants.profileIndex;
            switch (profile) {
                // Case 1 sends set_last_id and never reads stbType, so it builds the same query
                // whatever stbType holds.
                case 1: {
                    // Query values are joined by plain concatenation with no URL encoding, so
                    // macParamJ, firstArg and the other appended fields must already be valid in
                    // a query string. For example, with macParamJ "itv" and firstArg "42" the
                    // URL ends with "&type=itv&id=42".
                    String url = StbConstants.macParamI + "?action=set_last_id&JsHttpRequest=1-xml&type=" + StbConstants.macParamJ;
                    // firstArg goes in as id after type. The resulting full string is both the
                    // request target and, on success, the value recorded in codeC.
                    String full = url + "&id=" + StbConstants.firstArg;
                    // -108 is written before the connection is opened, so a malformed URL, a
                    // timeout, a non-200 reply or an empty body all leave it in place. Only the
                    // success path further down replaces it with 8, and that is how a caller tells
                    // a stored reply from a failed attempt once execute returns.
                    StbSettings.lastStatus = -108;
                    // The value sent under authorizationHeader is rebuilt from bearerPrefixAlt and
                    // transferEncoding on every request instead of being cached, so a change to
                    // either field takes effect on the next call. The setRequestProperty line that
                    // sends it reads bearerPrefix after this write, which is why this assignment
                    // has to come before the headers are set.
                    StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                    // macParamD, sent below as the cookie header value, is rebuilt by joining
                    // macParamG, macParamN and timezoneSuffix in that order with nothing inserted
                    // between them. For example, parts "a", "b" and "c" give "abc", so any
                    // separator the portal needs must already be inside the parts.
                    StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                    // The cast holds for http and https URLs, because both connection classes
                    // extend HttpURLConnection. new URL throws MalformedURLException, a subclass
                    // of IOException, when the string has no known protocol, and that exception
                    // reaches the outer catch with lastStatus already at -108.
                    HttpURLConnection connection = (HttpURLConnection) new URL(full).openConnection();
                    // httpGetMethod must hold a method name that HttpURLConnection accepts.
                    // Otherwise setRequestMethod throws ProtocolException, which is also an
                    // IOException and ends the call in the outer catch.
                    connection.setRequestMethod(StbConstants.httpGetMethod);
                    // Header names and values all come from StbConstants, so the request sends
                    // exactly what those fields hold at this moment. The same seven headers go out
                    // in the same order on every request in this class.
                    connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                    // Because Accept-Encoding is set explicitly, Android's HttpURLConnection does
                    // not decompress the reply transparently. The stream handed to readStream is
                    // the body as the server sent it, in whatever encoding the server chose in
                    // response to this header.
                    connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                    // bearerPrefix was rebuilt just before the connection was opened, so this
                    // header carries bearerPrefixAlt followed directly by transferEncoding.
                    connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                    // The header name is taken from xUserAgentValue and its value from
                    // modelString. setRequestProperty replaces any earlier value under the same
                    // name, so if two of these name fields held the same string, the later line
                    // would win.
                    connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                    // userAgentString is sent as it stands. setRequestProperty overrides the user
                    // agent the connection would otherwise send by default.
                    connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                    // The cookie value is the macParamD rebuilt above, so the portal receives
                    // macParamG, macParamN and timezoneSuffix joined in one header line.
                    connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                    // The connection header is set from keepAliveValue. Android's
                    // HttpURLConnection pools connections by itself, and this header only tells
                    // the server what the client asks for.
                    connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                    // Both timeouts are in milliseconds, so the connect step and each blocking
                    // read may each wait up to 5 seconds. When one expires, a
                    // SocketTimeoutException, which is an IOException, ends the call through the
                    // outer catch with lastStatus still at -108.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    // connect opens the connection with the headers set above. All request
                    // properties must be set before this call, because HttpURLConnection refuses
                    // setRequestProperty once it is connected.
                    connection.connect();
                    // getResponseCode does not throw for error statuses; it returns the code. A
                    // 404 or a 500 therefore arrives here as a number and is handled by the check
                    // below.
                    int responseCode = connection.getResponseCode();
                    // Only exactly 200 counts. Any other 2xx such as 204, and any 3xx the
                    // connection did not follow, also return early, leaving codeF and codeC from
                    // an earlier call untouched while lastStatus stays -108.
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    // StreamUtils.readStream turns the reply stream into the body string. The
                    // stream is read only after a 200 status, so an error body is never stored.
                    String body = StreamUtils.readStream(connection.getInputStream());
                    // TextUtils.isEmpty is true for null and for a zero-length string, so either
                    // one returns with -108. A body made only of spaces is not empty and is stored
                    // as a successful reply.
                    if (TextUtils.isEmpty(body)) {
                        return;
                    }
                    // 8 marks a stored reply. The status, the raw body in codeF and the exact URL
                    // in codeC are written together here, so a caller that sees 8 can read both of
                    // the other fields.
                    StbSettings.lastStatus = 8;
                    // codeF first receives the raw body. For the profiles whose cmd value is
                    // extracted below it is overwritten, and otherwise this raw text is what the
                    // caller gets.
                    StbSettings.codeF = body;
                    // codeC records the URL that produced codeF, including every appended value,
                    // so a caller can tell which query the body belongs to.
                    StbSettings.codeC = full;
                    int p = StbConstants.profileIndex;
                    if (p == 3) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (p == 15) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Each case returns right after its one request, so a single execute call
                    // sends at most one request.
                    return;
                }
                // Case 2 reports a play event for firstArg and, like case 1, does not look at
                // stbType.
                case 2: {
                    // This request always uses type=stb and carries no stbType check. firstArg
                    // is sent as content_id and secondArg as param.
                    String url = StbConstants.macParamI + "?JsHttpRequest=1-xml&type=stb&action=log&real_action=play&content_id=" + StbConstants.firstArg;
                    // With firstArg "42" and secondArg "P", the URL ends with
                    // "&content_id=42&param=P"; both values are appended exactly as they are held.
                    String full = url + "&param=" + StbConstants.secondArg;
                    // The status reset happens only after both strings are built. String
                    // concatenation cannot throw here: a null firstArg or secondArg simply appears
                    // as the text "null" in the query.
                    StbSettings.lastStatus = -108;
                    StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                    StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                    HttpURLConnection connection = (HttpURLConnection) new URL(full).openConnection();
                    connection.setRequestMethod(StbConstants.httpGetMethod);
                    connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                    connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                    connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                    connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                    connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                    connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                    connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    // A non-200 reply to this request leaves lastStatus at -108 and does not touch
                    // codeF or codeC, so those still hold the results of the previous successful
                    // request.
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    String body = StreamUtils.readStream(connection.getInputStream());
                    if (TextUtils.isEmpty(body)) {
                        return;
                    }
                    StbSettings.lastStatus = 8;
                    // The raw body is stored here. The JSON extraction that follows can replace it
                    // only if profileIndex now holds 3 or 15.
                    StbSettings.codeF = body;
                    // codeC receives full, including param, so a caller sees both appended values
                    // together with the reply.
                    StbSettings.codeC = full;
                    int p = StbConstants.profileIndex;
                    if (p == 3) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (p == 15) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                // Case 3 asks the portal to create a link for firstArg. The form of the cmd value
                // depends on stbType, which is read once into type so that every branch test sees
                // the same value.
                case 3: {
                    int type = StbConstants.stbType;
                    // stbType 0 skips this block and goes on to the ffmpeg form near the end of
                    // the case. Inside the block, 1 takes the plain form, and any other value
                    // takes the first branch.
                    if (type != 0) {
                        if (type != 1) {
                            StbSettings.lastStatus = -108;
                            StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                            StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                            HttpURLConnection connection = (HttpURLConnection) new URL("  ").openConnection();
                            connection.setRequestMethod(StbConstants.httpGetMethod);
                            connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                            connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                            connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                            connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                            connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                            connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                            connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                            connection.setConnectTimeout(5000);
                            connection.setReadTimeout(5000);
                            connection.connect();
                            int responseCode = connection.getResponseCode();
                            if (responseCode != HttpURLConnection.HTTP_OK) {
                                return;
                            }
                            String body = StreamUtils.readStream(connection.getInputStream());
                            if (TextUtils.isEmpty(body)) {
                                return;
                            }
                            StbSettings.lastStatus = 8;
                            StbSettings.codeF = body;
                            StbSettings.codeC = "  ";
                            int p = StbConstants.profileIndex;
                            if (p == 3) {
                                try {
                                    JSONObject root = new JSONObject(body);
                                    JSONObject js = root.getJSONObject("js");
                                    StbSettings.codeF = js.getString("cmd");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if (p == 15) {
                                try {
                                    JSONObject root = new JSONObject(body);
                                    JSONObject js = root.getJSONObject("js");
                                    StbSettings.codeF = js.getString("cmd");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            return;
                        }
                        // stbType 1 sends firstArg as cmd unchanged, with forced_storage empty
                        // and no series parameter.
                        String url = StbConstants.macParamI + "?JsHttpRequest=1-xml&action=create_link&forced_storage=&disable_ad=0&type=" + StbConstants.macParamJ;
                        // With macParamJ "vod" and firstArg "C", the URL ends with
                        // "&type=vod&cmd=C". codeC later stores this same string.
                        String full = url + "&cmd=" + StbConstants.firstArg;
                        // In this branch the reset comes after the URL is fully built, as in every
                        // other case, so only the network steps can leave -108 behind.
                        StbSettings.lastStatus = -108;
                        StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                        StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                        HttpURLConnection connection = (HttpURLConnection) new URL(full).openConnection();
                        connection.setRequestMethod(StbConstants.httpGetMethod);
                        connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                        connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                        connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                        connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                        connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                        connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                        connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        connection.connect();
                        int responseCode = connection.getResponseCode();
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            return;
                        }
                        String body = StreamUtils.readStream(connection.getInputStream());
                        if (TextUtils.isEmpty(body)) {
                            return;
                        }
                        StbSettings.lastStatus = 8;
                        StbSettings.codeF = body;
                        // codeC keeps the request URL even when codeF is replaced by the extracted
                        // cmd below, so the link the portal returned and the query that asked for
                        // it stay side by side.
                        StbSettings.codeC = full;
                        // The switch chose this case because profileIndex was 3, so the first
                        // branch below normally runs and codeF becomes js.cmd. For a body
                        // {"js":{"cmd":"X"}}, codeF ends as "X".
                        int p = StbConstants.profileIndex;
                        if (p == 3) {
                            try {
                                // new JSONObject throws JSONException if the body is not a JSON
                                // object, getJSONObject throws if js is missing or not an object,
                                // and getString throws if cmd is missing. Each of these lands in
                                // the catch, where codeF keeps the raw body already stored and
                                // lastStatus stays 8.
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                // getString returns the value as text, converting a number to its
                                // string form if needed. Only this one field survives in codeF;
                                // the rest of the reply is discarded.
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (p == 15) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    // This is the stbType 0 form: series is sent empty, forced_storage carries the
                    // literal word undefined, and macParamJ supplies type.
                    String url = StbConstants.macParamI + "?JsHttpRequest=1-xml&action=create_link&series=&forced_storage=undefined&disable_ad=0&type=" + StbConstants.macParamJ;
                    // "%20" is an encoded space, so the portal decodes cmd as "ffmpeg " followed
                    // by firstArg. With firstArg "42" it receives "ffmpeg 42".
                    String full = url + "&cmd=ffmpeg%20" + StbConstants.firstArg;
                    // Both create_link forms use the same headers and timeouts; only the query
                    // differs, so a change to the request setup must be made in each branch.
                    StbSettings.lastStatus = -108;
                    StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                    StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                    HttpURLConnection connection = (HttpURLConnection) new URL(full).openConnection();
                    connection.setRequestMethod(StbConstants.httpGetMethod);
                    connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                    connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                    connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                    connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                    connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                    connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                    connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    String body = StreamUtils.readStream(connection.getInputStream());
                    if (TextUtils.isEmpty(body)) {
                        return;
                    }
                    StbSettings.lastStatus = 8;
                    StbSettings.codeF = body;
                    // codeC stores the URL with the encoded "ffmpeg%20" prefix, not the decoded
                    // form, because it is the exact string passed to new URL.
                    StbSettings.codeC = full;
                    int p = StbConstants.profileIndex;
                    // As in the stbType 1 branch, profileIndex 3 leads to extraction here. For a
                    // reply {"js":{"cmd":"ffmpeg Y"}}, codeF becomes "ffmpeg Y" and codeC keeps
                    // the request URL.
                    if (p == 3) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            // If js.cmd is missing, the catch below leaves the full raw body in
                            // codeF, so a caller has to handle both shapes of the value.
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (p == 15) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                // Case 4 fetches the short EPG for one channel. Only stbType 0 builds that query;
                // any other stbType takes the first branch.
                case 4: {
                    if (StbConstants.stbType != 0) {
                        StbSettings.lastStatus = -108;
                        StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                        StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                        HttpURLConnection connection = (HttpURLConnection) new URL("  ").openConnection();
                        connection.setRequestMethod(StbConstants.httpGetMethod);
                        connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                        connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                        connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                        connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                        connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                        connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                        connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        connection.connect();
                        int responseCode = connection.getResponseCode();
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            return;
                        }
                        String body = StreamUtils.readStream(connection.getInputStream());
                        if (TextUtils.isEmpty(body)) {
                            return;
                        }
                        StbSettings.lastStatus = 8;
                        StbSettings.codeF = body;
                        StbSettings.codeC = "  ";
                        int p = StbConstants.profileIndex;
                        if (p == 3) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (p == 15) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    // firstArg is sent as ch_id and macParamJ as type.
                    String url = StbConstants.macParamI + "?JsHttpRequest=1-xml&action=get_short_epg&type=" + StbConstants.macParamJ;
                    // With macParamJ "itv" and firstArg "7", the query ends with
                    // "&type=itv&ch_id=7".
                    String full = url + "&ch_id=" + StbConstants.firstArg;
                    // Like every case, this one sets -108 itself rather than relying on a value
                    // left by an earlier call, so a stale 8 never survives into a failed request.
                    StbSettings.lastStatus = -108;
                    StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                    StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                    HttpURLConnection connection = (HttpURLConnection) new URL(full).openConnection();
                    connection.setRequestMethod(StbConstants.httpGetMethod);
                    connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                    connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                    connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                    connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                    connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                    connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                    connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.connect();
                    // The EPG reply is kept only on a 200 status; any other code keeps the
                    // previous codeF, which may belong to a different request.
                    int responseCode = connection.getResponseCode();
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    String body = StreamUtils.readStream(connection.getInputStream());
                    if (TextUtils.isEmpty(body)) {
                        return;
                    }
                    StbSettings.lastStatus = 8;
                    StbSettings.codeF = body;
                    // codeC keeps full, so a caller can match the EPG body in codeF to its channel
                    // through the ch_id in the URL.
                    StbSettings.codeC = full;
                    int p = StbConstants.profileIndex;
                    if (p == 3) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (p == 15) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                // Case 5 asks for the EPG week list. Only stbType 0 builds that query; other
                // values take the first branch.
                case 5: {
                    if (StbConstants.stbType != 0) {
                        StbSettings.lastStatus = -108;
                        StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                        StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                        HttpURLConnection connection = (HttpURLConnection) new URL("  ").openConnection();
                        connection.setRequestMethod(StbConstants.httpGetMethod);
                        connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                        connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                        connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                        connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                        connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                        connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                        connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        connection.connect();
                        int responseCode = connection.getResponseCode();
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            return;
                        }
                        String body = StreamUtils.readStream(connection.getInputStream());
                        if (TextUtils.isEmpty(body)) {
                            return;
                        }
                        StbSettings.lastStatus = 8;
                        StbSettings.codeF = body;
                        StbSettings.codeC = "  ";
                        int p = StbConstants.profileIndex;
                        if (p == 3) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (p == 15) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    // No StbConstants value besides macParamI enters this query, so the same URL
                    // is sent every time and codeC below always equals it for a given macParamI.
                    String url = StbConstants.macParamI + "?JsHttpRequest=1-xml&type=epg&action=get_week";
                    // The status reset is placed after the URL is built, matching every other
                    // case, so the ordering of state changes is the same whichever request is
                    // sent.
                    StbSettings.lastStatus = -108;
                    StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                    StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(StbConstants.httpGetMethod);
                    connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                    connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                    connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                    connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                    connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                    connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                    connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    String body = StreamUtils.readStream(connection.getInputStream());
                    if (TextUtils.isEmpty(body)) {
                        return;
                    }
                    StbSettings.lastStatus = 8;
                    StbSettings.codeF = body;
                    // codeC is given url here because this case has no appended parameters and
                    // therefore no longer full string.
                    StbSettings.codeC = url;
                    int p = StbConstants.profileIndex;
                    if (p == 3) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (p == 15) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                // Case 6 requests one page of the EPG table for a channel and a date. Any stbType
                // other than 0 takes the first branch.
                case 6: {
                    if (StbConstants.stbType != 0) {
                        StbSettings.lastStatus = -108;
                        StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                        StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                        HttpURLConnection connection = (HttpURLConnection) new URL("  ").openConnection();
                        connection.setRequestMethod(StbConstants.httpGetMethod);
                        connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                        connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                        connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                        connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                        connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                        connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                        connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        connection.connect();
                        int responseCode = connection.getResponseCode();
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            return;
                        }
                        String body = StreamUtils.readStream(connection.getInputStream());
                        if (TextUtils.isEmpty(body)) {
                            return;
                        }
                        StbSettings.lastStatus = 8;
                        StbSettings.codeF = body;
                        StbSettings.codeC = "  ";
                        int p = StbConstants.profileIndex;
                        if (p == 3) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (p == 15) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    String url = StbConstants.macParamI + "?JsHttpRequest=1-xml&type=epg&action=get_simple_data_table";
                    // firstArg is appended as ch_id to the fixed epg query before date and page
                    // are added.
                    String full = url + "&ch_id=" + StbConstants.firstArg;
                    // secondArg is sent unchanged as date, so it must already be in the form the
                    // portal expects.
                    String full2 = full + "&date=" + StbConstants.secondArg;
                    // epgPage is sent as p. With firstArg "42", secondArg "D" and epgPage 3, the
                    // query ends with "&ch_id=42&date=D&p=3".
                    String full3 = full2 + "&p=" + StbConstants.epgPage;
                    // Three intermediate strings lead to full3. Only full3 is sent and recorded;
                    // url, full and full2 are just the steps that build it.
                    StbSettings.lastStatus = -108;
                    StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                    StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                    // full3 carries ch_id, date and p in that order. The portal reads them as
                    // named parameters, so their order in the string is not significant to it.
                    HttpURLConnection connection = (HttpURLConnection) new URL(full3).openConnection();
                    connection.setRequestMethod(StbConstants.httpGetMethod);
                    connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                    connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                    connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                    connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                    connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                    connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                    connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    String body = StreamUtils.readStream(connection.getInputStream());
                    if (TextUtils.isEmpty(body)) {
                        return;
                    }
                    StbSettings.lastStatus = 8;
                    StbSettings.codeF = body;
                    // codeC stores full3, so the page number used in the request can be read back
                    // from the URL alongside the table in codeF.
                    StbSettings.codeC = full3;
                    int p = StbConstants.profileIndex;
                    if (p == 3) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (p == 15) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                // Case 7 polls watchdog events with fixed values and, like cases 1, 2 and 8, never
                // reads stbType.
                case 7: {
                    // cur_play_type=1, event_active_id=0 and init=0 are written into the literal,
                    // so no StbConstants field except macParamI changes this request.
                    String url = StbConstants.macParamI + "?JsHttpRequest=1-xml&type=watchdog&action=get_events&cur_play_type=1&event_active_id=0&init=0";
                    StbSettings.lastStatus = -108;
                    StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                    StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(StbConstants.httpGetMethod);
                    connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                    connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                    connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                    connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                    connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                    connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                    connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    String body = StreamUtils.readStream(connection.getInputStream());
                    if (TextUtils.isEmpty(body)) {
                        return;
                    }
                    // A successful poll overwrites codeF with the events reply, replacing whatever
                    // body an earlier command had stored there.
                    StbSettings.lastStatus = 8;
                    StbSettings.codeF = body;
                    // codeC gets url because this case appends nothing after the fixed query.
                    StbSettings.codeC = url;
                    int p = StbConstants.profileIndex;
                    if (p == 3) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (p == 15) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                // Case 8 sends the same account_info query as fetchAccountInfo but stores only the
                // raw body and the URL; it does not look for a phone field and never writes
                // emptyValue.
                case 8: {
                    // The query has no per-call values, so the only way to change it is through
                    // macParamI.
                    String url = StbConstants.macParamI + "?JsHttpRequest=1-xml&type=account_info&action=get_main_info";
                    StbSettings.lastStatus = -108;
                    StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                    StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(StbConstants.httpGetMethod);
                    connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                    connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                    connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                    connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                    connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                    connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                    connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    String body = StreamUtils.readStream(connection.getInputStream());
                    if (TextUtils.isEmpty(body)) {
                        return;
                    }
                    // lastStatus becomes 8 for any non-empty 200 reply, even one that reports an
                    // error inside its JSON, because the body is not inspected at this point.
                    StbSettings.lastStatus = 8;
                    StbSettings.codeF = body;
                    // codeC records the fixed account_info URL. It is identical to the one
                    // fetchAccountInfo records, so codeC alone cannot tell which of the two
                    // methods ran.
                    StbSettings.codeC = url;
                    int p = StbConstants.profileIndex;
                    if (p == 3) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (p == 15) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                // Case 9 pages through the favourite itv channels for stbType 0; other stbType
                // values take the first branch.
                case 9: {
                    if (StbConstants.stbType != 0) {
                        StbSettings.lastStatus = -108;
                        StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                        StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                        HttpURLConnection connection = (HttpURLConnection) new URL("  ").openConnection();
                        connection.setRequestMethod(StbConstants.httpGetMethod);
                        connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                        connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                        connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                        connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                        connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                        connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                        connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        connection.connect();
                        int responseCode = connection.getResponseCode();
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            return;
                        }
                        String body = StreamUtils.readStream(connection.getInputStream());
                        if (TextUtils.isEmpty(body)) {
                            return;
                        }
                        StbSettings.lastStatus = 8;
                        StbSettings.codeF = body;
                        StbSettings.codeC = "  ";
                        int p = StbConstants.profileIndex;
                        if (p == 3) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (p == 15) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    // Fixed query for favourite channels, with listPage appended as p. With
                    // listPage "2" the URL ends with "&type=itv&p=2".
                    String url = StbConstants.macParamI + "?JsHttpRequest=1-xml&action=get_ordered_list&genre=*&fav=1&sortby=number&hd=0&type=itv";
                    // listPage is the only per-call value in this request. genre=*, fav=1,
                    // sortby=number, hd=0 and type=itv are fixed.
                    String full = url + "&p=" + StbConstants.listPage;
                    StbSettings.lastStatus = -108;
                    StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                    StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                    HttpURLConnection connection = (HttpURLConnection) new URL(full).openConnection();
                    connection.setRequestMethod(StbConstants.httpGetMethod);
                    connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                    connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                    connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                    connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                    connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                    connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                    connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    String body = StreamUtils.readStream(connection.getInputStream());
                    if (TextUtils.isEmpty(body)) {
                        return;
                    }
                    StbSettings.lastStatus = 8;
                    StbSettings.codeF = body;
                    // codeC keeps the URL with the page number, which fetchList would instead
                    // store in codeD for its own list queries.
                    StbSettings.codeC = full;
                    int p = StbConstants.profileIndex;
                    if (p == 3) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (p == 15) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                // Case 10 marks channel firstArg as a favourite with set_fav on type itv. Only
                // stbType 0 sends this query.
                case 10: {
                    if (StbConstants.stbType != 0) {
                        StbSettings.lastStatus = -108;
                        StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                        StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                        HttpURLConnection connection = (HttpURLConnection) new URL("  ").openConnection();
                        connection.setRequestMethod(StbConstants.httpGetMethod);
                        connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                        connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                        connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                        connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                        connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                        connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                        connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        connection.connect();
                        int responseCode = connection.getResponseCode();
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            return;
                        }
                        String body = StreamUtils.readStream(connection.getInputStream());
                        if (TextUtils.isEmpty(body)) {
                            return;
                        }
                        StbSettings.lastStatus = 8;
                        StbSettings.codeF = body;
                        StbSettings.codeC = "  ";
                        int p = StbConstants.profileIndex;
                        if (p == 3) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (p == 15) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    // With firstArg "42", the query ends with "&fav_ch=42". The whole value of
                    // fav_ch comes from firstArg, so any list format the portal expects must
                    // already be in that field.
                    String url = StbConstants.macParamI + "?JsHttpRequest=1-xml&type=itv&action=set_fav&fav_ch=" + StbConstants.firstArg;
                    // autoRefreshFlag is set to 1 before the request is sent, so it stays 1 even
                    // when the request fails or times out. The only assignments to it in this
                    // class set it to 1.
                    StbConstants.autoRefreshFlag = 1;
                    StbSettings.lastStatus = -108;
                    StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                    StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(StbConstants.httpGetMethod);
                    connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                    connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                    connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                    connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                    connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                    connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                    connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    String body = StreamUtils.readStream(connection.getInputStream());
                    if (TextUtils.isEmpty(body)) {
                        return;
                    }
                    // On success the portal's reply to set_fav is stored like any other body, and
                    // the status gives no separate signal that the favourite was saved.
                    StbSettings.lastStatus = 8;
                    StbSettings.codeF = body;
                    // codeC records the set_fav URL, so the channel the call affected can be read
                    // back from fav_ch.
                    StbSettings.codeC = url;
                    int p = StbConstants.profileIndex;
                    if (p == 3) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (p == 15) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                // Case 11 asks for the archive link of channel firstArg; stbType values other than
                // 0 take the first branch.
                case 11: {
                    if (StbConstants.stbType != 0) {
                        StbSettings.lastStatus = -108;
                        StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                        StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                        HttpURLConnection connection = (HttpURLConnection) new URL("  ").openConnection();
                        connection.setRequestMethod(StbConstants.httpGetMethod);
                        connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                        connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                        connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                        connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                        connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                        connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                        connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        connection.connect();
                        int responseCode = connection.getResponseCode();
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            return;
                        }
                        String body = StreamUtils.readStream(connection.getInputStream());
                        if (TextUtils.isEmpty(body)) {
                            return;
                        }
                        StbSettings.lastStatus = 8;
                        StbSettings.codeF = body;
                        StbSettings.codeC = "  ";
                        int p = StbConstants.profileIndex;
                        if (p == 3) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (p == 15) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    // firstArg is sent as ch_id, and this URL is what codeC receives on success.
                    String url = StbConstants.macParamI + "?JsHttpRequest=1-xml&type=tv_archive&action=get_link_for_channel&ch_id=" + StbConstants.firstArg;
                    // With firstArg "42", the URL ends with "&ch_id=42". -108 is set only after
                    // the string is complete.
                    StbSettings.lastStatus = -108;
                    StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                    StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(StbConstants.httpGetMethod);
                    connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                    connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                    connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                    connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                    connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                    connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                    connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.connect();
                    // A non-200 answer means no archive link is stored: codeF, codeC and any
                    // earlier link stay as they were, and lastStatus stays -108.
                    int responseCode = connection.getResponseCode();
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    String body = StreamUtils.readStream(connection.getInputStream());
                    if (TextUtils.isEmpty(body)) {
                        return;
                    }
                    StbSettings.lastStatus = 8;
                    StbSettings.codeF = body;
                    // The reply is kept raw in codeF. Because profileIndex is 11 here, no js.cmd
                    // extraction takes place in this case.
                    StbSettings.codeC = url;
                    int p = StbConstants.profileIndex;
                    if (p == 3) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (p == 15) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                // Case 12 creates an archive playback link for the recording named by firstArg;
                // other stbType values take the first branch.
                case 12: {
                    if (StbConstants.stbType != 0) {
                        StbSettings.lastStatus = -108;
                        StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                        StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                        HttpURLConnection connection = (HttpURLConnection) new URL("  ").openConnection();
                        connection.setRequestMethod(StbConstants.httpGetMethod);
                        connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                        connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                        connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                        connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                        connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                        connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                        connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        connection.connect();
                        int responseCode = connection.getResponseCode();
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            return;
                        }
                        String body = StreamUtils.readStream(connection.getInputStream());
                        if (TextUtils.isEmpty(body)) {
                            return;
                        }
                        StbSettings.lastStatus = 8;
                        StbSettings.codeF = body;
                        StbSettings.codeC = "  ";
                        int p = StbConstants.profileIndex;
                        if (p == 3) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (p == 15) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    // firstArg is placed inside a path in cmd, after an encoded space and before
                    // ".mpg". With firstArg "42" the portal decodes cmd as "auto /media/42.mpg".
                    // download and disable_ad are always sent as 0.
                    String url = StbConstants.macParamI + "?JsHttpRequest=1-xml&type=tv_archive&action=create_link&disable_ad=0&download=0&cmd=auto%20/media/" + StbConstants.firstArg + ".mpg";
                    // Only the literal prefix and firstArg make up this URL, so codeC stores the
                    // path with its encoded space, for example "cmd=auto%20/media/42.mpg" for
                    // firstArg "42".
                    StbSettings.lastStatus = -108;
                    StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                    StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(StbConstants.httpGetMethod);
                    connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                    connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                    connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                    connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                    connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                    connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                    connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    String body = StreamUtils.readStream(connection.getInputStream());
                    if (TextUtils.isEmpty(body)) {
                        return;
                    }
                    StbSettings.lastStatus = 8;
                    StbSettings.codeF = body;
                    // codeC receives the same url string that was opened, including the ".mpg"
                    // suffix appended after firstArg.
                    StbSettings.codeC = url;
                    int p = StbConstants.profileIndex;
                    if (p == 3) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (p == 15) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                // Case 13 adds video firstArg to the vod favourites. stbType 1 and 2 send the same
                // query through separate branches; any other stbType takes the middle branch.
                case 13: {
                    // stbType is read once into type, so the two tests below agree even if the
                    // field is changed by another caller meanwhile.
                    int type = StbConstants.stbType;
                    // stbType 1 sends set_fav here. stbType 2 falls past the next block to a
                    // second copy of the same request at the end of the case.
                    if (type == 1) {
                        // With firstArg "42", the URL ends with
                        // "&type=vod&action=set_fav&video_id=42".
                        String url = StbConstants.macParamI + "?JsHttpRequest=1-xml&type=vod&action=set_fav&video_id=" + StbConstants.firstArg;
                        // As in case 10, the flag is raised before the request, so it reads 1
                        // after the call whatever the network outcome.
                        StbConstants.autoRefreshFlag = 1;
                        StbSettings.lastStatus = -108;
                        StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                        StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setRequestMethod(StbConstants.httpGetMethod);
                        connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                        connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                        connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                        connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                        connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                        connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                        connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        connection.connect();
                        int responseCode = connection.getResponseCode();
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            return;
                        }
                        String body = StreamUtils.readStream(connection.getInputStream());
                        if (TextUtils.isEmpty(body)) {
                            return;
                        }
                        StbSettings.lastStatus = 8;
                        StbSettings.codeF = body;
                        // codeC records the vod set_fav URL, from which the video id can be read
                        // back.
                        StbSettings.codeC = url;
                        int p = StbConstants.profileIndex;
                        if (p == 3) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (p == 15) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    // Reached for any stbType other than 1. Type 2 skips this block and continues
                    // to the last form.
                    if (type != 2) {
                        StbSettings.lastStatus = -108;
                        StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                        StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                        HttpURLConnection connection = (HttpURLConnection) new URL("  ").openConnection();
                        connection.setRequestMethod(StbConstants.httpGetMethod);
                        connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                        connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                        connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                        connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                        connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                        connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                        connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        connection.connect();
                        int responseCode = connection.getResponseCode();
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            return;
                        }
                        String body = StreamUtils.readStream(connection.getInputStream());
                        if (TextUtils.isEmpty(body)) {
                            return;
                        }
                        StbSettings.lastStatus = 8;
                        StbSettings.codeF = body;
                        StbSettings.codeC = "  ";
                        int p = StbConstants.profileIndex;
                        if (p == 3) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (p == 15) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    // This is the stbType 2 path, with the same query and the same flag as the
                    // stbType 1 path; a change to one needs the same change in the other.
                    String url = StbConstants.macParamI + "?JsHttpRequest=1-xml&type=vod&action=set_fav&video_id=" + StbConstants.firstArg;
                    // The flag is set here too, so both vod favourite paths leave autoRefreshFlag
                    // at 1.
                    StbConstants.autoRefreshFlag = 1;
                    StbSettings.lastStatus = -108;
                    StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                    StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(StbConstants.httpGetMethod);
                    connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                    connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                    connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                    connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                    connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                    connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                    connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    String body = StreamUtils.readStream(connection.getInputStream());
                    if (TextUtils.isEmpty(body)) {
                        return;
                    }
                    StbSettings.lastStatus = 8;
                    StbSettings.codeF = body;
                    // On success the stbType 2 path stores the same kind of result as stbType 1:
                    // the raw reply and the set_fav URL.
                    StbSettings.codeC = url;
                    int p = StbConstants.profileIndex;
                    if (p == 3) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (p == 15) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                // Case 14 removes video firstArg from the vod favourites with del_fav, using the
                // same stbType split as case 13.
                case 14: {
                    int type = StbConstants.stbType;
                    // stbType 1 takes this block, stbType 2 the last one, and every other value
                    // the middle one.
                    if (type == 1) {
                        // With firstArg "42", the URL ends with
                        // "&type=vod&action=del_fav&video_id=42".
                        String url = StbConstants.macParamI + "?JsHttpRequest=1-xml&type=vod&action=del_fav&video_id=" + StbConstants.firstArg;
                        // The flag is raised for removal as well as for addition, so any favourite
                        // change in this class leaves autoRefreshFlag at 1.
                        StbConstants.autoRefreshFlag = 1;
                        StbSettings.lastStatus = -108;
                        StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                        StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setRequestMethod(StbConstants.httpGetMethod);
                        connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                        connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                        connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                        connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                        connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                        connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                        connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        connection.connect();
                        int responseCode = connection.getResponseCode();
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            return;
                        }
                        String body = StreamUtils.readStream(connection.getInputStream());
                        if (TextUtils.isEmpty(body)) {
                            return;
                        }
                        StbSettings.lastStatus = 8;
                        StbSettings.codeF = body;
                        // codeC records the del_fav URL, so a caller can confirm which video was
                        // removed.
                        StbSettings.codeC = url;
                        int p = StbConstants.profileIndex;
                        if (p == 3) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (p == 15) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    // Any stbType other than 1 and 2 comes here; type 2 continues to the last
                    // form.
                    if (type != 2) {
                        StbSettings.lastStatus = -108;
                        StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                        StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                        HttpURLConnection connection = (HttpURLConnection) new URL("  ").openConnection();
                        connection.setRequestMethod(StbConstants.httpGetMethod);
                        connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                        connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                        connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                        connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                        connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                        connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                        connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        connection.connect();
                        int responseCode = connection.getResponseCode();
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            return;
                        }
                        String body = StreamUtils.readStream(connection.getInputStream());
                        if (TextUtils.isEmpty(body)) {
                            return;
                        }
                        StbSettings.lastStatus = 8;
                        StbSettings.codeF = body;
                        StbSettings.codeC = "  ";
                        int p = StbConstants.profileIndex;
                        if (p == 3) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (p == 15) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    // This stbType 2 copy sends the same del_fav query as the stbType 1 branch.
                    String url = StbConstants.macParamI + "?JsHttpRequest=1-xml&type=vod&action=del_fav&video_id=" + StbConstants.firstArg;
                    // This flag assignment matches the stbType 1 branch, so both del_fav paths
                    // leave the same flag value.
                    StbConstants.autoRefreshFlag = 1;
                    StbSettings.lastStatus = -108;
                    StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                    StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(StbConstants.httpGetMethod);
                    connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                    connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                    connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                    connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                    connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                    connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                    connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    String body = StreamUtils.readStream(connection.getInputStream());
                    if (TextUtils.isEmpty(body)) {
                        return;
                    }
                    StbSettings.lastStatus = 8;
                    StbSettings.codeF = body;
                    StbSettings.codeC = url;
                    int p = StbConstants.profileIndex;
                    if (p == 3) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (p == 15) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                // Case 15 creates a vod link for firstArg, with secondArg as series. stbType 1 and
                // 2 build the same URL in separate branches.
                case 15: {
                    // The single read of stbType means both tests in this case see one value.
                    int type = StbConstants.stbType;
                    // stbType 1 builds the vod create_link here; type is fixed to vod rather than
                    // taken from macParamJ as in case 3.
                    if (type == 1) {
                        String url = StbConstants.macParamI + "?JsHttpRequest=1-xml&action=create_link&forced_storage=&disable_ad=0&type=vod";
                        // firstArg is sent as cmd and secondArg as series, both unencoded. With
                        // firstArg "42" and secondArg "3" the URL ends with "&cmd=42&series=3".
                        String full = url + "&cmd=" + StbConstants.firstArg + "&series=" + StbConstants.secondArg;
                        // -108 is set only after full is complete. Null firstArg or secondArg
                        // values appear as the text "null" in the query instead of failing.
                        StbSettings.lastStatus = -108;
                        StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                        StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                        HttpURLConnection connection = (HttpURLConnection) new URL(full).openConnection();
                        connection.setRequestMethod(StbConstants.httpGetMethod);
                        connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                        connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                        connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                        connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                        connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                        connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                        connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        connection.connect();
                        int responseCode = connection.getResponseCode();
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            return;
                        }
                        String body = StreamUtils.readStream(connection.getInputStream());
                        if (TextUtils.isEmpty(body)) {
                            return;
                        }
                        StbSettings.lastStatus = 8;
                        StbSettings.codeF = body;
                        // codeC keeps the URL with both cmd and series, while codeF may become
                        // just the extracted cmd below.
                        StbSettings.codeC = full;
                        int p = StbConstants.profileIndex;
                        // The switch chose this case because profileIndex was 15, so this branch
                        // normally runs. For a reply {"js":{"cmd":"Z"}}, codeF ends as "Z".
                        // Without js.cmd, the catch leaves the raw body in codeF and lastStatus at
                        // 8.
                        if (p == 3) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (p == 15) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    // Any stbType other than 1 and 2 comes here; type 2 continues to the last form
                    // of the vod link.
                    if (type != 2) {
                        StbSettings.lastStatus = -108;
                        StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                        StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                        HttpURLConnection connection = (HttpURLConnection) new URL("  ").openConnection();
                        connection.setRequestMethod(StbConstants.httpGetMethod);
                        connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                        connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                        connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                        connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                        connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                        connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                        connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        connection.connect();
                        int responseCode = connection.getResponseCode();
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            return;
                        }
                        String body = StreamUtils.readStream(connection.getInputStream());
                        if (TextUtils.isEmpty(body)) {
                            return;
                        }
                        StbSettings.lastStatus = 8;
                        StbSettings.codeF = body;
                        StbSettings.codeC = "  ";
                        int p = StbConstants.profileIndex;
                        if (p == 3) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (p == 15) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    // This stbType 2 copy uses the same literal as the stbType 1 branch, with
                    // forced_storage empty and type fixed to vod.
                    String url = StbConstants.macParamI + "?JsHttpRequest=1-xml&action=create_link&forced_storage=&disable_ad=0&type=vod";
                    // With firstArg "42" and secondArg "3", full ends with "&cmd=42&series=3", the
                    // same result as the stbType 1 branch.
                    String full = url + "&cmd=" + StbConstants.firstArg + "&series=" + StbConstants.secondArg;
                    StbSettings.lastStatus = -108;
                    StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                    StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                    HttpURLConnection connection = (HttpURLConnection) new URL(full).openConnection();
                    connection.setRequestMethod(StbConstants.httpGetMethod);
                    connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                    connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                    connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                    connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                    connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                    connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                    connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    String body = StreamUtils.readStream(connection.getInputStream());
                    if (TextUtils.isEmpty(body)) {
                        return;
                    }
                    StbSettings.lastStatus = 8;
                    StbSettings.codeF = body;
                    // codeC keeps full, so both the cmd and the series sent are visible to the
                    // caller next to the link.
                    StbSettings.codeC = full;
                    int p = StbConstants.profileIndex;
                    // profileIndex is 15 on this path too, so extraction takes the second branch
                    // and codeF becomes js.cmd when the reply has it.
                    if (p == 3) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (p == 15) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                // Case 16 turns on the itv favourite status with fav_itv_on=1 for stbType 0; other
                // stbType values take the first branch.
                case 16: {
                    if (StbConstants.stbType != 0) {
                        StbSettings.lastStatus = -108;
                        StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                        StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                        HttpURLConnection connection = (HttpURLConnection) new URL("  ").openConnection();
                        connection.setRequestMethod(StbConstants.httpGetMethod);
                        connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                        connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                        connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                        connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                        connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                        connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                        connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        connection.connect();
                        int responseCode = connection.getResponseCode();
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            return;
                        }
                        String body = StreamUtils.readStream(connection.getInputStream());
                        if (TextUtils.isEmpty(body)) {
                            return;
                        }
                        StbSettings.lastStatus = 8;
                        StbSettings.codeF = body;
                        StbSettings.codeC = "  ";
                        int p = StbConstants.profileIndex;
                        if (p == 3) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (p == 15) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    // The query has no per-call values and always sends fav_itv_on=1; this case
                    // has no way to send another value.
                    String url = StbConstants.macParamI + "?JsHttpRequest=1-xml&type=itv&action=set_fav_status&fav_itv_on=1";
                    StbSettings.lastStatus = -108;
                    StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                    StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(StbConstants.httpGetMethod);
                    connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                    connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                    connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                    connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                    connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                    connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                    connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    String body = StreamUtils.readStream(connection.getInputStream());
                    if (TextUtils.isEmpty(body)) {
                        return;
                    }
                    StbSettings.lastStatus = 8;
                    StbSettings.codeF = body;
                    // codeC records the fixed set_fav_status URL, the same for every successful
                    // call with the same macParamI.
                    StbSettings.codeC = url;
                    int p = StbConstants.profileIndex;
                    if (p == 3) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (p == 15) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                // Case 17 is a set_fav like case 13, except that type comes from macParamJ instead
                // of being fixed to vod.
                case 17: {
                    int type = StbConstants.stbType;
                    // stbType 1 takes this block, stbType 2 the last one, and every other value
                    // the middle one.
                    if (type == 1) {
                        // macParamJ is placed directly after "type=", so it must already be a
                        // valid query value.
                        String url = StbConstants.macParamI + "?JsHttpRequest=1-xml&action=set_fav&type=" + StbConstants.macParamJ;
                        // With macParamJ "series" and firstArg "9", u ends with
                        // "&action=set_fav&type=series&video_id=9".
                        String u = url + "&video_id=" + StbConstants.firstArg;
                        // The flag is set before the request, as in the other favourite cases, and
                        // stays 1 even if the request fails.
                        StbConstants.autoRefreshFlag = 1;
                        StbSettings.lastStatus = -108;
                        StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                        StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                        HttpURLConnection connection = (HttpURLConnection) new URL(u).openConnection();
                        connection.setRequestMethod(StbConstants.httpGetMethod);
                        connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                        connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                        connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                        connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                        connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                        connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                        connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        connection.connect();
                        int responseCode = connection.getResponseCode();
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            return;
                        }
                        String body = StreamUtils.readStream(connection.getInputStream());
                        if (TextUtils.isEmpty(body)) {
                            return;
                        }
                        StbSettings.lastStatus = 8;
                        StbSettings.codeF = body;
                        // codeC receives u, the full URL with type and video_id.
                        StbSettings.codeC = u;
                        int p = StbConstants.profileIndex;
                        if (p == 3) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (p == 15) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    // Any stbType other than 1 and 2 comes here; type 2 continues to the last
                    // form.
                    if (type != 2) {
                        StbSettings.lastStatus = -108;
                        StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                        StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                        HttpURLConnection connection = (HttpURLConnection) new URL("  ").openConnection();
                        connection.setRequestMethod(StbConstants.httpGetMethod);
                        connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                        connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                        connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                        connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                        connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                        connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                        connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        connection.connect();
                        int responseCode = connection.getResponseCode();
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            return;
                        }
                        String body = StreamUtils.readStream(connection.getInputStream());
                        if (TextUtils.isEmpty(body)) {
                            return;
                        }
                        StbSettings.lastStatus = 8;
                        StbSettings.codeF = body;
                        StbSettings.codeC = "  ";
                        int p = StbConstants.profileIndex;
                        if (p == 3) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (p == 15) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    // This stbType 2 copy builds the same set_fav URL from macParamJ and firstArg.
                    String url = StbConstants.macParamI + "?JsHttpRequest=1-xml&action=set_fav&type=" + StbConstants.macParamJ;
                    String u = url + "&video_id=" + StbConstants.firstArg;
                    // Set here as well, so both set_fav paths in this case end with
                    // autoRefreshFlag at 1.
                    StbConstants.autoRefreshFlag = 1;
                    StbSettings.lastStatus = -108;
                    StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                    StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                    HttpURLConnection connection = (HttpURLConnection) new URL(u).openConnection();
                    connection.setRequestMethod(StbConstants.httpGetMethod);
                    connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                    connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                    connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                    connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                    connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                    connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                    connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    String body = StreamUtils.readStream(connection.getInputStream());
                    if (TextUtils.isEmpty(body)) {
                        return;
                    }
                    StbSettings.lastStatus = 8;
                    StbSettings.codeF = body;
                    StbSettings.codeC = u;
                    int p = StbConstants.profileIndex;
                    if (p == 3) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (p == 15) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                // Case 18 mirrors case 17 with del_fav, taking type from macParamJ.
                case 18: {
                    int type = StbConstants.stbType;
                    if (type == 1) {
                        // macParamJ selects the content type, so the same case can remove
                        // favourites of any type the portal accepts.
                        String url = StbConstants.macParamI + "?JsHttpRequest=1-xml&action=del_fav&type=" + StbConstants.macParamJ;
                        // With macParamJ "series" and firstArg "9", u ends with
                        // "&action=del_fav&type=series&video_id=9".
                        String u = url + "&video_id=" + StbConstants.firstArg;
                        // Removal raises the same flag as addition, before the request is sent.
                        StbConstants.autoRefreshFlag = 1;
                        StbSettings.lastStatus = -108;
                        StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                        StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                        HttpURLConnection connection = (HttpURLConnection) new URL(u).openConnection();
                        connection.setRequestMethod(StbConstants.httpGetMethod);
                        connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                        connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                        connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                        connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                        connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                        connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                        connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        connection.connect();
                        int responseCode = connection.getResponseCode();
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            return;
                        }
                        String body = StreamUtils.readStream(connection.getInputStream());
                        if (TextUtils.isEmpty(body)) {
                            return;
                        }
                        StbSettings.lastStatus = 8;
                        StbSettings.codeF = body;
                        // codeC records the del_fav URL for the caller.
                        StbSettings.codeC = u;
                        int p = StbConstants.profileIndex;
                        if (p == 3) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (p == 15) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    // Any stbType other than 1 and 2 comes here; type 2 continues to the last
                    // form.
                    if (type != 2) {
                        StbSettings.lastStatus = -108;
                        StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                        StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                        HttpURLConnection connection = (HttpURLConnection) new URL("  ").openConnection();
                        connection.setRequestMethod(StbConstants.httpGetMethod);
                        connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                        connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                        connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                        connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                        connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                        connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                        connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        connection.connect();
                        int responseCode = connection.getResponseCode();
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            return;
                        }
                        String body = StreamUtils.readStream(connection.getInputStream());
                        if (TextUtils.isEmpty(body)) {
                            return;
                        }
                        StbSettings.lastStatus = 8;
                        StbSettings.codeF = body;
                        StbSettings.codeC = "  ";
                        int p = StbConstants.profileIndex;
                        if (p == 3) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (p == 15) {
                            try {
                                JSONObject root = new JSONObject(body);
                                JSONObject js = root.getJSONObject("js");
                                StbSettings.codeF = js.getString("cmd");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    // This stbType 2 copy sends the same del_fav query as the stbType 1 branch.
                    String url = StbConstants.macParamI + "?JsHttpRequest=1-xml&action=del_fav&type=" + StbConstants.macParamJ;
                    String u = url + "&video_id=" + StbConstants.firstArg;
                    // The flag is set here too, so each del_fav path in this case leaves it at 1.
                    StbConstants.autoRefreshFlag = 1;
                    StbSettings.lastStatus = -108;
                    StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                    StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                    HttpURLConnection connection = (HttpURLConnection) new URL(u).openConnection();
                    connection.setRequestMethod(StbConstants.httpGetMethod);
                    connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                    connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                    connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                    connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                    connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                    connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                    connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    String body = StreamUtils.readStream(connection.getInputStream());
                    if (TextUtils.isEmpty(body)) {
                        return;
                    }
                    StbSettings.lastStatus = 8;
                    StbSettings.codeF = body;
                    // codeC receives u on success, exactly as in the stbType 1 branch.
                    StbSettings.codeC = u;
                    int p = StbConstants.profileIndex;
                    if (p == 3) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (p == 15) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                // profileIndex values outside 1 to 18, such as 0 or negative numbers, come here.
                default: {
                    StbSettings.lastStatus = -108;
                    StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                    StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                    HttpURLConnection connection = (HttpURLConnection) new URL("  ").openConnection();
                    connection.setRequestMethod(StbConstants.httpGetMethod);
                    connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                    connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                    connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                    connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                    connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                    connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                    connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    String body = StreamUtils.readStream(connection.getInputStream());
                    if (TextUtils.isEmpty(body)) {
                        return;
                    }
                    StbSettings.lastStatus = 8;
                    StbSettings.codeF = body;
                    StbSettings.codeC = "  ";
                    int p = StbConstants.profileIndex;
                    if (p == 3) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (p == 15) {
                        try {
                            JSONObject root = new JSONObject(body);
                            JSONObject js = root.getJSONObject("js");
                            StbSettings.codeF = js.getString("cmd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
            }
        } catch (IOException e) {
            // Only IOException is caught. On Android a network call on the main thread throws
            // NetworkOnMainThreadException, which is not an IOException and so reaches the caller.
            // After an IOException the method returns normally, and lastStatus is -108 because
            // every case sets it before its first call that can throw.
            e.printStackTrace();
        }
    }

    /**
     * Requests one page of the list named by category for the current stbType, with 9000 ms
     * timeouts. Like sendCommand it sets -108 first, which a non-200 reply, an empty body or an
     * IOException leaves. Success with "id" in the body gives 7; success without it gives -107.
     */
    private void fetchList() {
        // This is set before the try, so every path below starts from -108, including one that
        // ends in an exception from new URL or from the connection.
        StbSettings.lastStatus = -108;
        try {
            // stbType picks the query family. 0 uses genre and sorts by number, 1 and 2 use
            // category and sort by name or added, and any other value takes the last branch.
            int type = StbConstants.stbType;
            if (type == 0) {
                String url;
                // indexOf is case-sensitive and matches anywhere, so a category such as "My
                // Favorites" selects the favourites list, while "favorites" does not.
                if (StbConstants.category.indexOf("Favorites") >= 0) {
                    // The favourites form sends genre=* and fav=1, so the category text itself is
                    // not sent.
                    url = StbConstants.macParamI + "?JsHttpRequest=1-xml&action=get_ordered_list&genre=*&fav=1&sortby=number&hd=0&type=" + StbConstants.macParamJ;
                    // With macParamJ "itv" and listPage 2, the favourites URL ends with
                    // "&type=itv&p=2".
                    url = url + "&p=" + StbConstants.listPage;
                } else {
                    // With macParamJ "itv", category "5" and listPage 1, the URL ends with
                    // "&type=itv&genre=5&p=1".
                    url = StbConstants.macParamI + "?JsHttpRequest=1-xml&action=get_ordered_list&fav=0&sortby=number&hd=0&type=" + StbConstants.macParamJ;
                    // In the non-favourite case category itself is sent as genre, unencoded,
                    // followed by listPage as p.
                    url = url + "&genre=" + StbConstants.category + "&p=" + StbConstants.listPage;
                }
                // codeD is written with the URL before the request, so after any failure it still
                // shows the query that was attempted, while codeF keeps the body from the previous
                // successful call.
                StbSettings.codeD = url;
                // The auth and cookie values are rebuilt here in the same way as in sendCommand,
                // so list requests and commands always send the same identity headers.
                StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(StbConstants.httpGetMethod);
                connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                // List requests wait up to 9000 ms for the connection and for each read, longer
                // than the 5000 ms used for single commands. A timeout ends in the catch with
                // -108.
                connection.setConnectTimeout(9000);
                connection.setReadTimeout(9000);
                connection.connect();
                int responseCode = connection.getResponseCode();
                // Any status other than 200 returns with -108, with codeD holding the attempted
                // URL and codeF unchanged.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    return;
                }
                String body = StreamUtils.readStream(connection.getInputStream());
                if (TextUtils.isEmpty(body)) {
                    return;
                }
                // Unlike sendCommand, this method never touches codeC. The list URL goes to codeD,
                // which is written a second time, with the same value, on success.
                StbSettings.codeF = body;
                StbSettings.codeD = url;
                // 7 is set first and then lowered to -107 if the substring test fails, so the
                // status is never left at -108 once a non-empty body has arrived.
                StbSettings.lastStatus = 7;
                // This is a plain substring search, so "id" anywhere counts, for example inside
                // "video_id" or any text containing those two letters. {"js":[]} contains none and
                // ends with -107. The body stays in codeF in both outcomes.
                if (body.indexOf("id") >= 0) {
                    return;
                }
                // -107 means a 200 reply with a non-empty body that does not contain "id". codeF
                // still holds that body for the caller to inspect.
                StbSettings.lastStatus = -107;
            } else if (type == 1) {
                // stbType 1 sends category instead of genre, so a list query built for stbType 0
                // cannot be reused here unchanged.
                String url;
                // The favourites test is the same case-sensitive substring check used for stbType
                // 0.
                if (StbConstants.category.indexOf("Favorites") >= 0) {
                    // The favourites form sorts by name, sends category=* and fixes not_ended=0.
                    // Only listPage is appended.
                    url = StbConstants.macParamI + "?JsHttpRequest=1-xml&action=get_ordered_list&category=*&fav=1&sortby=name&hd=0&not_ended=0&type=" + StbConstants.macParamJ;
                    url = url + "&p=" + StbConstants.listPage;
                } else {
                    url = StbConstants.macParamI + "?&JsHttpRequest=1-xml&action=get_ordered_list&movie_id=0&season_id=0&episode_id=0&fav=0&sortby=added&hd=0&not_ended=0&type=" + StbConstants.macParamJ;
                    // movieId, seasonId and episodeId are appended as movie_id, season_id and
                    // episode_id, after the zero values already present in the base query.
                    url = url + "&movie_id=" + StbConstants.movieId + "&season_id=" + StbConstants.seasonId + "&episode_id=" + StbConstants.episodeId;
                    // With category "12" and listPage 3, the URL ends with "&category=12&p=3".
                    url = url + "&category=" + StbConstants.category + "&p=" + StbConstants.listPage;
                }
                // As for stbType 0, codeD shows the attempted URL even if the request then fails.
                StbSettings.codeD = url;
                StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(StbConstants.httpGetMethod);
                connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                // The same 9000 ms limits apply to every stbType branch of the list request.
                connection.setConnectTimeout(9000);
                connection.setReadTimeout(9000);
                connection.connect();
                int responseCode = connection.getResponseCode();
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    return;
                }
                String body = StreamUtils.readStream(connection.getInputStream());
                if (TextUtils.isEmpty(body)) {
                    return;
                }
                StbSettings.codeF = body;
                StbSettings.codeD = url;
                StbSettings.lastStatus = 7;
                if (body.indexOf("id") >= 0) {
                    return;
                }
                StbSettings.lastStatus = -107;
            } else if (type == 1) {
                String url;
                if (StbConstants.category.indexOf("Favorites") >= 0) {
                    url = StbConstants.macParamI + "?JsHttpRequest=1-xml&action=get_ordered_list&category=*&fav=1&sortby=name&hd=0&not_ended=0&type=" + StbConstants.macParamJ;
                    url = url + "&p=" + StbConstants.listPage;
                } else {
                    url = StbConstants.macParamI + "?&JsHttpRequest=1-xml&action=get_ordered_list&movie_id=0&season_id=0&episode_id=0&fav=0&sortby=added&hd=0&not_ended=0&type=" + StbConstants.macParamJ;
                    url = url + "&movie_id=" + StbConstants.movieId + "&season_id=" + StbConstants.seasonId + "&episode_id=" + StbConstants.episodeId;
                    url = url + "&category=" + StbConstants.category + "&p=" + StbConstants.listPage;
                }
                StbSettings.codeD = url;
                StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(StbConstants.httpGetMethod);
                connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                connection.setConnectTimeout(9000);
                connection.setReadTimeout(9000);
                connection.connect();
                int responseCode = connection.getResponseCode();
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    return;
                }
                String body = StreamUtils.readStream(connection.getInputStream());
                if (TextUtils.isEmpty(body)) {
                    return;
                }
                StbSettings.codeF = body;
                StbSettings.codeD = url;
                StbSettings.lastStatus = 7;
                if (body.indexOf("id") >= 0) {
                    return;
                }
                StbSettings.lastStatus = -107;
            } else if (type == 2) {
                // stbType 2 builds the same two URL forms as stbType 1 and applies the same status
                // rules.
                String url;
                // The case-sensitive "Favorites" test again selects between the fav=1 and the
                // fav=0 query.
                if (StbConstants.category.indexOf("Favorites") >= 0) {
                    url = StbConstants.macParamI + "?JsHttpRequest=1-xml&action=get_ordered_list&category=*&fav=1&sortby=name&hd=0&not_ended=0&type=" + StbConstants.macParamJ;
                    url = url + "&p=" + StbConstants.listPage;
                } else {
                    url = StbConstants.macParamI + "?&JsHttpRequest=1-xml&action=get_ordered_list&movie_id=0&season_id=0&episode_id=0&fav=0&sortby=added&hd=0&not_ended=0&type=" + StbConstants.macParamJ;
                    // For stbType 2 the movie, season and episode identifiers are appended in the
                    // same way as for stbType 1, after the base query's zero values.
                    url = url + "&movie_id=" + StbConstants.movieId + "&season_id=" + StbConstants.seasonId + "&episode_id=" + StbConstants.episodeId;
                    url = url + "&category=" + StbConstants.category + "&p=" + StbConstants.listPage;
                }
                StbSettings.codeD = url;
                StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(StbConstants.httpGetMethod);
                connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                connection.setConnectTimeout(9000);
                connection.setReadTimeout(9000);
                connection.connect();
                int responseCode = connection.getResponseCode();
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    return;
                }
                String body = StreamUtils.readStream(connection.getInputStream());
                if (TextUtils.isEmpty(body)) {
                    return;
                }
                StbSettings.codeF = body;
                StbSettings.codeD = url;
                // The status rule is the same as for the other types: 7 when the body contains
                // "id", otherwise -107.
                StbSettings.lastStatus = 7;
                if (body.indexOf("id") >= 0) {
                    return;
                }
                // -107 is also reached for a reply that is valid JSON but holds no item with an id
                // field anywhere in it.
                StbSettings.lastStatus = -107;
            } else {
                // stbType values other than 0, 1 and 2 come here.
                StbSettings.codeD = "  ";
                StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
                StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
                HttpURLConnection connection = (HttpURLConnection) new URL("  ").openConnection();
                connection.setRequestMethod(StbConstants.httpGetMethod);
                connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
                connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
                connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
                connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
                connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
                connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
                connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
                connection.setConnectTimeout(9000);
                connection.setReadTimeout(9000);
                connection.connect();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return;
                }
                String body = StreamUtils.readStream(connection.getInputStream());
                if (TextUtils.isEmpty(body)) {
                    return;
                }
                StbSettings.codeF = body;
                StbSettings.codeD = "  ";
                StbSettings.lastStatus = 7;
                if (body.indexOf("id") < 0) {
                    StbSettings.lastStatus = -107;
                }
            }
        } catch (IOException e) {
            // As in sendCommand, only IOException is caught, and lastStatus is -108 after it
            // because the reset comes before the try. RuntimeExceptions such as
            // NetworkOnMainThreadException reach the caller of loadList.
            e.printStackTrace();
        }
    }

    /**
     * Fetches account information with the same headers and 5000 ms timeouts as sendCommand, and
     * stores the body and URL the same way. When the body mentions "phone", StbSettings.emptyValue
     * gets js.phone, or "NOT AVAILABLE" if that value cannot be read. Otherwise, only for
     * profileIndex 15, codeF is replaced by js.cmd. lastStatus ends at 8 after any non-empty 200
     * reply and stays -108 otherwise.
     */
    public void fetchAccountInfo() {
        try {
            int p = StbConstants.profileIndex;
            // This is the same fixed account_info query as case 8 of sendCommand; only macParamI
            // varies it.
            String url = StbConstants.macParamI + "?JsHttpRequest=1-xml&type=account_info&action=get_main_info";
            // The reset comes inside the try but before the first call that can throw, so an
            // IOException still leaves -108.
            StbSettings.lastStatus = -108;
            StbConstants.bearerPrefix = StbConstants.bearerPrefixAlt + StbConstants.transferEncoding;
            StbConstants.macParamD = StbConstants.macParamG + StbConstants.macParamN + StbConstants.timezoneSuffix;
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(StbConstants.httpGetMethod);
            connection.setRequestProperty(StbConstants.acceptLanguageHeader, StbConstants.acceptLanguageValue);
            connection.setRequestProperty(StbConstants.acceptEncodingHeader, StbConstants.acceptEncoding);
            connection.setRequestProperty(StbConstants.authorizationHeader, StbConstants.bearerPrefix);
            connection.setRequestProperty(StbConstants.xUserAgentValue, StbConstants.modelString);
            connection.setRequestProperty(StbConstants.userAgentHeader, StbConstants.userAgentString);
            connection.setRequestProperty(StbConstants.cookieHeader, StbConstants.macParamD);
            connection.setRequestProperty(StbConstants.connectionHeader, StbConstants.keepAliveValue);
            // A 5-second limit on connecting and on each read; a timeout leaves emptyValue as it
            // was, because the phone handling is never reached.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.connect();
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return;
            }
            String body = StreamUtils.readStream(connection.getInputStream());
            if (TextUtils.isEmpty(body)) {
                return;
            }
            // 8 is set before the phone value is parsed, so a JSON failure below does not lower
            // the status.
            StbSettings.lastStatus = 8;
            StbSettings.codeF = body;
            // codeC records the account URL. Unlike fetchList, this method does not write codeD.
            StbSettings.codeC = url;
            // contains is a substring test over the whole body, so "phone" in any key or value
            // leads to the JSON path, even when js has no phone key. In that case getString throws
            // and emptyValue becomes "NOT AVAILABLE".
            if (body.contains("phone")) {
                try {
                    // The whole body must be a JSON object with an object under js; otherwise the
                    // constructor or getJSONObject throws and the fallback text is stored.
                    JSONObject root = new JSONObject(body);
                    JSONObject js = root.getJSONObject("js");
                    // getString returns the value as text. For {"js":{"phone":"123"}}, emptyValue
                    // becomes "123", while codeF keeps the full body.
                    StbSettings.emptyValue = js.getString("phone");
                } catch (JSONException e) {
                    // The fallback is set only on JSONException, so emptyValue is written whenever
                    // the body contains "phone", either with the value or with this text.
                    StbSettings.emptyValue = "NOT AVAILABLE";
                    e.printStackTrace();
                }
            } else {
                // Without "phone" in the body, emptyValue is left as it was. Only profileIndex 15
                // rewrites codeF to js.cmd; other profiles keep the raw body.
                int prof = StbConstants.profileIndex;
                // For profileIndex 15, a reply {"js":{"cmd":"Z"}} leaves codeF as "Z"; a reply
                // without js.cmd keeps the raw body after the printed exception.
                if (prof == 15) {
                    try {
                        JSONObject root = new JSONObject(body);
                        JSONObject js = root.getJSONObject("js");
                        StbSettings.codeF = js.getString("cmd");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            // A failed connection or read leaves lastStatus at -108 and leaves codeF, codeC and
            // emptyValue from any earlier call.
            e.printStackTrace();
        }
    }

    /**
     * Public entry point for the list request. It runs fetchList on the calling thread and returns
     * once the results are in StbSettings, so on Android it has to be called from a background
     * thread.
     */
    public void loadList() {
        fetchList();
    }

    /**
     * Public entry point for sendCommand. Set profileIndex, stbType and the query fields in
     * StbConstants first, call this off the main thread, and read lastStatus, codeF and codeC
     * after it returns.
     */
    public void execute() {
        sendCommand();
    }
}
