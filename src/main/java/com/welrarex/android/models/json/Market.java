/*
 * A market identified by code, flagged direct or not, with a connection station code.
 */
package com.welrarex.android.models.json;

public class Market {

    public String        code;
    public boolean       direct;
    public String        connectionStation;
}
