/*
 * Pairs each supported language constant with its lowercase code string, kept in key.
 */
package com.pritarel.tma.base.utils;

enum WelrarexLanguage {
    EN("en"),
    ES("es");

    public final String key;

    WelrarexLanguage(String key) {
        this.key = key;
    }
}
