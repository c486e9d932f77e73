/*
 * Declares an abstract holder whose implementations supply an Android Context.
 */
package com.pritarel.tma.base.data.remote

import android.content.Context

abstract class ContextProvider {
    abstract val appContext: Context
}
