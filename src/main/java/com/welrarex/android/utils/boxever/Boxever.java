/*
 * A single shared client that sends analytics JSON to a remote API over HTTP. initialize stores
 * the client key, endpoint and version. It then loads a browser ID from shared preferences, or
 * asks the server for one on a background thread and saves it. logEvent and logViewPageEvent each
 * start a new thread that posts to the event create path. send builds the URL, posts a
 * form-encoded body, reads a reply that may be gzipped and deserializes it, returning null on any
 * exception.
 */
package com.welrarex.android.utils.boxever;

import android.content.SharedPreferences;
import android.util.Log;

import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.utils.analytics.WelrarexKeyValuePairList;
import com.welrarex.android.utils.analyticsimplementation.WelrarexAnalyticsBoxeverMapping;
import com.welrarex.android.utils.boxever.transport.BoxeverTransport;
import com.welrarex.android.utils.boxever.types.APIVersion;
import com.welrarex.android.utils.boxever.types.MessageType;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class Boxever {

    /**
     * The shared-preferences key for the stored browser ID. Only the prod key is read or written
     * in this class.
     */
    public static final String BOXEVER_BROSWERID_PROD = "boxever.browserID.prod";
    public static final String BOXEVER_BROSWERID_TEST = "boxever.browserID.test";

    private static final String format = "json";
    private String ENDPOINT_PROD = "https://api.boxever.com";
    private String VERSION_PROD = "1.2";
    private String CLIENT_KEY_PROD = "YOUR_BOXEVER_CLIENT_KEY_PROD";

    private String ENDPOINT_DEBUG = "https://dev-api.boxever.com";
    private String VERSION_DEBUG = "1.2";
    private String CLIENT_KEY_DEBUG = "YOUR_BOXEVER_CLIENT_KEY_DEBUG";

    private String API_TOKEN = "YOUR_BOXEVER_API_TOKEN";

    private static String BROWSER_CREATE_PATH = "browser/create";
    private static String EVENT_CREATE_PATH = "event/create";
    public static String EVENT_TYPE_VIEW = "VIEW";


    /**
     * Every connection in send is opened through this factory. The default wraps each connection
     * with performance instrumentation.
     */
    private HttpConnectionFactory httpConnectionFactory = new DefaultHttpConnectionFactory();

    /**
     * Connect timeout in milliseconds, set on each connection in send.
     */
    private int timeout = 5000;
    private String endPoint;
    private String version;
    private String clientKey;

    /**
     * Static, so it is shared by every caller. It is null until it is read from preferences or set
     * by the background create call, so getBrowserId can return null just after initialize.
     */
    private static String BROWSER_ID;

    private static Boxever client;

    /**
     * Creates the one shared instance the first time it is called and returns that same instance
     * afterwards.
     */
    public static Boxever getInstance() {
        if (client == null) {
            client = new Boxever();
        }

        return client;
    }

    /**
     * Call this before logging events, because send builds its URL from the client key, endpoint
     * and version set here.
     */
    public void initialize(String clientID) {
        setClientKey(clientID);
        setEndpoint(ENDPOINT_PROD);
        setVersion(VERSION_PROD);
        checkBrowserId();
    }

    private void checkBrowserId() {
        String browserId = null;
        // Cleared first, so if preferences hold nothing and the server call then fails, the ID
        // stays null rather than keeping an older value.
        BROWSER_ID = null;
        SharedPreferences prefs = WelrarexApplication.getApplicationPreferences();

        browserId = prefs.getString(BOXEVER_BROSWERID_PROD, null);

        if (browserId != null) {
            BROWSER_ID = browserId;
            final String message = "Boxever BROWSER_ID (from local) = " + BROWSER_ID;

        } else {
            createBrowser();
        }
    }

    /**
     * The request runs on a new thread so the caller is not blocked. On success the returned ref
     * becomes the browser ID and is saved with apply, so later calls to initialize reuse it
     * instead of asking again. On failure the ID stays null.
     */
    private void createBrowser() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = null;
                // The body carries VERSION_PROD and CLIENT_KEY_PROD. The URL query carries the
                // clientKey passed to initialize.
                JSONObject json = createBrowserRequest(VERSION_PROD, CLIENT_KEY_PROD);
                response = send(MessageType.BROWSER, "CreateBrowser", BROWSER_CREATE_PATH, json);

                if (response == null) {
                    Log.e("Boxever", "Failed to send Create Browser request");
                } else {
                    BROWSER_ID = response.ref;
                    final String message = "Boxever BROWSER_ID (from server) = " + BROWSER_ID;
                    SharedPreferences prefs = WelrarexApplication.getApplicationPreferences();
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString(BOXEVER_BROSWERID_PROD, BROWSER_ID);
                    edit.apply();
                }
            }
        }).start();
    }

    public String getBrowserId() {
        return BROWSER_ID;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public void setEndpoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Turns the object into text and hands it to the string overload. A null json throws here,
     * outside that overload's try block.
     */
    private Response send(final MessageType eventType, final String eventPath, String path, JSONObject json) {
        return this.send(eventType, eventPath, path, json.toString());
    }

    /**
     * A URL is built only when the body is non-null and the path contains "create". Otherwise url
     * stays empty, new URL throws, and the catch returns null.
     */
    private Response send(final MessageType eventType, final String eventPath, String path, String jsonStr) {

        String url = "";

        try {
            if (jsonStr != null && path.contains("create")) {
                // For example, endpoint E, version 1.2 and path event/create give
                // E/v1.2/event/create.json?client_key=…&api_token=….
                url = String.format("%s/v%s/%s.%s?client_key=%s&api_token=%s", endPoint, version, path, format, clientKey, API_TOKEN);
            }

            Log.e("Boxever debug", jsonStr);

            URL connectionURL = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) httpConnectionFactory.openConnection(connectionURL);
            boolean isOK = true;

            urlConnection.addRequestProperty("Accept", "application/json");
            // Because Accept-Encoding is set by hand, the platform returns the raw compressed
            // body, so send checks Content-Encoding and unzips the body itself.
            urlConnection.addRequestProperty("Accept-Encoding", "gzip");
            urlConnection.setConnectTimeout(timeout);

            byte[] bytes = null;

            // The POST body is a single form field, message, holding the URL-encoded JSON. For
            // example, {"a":1} becomes message=%7B%22a%22%3A1%7D, so Content-Length is 25.
            if (jsonStr != null) {
                urlConnection.setRequestMethod("POST");
                bytes = String.format("message=%s", URLEncoder.encode(jsonStr, "UTF-8")).getBytes();
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setRequestProperty("Content-Length", Integer.toString(bytes.length));
                urlConnection.setRequestProperty("User-Agent", "android");
                urlConnection.setUseCaches(false);
                urlConnection.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                wr.write(bytes);
                wr.flush();
                wr.close();
            }

            InputStream is = null;
            // For a status of 400 or above, getInputStream would throw, so the error stream is
            // read instead. The reply is logged, but it is still deserialized and returned.
            if (urlConnection.getResponseCode() >= 400) {
                isOK = false;
                is = urlConnection.getErrorStream();
            } else {
                is = urlConnection.getInputStream();
            }

            boolean isZIP = false;
            //check if stream is GZIP compressed
            Map<String, List<String>> headers = urlConnection.getHeaderFields();
            // Only the first Content-Encoding value is checked for gzip, ignoring case.
            List<String> contentEncoding = headers.get("Content-Encoding");
            if (contentEncoding != null && (contentEncoding != null && contentEncoding.size() != 0)
                    && (contentEncoding != null && "gzip".equals(contentEncoding.get(0)
                    .toLowerCase()))) {
                isZIP = true;

            }


            String content = null;
            if (isZIP) {
                // Both branches read the stream to its end through decompress; this one first
                // wraps it in a gzip reader with a 32-byte buffer.
                content = decompress(new GZIPInputStream(is, 32));
            } else {
                content = decompress(is);
            }

            if (isOK) {
                final String message = "Sent event " + eventPath + ". Content: " + content;

            } else {
                Log.e("Boxever", "Failed to send event " + eventPath + ". Content: " + content);
                // the query string carries the client key and API token
                Log.e("Boxever", "Url: " + url.split("\\?")[0]);
                Log.e("Boxever", "Request: " + jsonStr);
            }

            // Always parsed with the v12 API version, whatever the version field holds. A parse
            // exception is caught below and yields null.
            return BoxeverTransport.deserializeResponse(APIVersion.v12, eventType, content);

        } catch (Exception e) {
            Log.e("Boxever", "Failed to send event, " + eventPath);
            e.printStackTrace();
            // Any failure yields null, whether from the URL, the network or parsing. createBrowser
            // treats null as a failed request.
            return null;
        }


    }

    /**
     * If a put fails, the error is logged and the partly filled object is still returned.
     */
    private static JSONObject createBrowserRequest(String version, String client_key) {
        JSONObject json = new JSONObject();
        try {
            json.put("version", version);
            json.put("client_key", client_key);
        } catch (JSONException e) {
            Log.e("Boxever", "Failed to create browser request");
            e.printStackTrace();
        }

        return json;

    }

    //Helpers

    public static String decompress(InputStream in) throws IOException {

        // Reads the stream to its end 32 bytes at a time, turns each chunk into text with the
        // platform default charset, then closes the stream. It only unzips when the caller passes
        // in a GZIPInputStream.
        StringBuilder sb = new StringBuilder();
        byte[] buffer = new byte[32];

        int bytes = 0;
        while ((bytes = in.read(buffer)) != -1) {
            sb.append(new String(buffer, 0, bytes)); // only reads bytes (the first bytes bytes)
        }
        in.close();

        return sb.toString();
    }


    /**
     * Sends on a new thread for each call and does not wait. The response is discarded, so
     * failures show up only in the log.
     */
    public void logEvent(final String eventName, final JSONObject request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                send(MessageType.EVENT, eventName, EVENT_CREATE_PATH, request);
            }
        }).start();
    }

    /**
     * Same as the JSON overload, but the request is already text and goes to send without
     * conversion.
     */
    public void logEvent(final String eventName, final String request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                send(MessageType.EVENT, eventName, EVENT_CREATE_PATH, request);
            }
        }).start();
    }

    /**
     * Builds the base key-value list from the tag and location on a background thread and sends
     * its JSON form. The tag also labels the event in log messages.
     */
    public void logViewPageEvent(final String eventTag, final String location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WelrarexKeyValuePairList baseList = WelrarexAnalyticsBoxeverMapping.generateBaseList(eventTag, location);

                send(MessageType.EVENT, eventTag, EVENT_CREATE_PATH, baseList.toJson());
            }
        }).start();
    }


    /**
     * Names of payment methods.
     */
    public enum PAYMENT_TYPE {
        Card,
        SafetyPay,
        InvexElectronic,
        PayPal,
        Voucher,
        Thirdparty;
    }

    /**
     * Names of order states.
     */
    public enum ORDER_STATUS {
        RESERVED,
        PAYMENT_PENDING,
        DECLINED,
        PURCHASED,
        PENDING,
        CONFIRMED,
        PARTIALY_CONFIRMED,
        CANCELLED,
        REFUNDED,
        PARTIALY_REFUNDED,
        UNKNOWN
    }

    /**
     * An inner, non-static class, so each instance needs an enclosing Boxever object.
     */
    public class BoxeverException extends Exception {
        public BoxeverException(Throwable t) {
            super(t);
        }
    }


}
