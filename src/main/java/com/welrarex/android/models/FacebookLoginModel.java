/*
 * Carries profile fields from a Facebook login together with hasFbAgent, rndGeneratedPw and
 * fbAuthToken. All start null or false.
 */
package com.welrarex.android.models;

import java.util.Date;

public class FacebookLoginModel {
    public String email;
    public String firstName;
    public String lastName;
    public String middleName;
    public String gender;
    public String nationality;
    public boolean hasFbAgent;
    public String rndGeneratedPw;
    public String fbAuthToken;
    public Date dateOfBirth;
}
