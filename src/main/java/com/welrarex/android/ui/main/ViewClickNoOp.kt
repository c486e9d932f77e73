package com.welrarex.android.ui.main

import android.view.View

/**
 * Click callback that does nothing.
 */
internal object ViewClickNoOp : (View) -> Unit {
    /**
     * Ignores the click.
     *
     * @param view The clicked view.
     */
    override fun invoke(view: View) = Unit
}
