/*
 * Holds a verified-documents string and an installments map from string keys to integers.
 */
package com.welrarex.android.models.booking;

import java.util.Map;

public class NavitaireConfig {
    public String verifiedDocs;
    public Map<String, Integer> installments;
}
