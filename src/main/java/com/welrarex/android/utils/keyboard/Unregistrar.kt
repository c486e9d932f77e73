/*
 * Single-method contract whose implementers undo a registration through unregister.
 */
package com.welrarex.android.utils.keyboard

interface Unregistrar {
    fun unregister()
}
