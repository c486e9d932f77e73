package com.welrarex.android.utils.keyboard

private const val KEYBOARD_MIN_HEIGHT_RATIO = .15
