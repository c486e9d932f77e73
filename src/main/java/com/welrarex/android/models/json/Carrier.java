/*
 * Describes a carrier by code and name, with its set of SSR codes and two permission flags.
 */
package com.welrarex.android.models.json;

import java.util.Set;

public class Carrier {

    public String  code;
    public String  name;
    public Set<String> SSRCodes;
    public boolean allowSellFlight;
    public boolean allowSeatAssignment;
}
