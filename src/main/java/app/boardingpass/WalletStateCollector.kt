/*
 * Applies one wallet UI state to the page, toggling the loading views for every state and then
 * handling Hidden and Ready.
 */
package app.boardingpass

import app.booking.BookingViewModel
import app.booking.WalletUiState
import app.ui.binding.PageLayoutBinding

 internal class WalletStateCollector(
    private val binding: PageLayoutBinding,
    private val adapter: BoardingPassAdapter,
    private val mainViewModel: BookingViewModel
) {
    suspend fun startCollecting(uiState: WalletUiState) {
        // Loading hides the wallet image, shows the progress bar and makes the button unclickable.
        // Every other state restores all three.
        val isLoading = uiState == WalletUiState.Loading
        binding.imageOfWallet.visibility = if (isLoading) android.view.View.GONE else android.view.View.VISIBLE
        binding.addToGoogleWallet.isClickable = !isLoading
        binding.testProgress.visibility = if (isLoading) android.view.View.VISIBLE else android.view.View.GONE

        when (uiState) {
            is WalletUiState.Hidden -> {
                binding.addToGoogleWallet.visibility = android.view.View.GONE
            }
            is WalletUiState.Ready -> {
                val walletClient = adapter.walletClient
                val jwt = uiState.passesJwt
                // Ready saves its JWT through the adapter's wallet client with the adapter's
                // activity, then resets the view model state.
                walletClient.savePassesJwt(jwt, adapter.activity, 17)
                mainViewModel.resetState()
            }
            else -> {
            }
        }
    }
 }
