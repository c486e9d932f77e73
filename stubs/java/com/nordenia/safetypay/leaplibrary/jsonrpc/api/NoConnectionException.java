/*
 * Stand-in for the SafetyPay mobile library's JSON-RPC error for a server that could not be
 * reached (the connection could not be opened, or the request timed out). Unchecked, as the
 * client implementations of the first commit throw it from execute() without declaring it.
 */
package com.nordenia.safetypay.leaplibrary.jsonrpc.api;

public class NoConnectionException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public NoConnectionException(Exception cause) {
        super(cause);
    }

    public NoConnectionException(String message) {
        super(message);
    }
}
