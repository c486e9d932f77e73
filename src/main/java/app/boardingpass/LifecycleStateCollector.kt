/*
 * Ties wallet state collection to a lifecycle, running a fresh PassCollector whenever the owner
 * reaches the given state.
 */
package app.boardingpass

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.booking.BookingViewModel
import app.ui.binding.PageLayoutBinding

internal class LifecycleStateCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val mainViewModel: BookingViewModel,
    private val binding: PageLayoutBinding,
    private val adapter: BoardingPassAdapter
) {
     suspend fun startCollecting() {
            // This suspends the caller. The block is cancelled when the lifecycle drops below the
            // state and restarted when it returns.
            lifecycleOwner.lifecycle.repeatOnLifecycle(state) {
                PassCollector(mainViewModel, binding, adapter).startCollecting()
            }
        }
    }
