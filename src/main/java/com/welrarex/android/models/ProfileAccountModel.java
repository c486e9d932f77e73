/*
 * Account profile fields: identity, email and password, then contact fields with an Opt suffix
 * under the Optional marker. All stay null until set.
 */
package com.welrarex.android.models;

import java.util.Date;

public class ProfileAccountModel {
    public String title;
    public String firstName;
    public String lastName;
    public String middleName;
    public Date dateOfBirth;
    public String gender;
    public String nationality;
    public String email;
    public String password;
    /* Optional */
    public String streetAddressOpt;
    public String cityOpt;
    public String countryOpt;
    public String phoneOpt;
    public String emailOpt;
    public String zipCodeOpt;
}
