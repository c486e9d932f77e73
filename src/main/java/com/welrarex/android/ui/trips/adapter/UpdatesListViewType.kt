/*
 * Lists the two row kinds, headers and items, for an updates list.
 */
package com.welrarex.android.ui.trips.adapter

enum class UpdatesListViewType {
    Header,
    Item
}
