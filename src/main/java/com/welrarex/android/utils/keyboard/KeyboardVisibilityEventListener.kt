/*
 * Single-method callback that receives an isOpen flag on visibility changes.
 */
package com.welrarex.android.utils.keyboard

interface KeyboardVisibilityEventListener {
    fun onVisibilityChanged(isOpen: Boolean)
}
