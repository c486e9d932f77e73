package com.pritarel.tma.base.utils

/*
 * The single-delivery LiveData stands in app.booking.dates; callers that import it from here reach
 * the same class.
 */
typealias SingleLiveEvent<T> = app.booking.dates.SingleLiveEvent<T>
typealias SingleLiveEvent2<T> = app.booking.dates.SingleLiveEvent<T>
