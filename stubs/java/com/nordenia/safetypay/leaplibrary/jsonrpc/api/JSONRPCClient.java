/*
 * Stand-in for the SafetyPay mobile library's JSON-RPC client contract (the library is not served
 * by any registry here): one call posts a JSON-RPC request to a URL and gives back its result
 * object. The first commit holds the implementations (jsonrpc.impl.JSONRPCClientImpl over
 * HttpURLConnection, JSONRPCClientAESImpl with the AES channel).
 */
package com.nordenia.safetypay.leaplibrary.jsonrpc.api;

import org.json.JSONException;
import org.json.JSONObject;

public interface JSONRPCClient {

    /**
     * Calls {@code method} with {@code params} at {@code url}; {@code tag} goes out as the request
     * id. Returns the response's "result" object.
     */
    JSONObject execute(String tag, String url, String method, JSONObject params)
            throws JSONException, SessionException, NoConnectionException, ConnectionException, JSONRPCException;
}
