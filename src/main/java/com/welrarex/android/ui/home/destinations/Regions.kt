/*
 * Three region constants, each paired with a full name stored in key.
 */
package com.welrarex.android.ui.home.destinations

enum class Regions(val key: String) {
    Mexico("Mexico"),
    US("United States of America"),
    CentralAndSouthAmerica("Central and South America"),
}
