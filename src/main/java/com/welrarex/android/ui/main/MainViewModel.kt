package com.welrarex.android.ui.main

/**
 * Main's view model is this booking-module view model under a local name.
 */
typealias MainViewModel = app.booking.BookingViewModel
