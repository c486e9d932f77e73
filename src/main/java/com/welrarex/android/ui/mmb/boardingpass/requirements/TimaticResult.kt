/*
 * Lists three check outcomes: YES, CONDITIONAL and NO.
 */
package com.welrarex.android.ui.mmb.boardingpass.requirements

enum class TimaticResult {
    YES,
    CONDITIONAL,
    NO
}
