package com.welrarex.android.models;

/**
 * This class holds two country enum values
 */
public enum ECountryCode {
    MX,
    US
}
