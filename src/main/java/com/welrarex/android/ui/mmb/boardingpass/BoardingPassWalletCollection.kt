/*
 * Ties wallet UI updates to a lifecycle. While the owner is at least in the given state, the view
 * model's loading flag drives the pager's progress views, and wallet events are handed to a
 * collector that reacts to them.
 */
package com.welrarex.android.ui.mmb.boardingpass

import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.welrarex.android.ui.main.MainViewModel

suspend fun collectWalletState(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    vm: MainViewModel,
    boardingPassViewPagerAdapter: BoardingPassViewPagerAdapter,
    pager: FrameLayout,
    view: View
) {
    // repeatOnLifecycle suspends until the lifecycle is destroyed. It cancels this block when the
    // lifecycle falls below state and runs it again when it returns.
    lifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        // The observer is bound to the adapter's viewLifecycleOwner, so LiveData delivers to it by
        // that owner's lifecycle, not by this block.
        vm.showLoadingOfWallet.observe(
            boardingPassViewPagerAdapter.viewLifecycleOwner,
            BoardingPassWalletObserver(pager)
        )
        // collect suspends for as long as the block runs, so nothing after it would execute before
        // cancellation.
        vm.flowEvents.collect(BoardingPassWalletStateCollector(view, boardingPassViewPagerAdapter))
    }
}
