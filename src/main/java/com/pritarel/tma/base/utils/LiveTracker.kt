package com.pritarel.tma.base.utils

/**
 * Counts finished content loads: each repository adds one when its load ends, with or without
 * success. The count is the event's value; [pending] is the same count.
 */
open class LiveTracker : app.booking.dates.SingleLiveEvent<Int>() {
    var pending: Int?
        get() = value
        set(count) {
            // Writes through the LiveData value setter, so call it only on the main thread.
            value = count
        }
}
