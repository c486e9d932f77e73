package com.welrarex.android.ui.home

/**
 * Home's view model is this booking-module view model under a local name.
 */
typealias HomeViewModel = app.booking.fragments.ValmeLioViewModel
