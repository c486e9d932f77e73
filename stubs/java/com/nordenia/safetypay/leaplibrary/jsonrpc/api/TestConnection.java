/*
 * Stand-in for the SafetyPay mobile library's server check: it opens an HTTP connection to the
 * URL it is given (as the JSON-RPC clients do) and reports whether the server answered at all.
 */
package com.nordenia.safetypay.leaplibrary.jsonrpc.api;

import java.net.HttpURLConnection;
import java.net.URL;

public final class TestConnection {

    private static final int TIMEOUT_MS = 15000;

    private TestConnection() {
    }

    /** True when a request to {@code url} gets an HTTP status back, whatever the status. */
    public static boolean test(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("HEAD");
            return connection.getResponseCode() > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
