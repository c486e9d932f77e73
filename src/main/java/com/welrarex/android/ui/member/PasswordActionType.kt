/*
 * Defines two constants that tell a forgotten-password action apart from a password change.
 */
package com.welrarex.android.ui.member

enum class PasswordActionType {
    FORGOT,
    CHANGE
}
