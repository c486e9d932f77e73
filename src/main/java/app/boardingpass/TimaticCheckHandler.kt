/*
 * Reacts to a validation result for one boarding pass. On success it picks the passenger number
 * under which the view model caches the Timatic check, then applies any cached entry to the page.
 */
package app.boardingpass

import app.ui.binding.PageLayoutBinding
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.boardingpass.BoardingPass

internal class TimaticCheckHandler(
    private val boardingPass: BoardingPass,
    private val adapter: BoardingPassAdapter,
    private val binding: PageLayoutBinding
) : Function1<Resource, Unit> {
    override fun invoke(validationResult: Resource) {
        onValidationResult(validationResult)
    }

    fun onValidationResult(validationResult: Resource) {
        if (validationResult.isSuccessful) {
            // For INF passes the key is the travellingWith number of the booking passenger who
            // shares this pass's passenger number. For example, passenger 3 travelling with 1
            // gives "1". A missing booking, match or travellingWith gives "0".
            val passengerNum: String = if (boardingPass.passenger.paxType == "INF") {
                val booking = adapter.getBooking()
                val num = booking?.passengers?.firstOrNull {
                    it.passengerNumber == boardingPass.passenger.passengerNumber // Match based on passenger number
                }?.travellingWith
                num?.toString() ?: 0.toString()
            } else {
                boardingPass.passenger.passengerNumber.toString()
            }

            val timaticCache = adapter.mainViewModel.findTimaticValidation(
                boardingPass.journeyReference ?: "",
                passengerNum
            )
            // Nothing is applied when no entry is cached.
            if (timaticCache != null) {
                adapter.applyTimaticResult(
                    binding,
                    timaticCache,
                    boardingPass.passenger.paxType == "INF",
                    boardingPass.passenger.formalName
                )
            }
        }
    }
}
