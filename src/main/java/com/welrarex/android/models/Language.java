/*
 * Two language constants, EN and ES, declared without fields.
 */
package com.welrarex.android.models;

public enum Language {
    EN,
    ES
}
