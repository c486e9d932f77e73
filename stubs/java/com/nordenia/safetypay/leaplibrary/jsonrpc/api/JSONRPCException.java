/*
 * Stand-in for the SafetyPay mobile library's JSON-RPC error for an answer that carries an
 * "error" member: the server's message and the code read from it. Unchecked, as the client
 * implementations of the first commit throw it from execute() without declaring it.
 */
package com.nordenia.safetypay.leaplibrary.jsonrpc.api;

public class JSONRPCException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public JSONRPCException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public JSONRPCException(String message) {
        this(0, message);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
