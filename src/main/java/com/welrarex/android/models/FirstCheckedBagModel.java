/*
 * Pairs a validity date with a list of country strings; both start null.
 */
package com.welrarex.android.models;

import java.util.Date;
import java.util.List;

public class FirstCheckedBagModel {
    public Date validDate;
    public List<String> validCountries;
}
