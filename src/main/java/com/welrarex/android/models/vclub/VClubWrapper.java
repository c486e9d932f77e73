/*
 * Pairs an auth token string with a VClubUser record.
 */
package com.welrarex.android.models.vclub;

public class VClubWrapper {

    public String authToken;
    public VClubUser user;

}
