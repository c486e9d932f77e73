package com.welrarex.android.ui.main

/**
 * Exception handler that ignores the exception.
 */
internal object IgnoreExceptionHandler : (Exception) -> Unit {
    /**
     * Swallows the exception entirely; nothing is logged or rethrown.
     */
    override fun invoke(it: Exception) = Unit
}
