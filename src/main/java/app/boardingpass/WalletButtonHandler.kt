/*
 * Controls the wallet button on a boarding pass page and handles its clicks. Invoking the handler
 * either shows the button with a click listener or hides it. A click resolves the passengers,
 * segment and leg for this pass from the adapter's booking and asks the view model for a wallet
 * pass. It then starts a lifecycle-bound collector whose states reach WalletStateCollector.
 * collectJob persists across clicks, so only one collector runs at a time.
 */
package app.boardingpass

import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.booking.BookingViewModel
import app.ui.binding.PageLayoutBinding
import app.util.getFirstNameOrTypeLabel
import app.util.getLastNameOrNumber
import com.pritarel.tma.base.models.boardingpass.BoardingPass
import com.pritarel.Leg
import com.pritarel.Segment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

 internal class WalletButtonHandler(
    private val binding: PageLayoutBinding,
    private val adapter: BoardingPassAdapter,
    private val boardingPass: BoardingPass,
    private val mainViewModel: BookingViewModel
) : Function1<Int?, Unit> {
    private var collectJob: Job? = null

    override fun invoke(isPhone: Int?) {
        updateButtonVisibility(isPhone)
    }

     fun updateButtonVisibility(isPhone: Int?) {
        // A value of 0 shows the button and replaces its click listener, and 2 hides it. Any other
        // value, null included, leaves the button as it is.
        if (isPhone == 0) {
            binding.addToGoogleWallet.visibility = android.view.View.VISIBLE
            binding.addToGoogleWallet.setOnClickListener { view ->
                onWalletButtonClick(adapter, boardingPass, binding.addToGoogleWallet, mainViewModel, binding,view)
            }
        } else if (isPhone == 2) {
            binding.addToGoogleWallet.visibility = android.view.View.GONE
        }
    }

    private fun onWalletButtonClick(
        adapter: BoardingPassAdapter,
        boardingPass: BoardingPass,
        frameContainer: android.widget.FrameLayout,
        mainViewModel: BookingViewModel,
        binding: PageLayoutBinding,
        view: android.view.View
    ) {

            // A missing booking, passenger list or matching passenger ends the click silently,
            // before any request or collection happens.
            val booking = adapter.getBooking() ?: return
            val passengersList = booking.passengers ?: return
            val paxSelected = if (boardingPass.passenger.paxType == "INF") {
                // INF passes are matched through the name helpers against the pass's first and
                // last name. Other passes are matched by passenger number, and the first match
                // wins.
                passengersList.find { passenger ->
                    getFirstNameOrTypeLabel(passenger) == boardingPass.passenger.firstName &&
                            getLastNameOrNumber(passenger) == boardingPass.passenger.lastName
                }
            } else {
                passengersList.find { it.passengerNumber == boardingPass.passenger.passengerNumber }
            } ?: return // If no match, exit the click handler

            // The list ends up holding one passenger, or two for INF, with the adult added second.
            val paxListSelected = arrayListOf(paxSelected)

            /**
             * If the passenger is an Infant, find the adult travelling with them.
             * If no matching adult is found, exit the click handler.
             */
            if (boardingPass.passenger.paxType == "INF") {
                val paxAdult = passengersList.find { it.passengerNumber == paxSelected.travellingWith }
                    ?: return // If no adult is found, exit the click handler
                paxListSelected.add(paxAdult)
            }

            val selectedInventoryLeg: Segment? = adapter.findSegment(booking, boardingPass)
            // The leg is resolved from the segment and may be null; it is passed on unchanged.
            val selectedLegTravel: Leg? = adapter.findLeg(selectedInventoryLeg, boardingPass)

            if (selectedInventoryLeg != null) {
                val selectedInventoryLegsList: ArrayList<Segment> = arrayListOf(selectedInventoryLeg)
                mainViewModel.fetchGoogleWalletPass(booking, selectedInventoryLegsList, paxListSelected, selectedLegTravel)
            } else {
                // Without a segment no request is made, and the user is told and the button
                // hidden. The collection below still starts.
                Toast.makeText(
                    frameContainer.context,
                    "Unable to find segment for the wallet",
                    Toast.LENGTH_SHORT
                ).show()
                binding.addToGoogleWallet.visibility = android.view.View.GONE
            }

            // Collection is started on a click only when no collector from this handler is still
            // active in the view lifecycle scope.
            if (collectJob?.isActive == true) return
            val lifecycleOwner = adapter.getViewLifecycleOwner()
            // The job is launched in the view lifecycle owner's scope, so it is cancelled when
            // that owner is destroyed.
            collectJob = lifecycleOwner.lifecycleScope.launch {
                LifecycleStateCollector(
                    lifecycleOwner,
                    Lifecycle.State.STARTED,
                    mainViewModel,
                    binding,
                    adapter
                ).startCollecting()
            }
        }
    }
