/*
 * Login failure that carries the middleware error. Its code is exposed to callers, and
 * printStackTrace logs it in place of a stack trace.
 */
package com.welrarex.android.utils.exceptions;

import android.util.Log;

import com.welrarex.android.models.exception.MiddleWareException;

public class FacebookLoginException extends Exception {
    public MiddleWareException error;

    public FacebookLoginException(MiddleWareException error) {
        this.error = error;
    }

    public String getErrorCode() {
        if (error != null) {
            return error.errorCode;
        } else {
            // Fallback code used when no middleware error was attached.
            return "500";
        }
    }

    @Override
    public void printStackTrace() {
        // With a null error the field access throws NullPointerException, which is caught below so
        // the generic message is logged instead.
        try {
            Log.e("FacebookLogin", "Login failed with error code: " + error.errorCode + " and error message: " + error.errorMessageDetail);
        } catch (Exception e) {
            // unknown error
            Log.e("FacebookLogin", "Unknown error");
        }
    }
}
