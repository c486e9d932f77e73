package com.welrarex.android.utils.jackson;

/**
 * Class that wraps the JSON for the response header token after login
 */
public class LoginWrapper {
    /**
     * Filled in by Jackson; null if the response carries no token.
     */
    public String token;
}
