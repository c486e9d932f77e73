/*
 * Lists four constants, CODE, CURRENT, NEW and CONFIRMATION, with no fields or behavior.
 */
package com.welrarex.android.ui.member

enum class FieldType {
    CODE,
    CURRENT,
    NEW,
    CONFIRMATION;
}
