/*
 * Country record whose equals compares only code, so two instances with different names, maps or
 * coordinates are equal whenever their codes match.
 */
package com.welrarex.android.models.json;

import java.util.Map;

public class Country {

    public String                code;
    public int                   distance;
    public String                currencyCode;
    public Map<String, String>   localization;
    public Map<String, String>   provinceStates;
    public String                phonePrefix;
    public Coordinate            coordinate;

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        // An exact class match is required, so an instance of a subclass never equals a Country.
        if (!Country.class.equals(obj.getClass()))
            return false;

        Country objCountry = (Country) obj;
        return code.equals(objCountry.code);
    }
}
