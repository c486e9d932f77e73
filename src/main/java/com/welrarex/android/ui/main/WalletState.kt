/*
 * Three states: Idle, Success carrying a URL string, or Error.
 */
package com.welrarex.android.ui.main

sealed interface WalletState {
    object Idle : WalletState

    data class Success(val url: String) : WalletState

    object Error : WalletState
}
