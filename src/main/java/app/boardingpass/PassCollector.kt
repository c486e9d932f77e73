/*
 * Collects wallet UI states from the booking view model and hands each one to a new
 * WalletStateCollector.
 */
package app.boardingpass

import app.booking.BookingViewModel
import app.ui.binding.PageLayoutBinding
import kotlinx.coroutines.flow.collectLatest

internal class PassCollector(
    private val mainViewModel: BookingViewModel,
    private val binding: PageLayoutBinding,
    private val adapter: BoardingPassAdapter
) {
     suspend fun startCollecting() {
            // collectLatest cancels the handling of a previous state if a newer one arrives before
            // it finishes.
            mainViewModel.flowEvents.collectLatest { uiState ->
                WalletStateCollector(binding, adapter, mainViewModel).startCollecting(uiState)
            }
        }
    }
