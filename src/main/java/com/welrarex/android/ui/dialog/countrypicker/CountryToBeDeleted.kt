/*
 * Holds a country's name, ISO code and phone code as mutable values.
 */
package com.welrarex.android.ui.dialog.countrypicker

data class CountryToBeDeleted (
    var name: String,
    var isoCode: String,
    var phoneCode: String
)
