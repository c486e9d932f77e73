/*
 * Reacts to each wallet state emitted by the view model. A URL state passes the pass URL and the
 * adapter's activity to the adapter's wallet client. An error hides the add-to-wallet container
 * under the given view. Idle and any other state do nothing.
 */
package com.welrarex.android.ui.mmb.boardingpass

import android.view.View
import android.widget.FrameLayout

import com.welrarex.android.R
import app.booking.WalletUiState as WalletState

import kotlinx.coroutines.flow.FlowCollector

class BoardingPassWalletStateCollector(private val view: View,
                                       private val boardingPassViewPagerAdapter: BoardingPassViewPagerAdapter): FlowCollector<WalletState> {
    override suspend fun emit(value: WalletState) = with(value) {
        when (this) {
            is WalletState.GoogleWalletUrl -> {
               // savePassesJwt
                boardingPassViewPagerAdapter.walletClient.savePassesJwt(
                    url,
                    boardingPassViewPagerAdapter.activity,
                    17
                )
            }
            // Idle leaves the UI exactly as it is.
            WalletState.Idle -> {}
            // No branch here makes the container visible again, so after an error it stays hidden
            // for later states handled by this collector.
            WalletState.Error -> {
                val addToWallet = view.findViewById<FrameLayout>(R.id.add_to_google_wallet)
                addToWallet.visibility = View.GONE
            }
            else -> {}
        }
    }
}
