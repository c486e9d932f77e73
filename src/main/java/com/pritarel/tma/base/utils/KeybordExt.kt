/*
 * Shows or hides the soft keyboard. The Activity and Fragment versions hide it through whichever
 * view has focus and do nothing when none has.
 */
package com.pritarel.tma.base.utils

import android.app.Activity
import android.content.Context.INPUT_METHOD_SERVICE
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun View.showKeyboard() {
    val inputMethodManager = context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    // Toggles: this shows the keyboard when it is hidden, but hides it if it is already showing.
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}

fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0)
}

fun Activity.hideKeyboard() {
    currentFocus?.hideKeyboard()
}

fun Fragment.hideKeyboard() {
    requireActivity().currentFocus?.hideKeyboard()
}
