/*
 * Stand-in for the SafetyPay mobile library's JSON-RPC error for a call that failed on the way
 * (I/O, a bad status, an unreadable answer). Unchecked, as the client implementations of the
 * first commit throw it from execute() without declaring it.
 */
package com.nordenia.safetypay.leaplibrary.jsonrpc.api;

public class ConnectionException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ConnectionException(Exception cause) {
        super(cause);
    }
}
