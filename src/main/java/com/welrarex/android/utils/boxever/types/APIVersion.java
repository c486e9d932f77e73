/*
 * Maps version text to a known API version. Only "1.2" or "v1.2" match, and anything else, null
 * included, gives Unknown.
 */
package com.welrarex.android.utils.boxever.types;

public enum  APIVersion {
    v12,
    Unknown;

    public static APIVersion getVersion(String version){
        if("1.2".equals(version)|| "v1.2".equals(version))return v12;
        return Unknown;
    }

}
