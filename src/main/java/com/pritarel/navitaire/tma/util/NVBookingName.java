/*
 * Declares display-name access and first and last name lookups that each take a string argument.
 */
package com.pritarel.navitaire.tma.util;

public interface NVBookingName {
    String getDisplayNames();

    String getFirstName(String value);

    String getLastName(String value);
}
