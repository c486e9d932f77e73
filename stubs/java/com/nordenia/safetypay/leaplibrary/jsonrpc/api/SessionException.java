/*
 * Stand-in for the SafetyPay mobile library's JSON-RPC error for a call the server refused for
 * its session (HTTP 500); the services log in again and repeat the call. Unchecked, as the client
 * implementations of the first commit throw it from execute() without declaring it.
 */
package com.nordenia.safetypay.leaplibrary.jsonrpc.api;

public class SessionException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public SessionException(String message) {
        super(message);
    }
}
