/*
 * Common reply fields. send returns this type, and createBrowser reads ref from it as the browser
 * ID.
 */
package com.welrarex.android.utils.boxever;

public class Response {

    public String version;
    public String client_key;
    public String ref;
    public Status status;
    public String error_msg;

    public enum Status
    {
        BAD_REQUEST,
        ERROR,
        NOT_FOUND,
        OK,
        TIMEOUT,
        UNAUTHORIZED
    }
}
