/*
 * Zero-argument callback whose invocation does nothing and returns Unit.
 */
package com.welrarex.android.ui.main

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
