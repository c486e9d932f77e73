/*
 * A plain error record holding a code, its text, a message and a detail; it extends nothing.
 */
package com.welrarex.android.models.exception;

public class MiddleWareException {
    public String errorCode;
    public String errorCodeText;
    public String errorMessage;
    public String errorMessageDetail;
}
