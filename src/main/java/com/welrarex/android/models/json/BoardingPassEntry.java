/*
 * Data holder for a string-keyed text map plus an integer offset, read as plain public fields.
 */
package com.welrarex.android.models.json;

import java.util.Map;

public class BoardingPassEntry {

    public Map<String, String> text;
    public int offset;

}
