/*
 * Two switches telling whether the register request and the messages request are turned off.
 */
package com.welrarex.android.models.json;

public class DisableStartupRequests {

    public boolean disableRegisterRequest;
    public boolean disableMessagesRequest;
}
