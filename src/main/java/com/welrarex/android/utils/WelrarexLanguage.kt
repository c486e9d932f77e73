/*
 * Defines two language constants, each holding its own string key.
 */
package com.welrarex.android.utils

enum class WelrarexLanguage(val key: String) {
    EN("en"),
    ES("es")
}
