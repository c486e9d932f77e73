package com.welrarex.android.ui.booking.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.material.textfield.TextInputEditText
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.seats.SellSeatRequest
import com.pritarel.tma.base.models.shared.Segment
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.InstallmentsRepository
import com.pritarel.tma.base.utils.SingleLiveEvent
import com.welrarex.android.model.PaymentMethodCode
import java.math.BigDecimal
import java.text.DateFormat
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screen state for payment: installment lookup, updated total price, and emergency-exit seat
 * checks whose result is posted to checkEmergencySeat.
 */
class PaymentViewModel : ViewModel() {

    private lateinit var bookingRepository: BookingRepository
    private lateinit var installmentsRepository: InstallmentsRepository
    private val showLoadingDialog = MutableLiveData<Boolean>()
    private var _checkEmergencySeat: SingleLiveEvent<ResponseEmergencySeat> = SingleLiveEvent()
    val checkEmergencySeat: SingleLiveEvent<ResponseEmergencySeat> get() = _checkEmergencySeat

    fun getInstallmentForCardUsd(methodCode: String?) : String? {
        var methodCodeNonNull: String
        // AMEX is looked up under "amex"; other codes are passed as given, and null becomes an
        // empty string.
        if (methodCode == PaymentMethodCode.AMEX.value) {
            methodCodeNonNull = "amex"
        }
        else{
            methodCodeNonNull = methodCode ?: ""
        }
        val installment = installmentsRepository.getInstallmentsForCard(methodCodeNonNull)
        // Null when no installment is found for the card or it lists no supported method codes.
        return installment?.supportedMethodCodes?.firstOrNull()
    }

    fun updateTotalPrice(value: BigDecimal) {
        bookingRepository.updatedTotalPrice = value
    }
    fun getUpdatedTotalPrice(): BigDecimal {
        return bookingRepository.updatedTotalPrice
    }

    fun checkEmergencySeat(selectedSeats: List<SelectedSeat>, input_pax_dob: TextInputEditText, c: Calendar) {
        val segments = getJourneys().flatMap { it.segments }.filter { it.isFlight }
        val selectedEmergencySeats = mutableListOf<SelectedSeat>()
        var emergencySeatSegments = EmergencySeatSegments(false, mutableListOf())
        val emergencySeatGroups = listOf(5, 6, 7, 8)
        for (segment in segments) {
            // Stops starting checks once a true result has been posted; checks already started for
            // earlier segments still run concurrently.
            if (_checkEmergencySeat.value == null || _checkEmergencySeat.value?.response == false) {
                checkEmergencySeatSegments(selectedSeats, segment, selectedEmergencySeats, input_pax_dob, c)
            }
        }
    }

    fun getSeatGroups(selectedSeats: List<SelectedSeat>, segment: Segment) : List<SelectedSeat> {
        viewModelScope.launch(Dispatchers.IO) {
            val response = kotlin.runCatching {
                bookingRepository.loadSeatAvailability(segment)
            }.getOrNull()
            if (response != null && response.isSuccessful) {
                for (seat in selectedSeats) {
                    val seatGroup = response.body()?.compartments
                        ?.flatMap { it.seats }
                        ?.find { seat.seat.seatDesignator == it.seatDesignator }
                        ?.seatGroup
                    seat.seat.seatGroup = seatGroup ?: 0
                }
            }
        }
        // Returns the same list at once; seatGroup values are filled in later by the coroutine,
        // and an unmatched seat gets group 0.
        return selectedSeats
    }
    fun checkEmergencySeatSegments(
        selectedSeats: List<SelectedSeat>,
                                   segment: Segment,
                                   selectedEmergencySeats: MutableList<SelectedSeat>,
                                   input_pax_dob: TextInputEditText,
                                   c: Calendar): Boolean {
        var emergencySeatSegments = EmergencySeatSegments(false, mutableListOf())
        var hasEmergencySeat = false
        // The seat-availability call runs off the main thread, so hasEmergencySeat and the posted
        // event are set later, not before the return below.
        viewModelScope.launch(Dispatchers.IO) {
            val emergencySeatGroups = listOf(5, 6, 7, 8)
            val response = kotlin.runCatching {
                bookingRepository.loadSeatAvailability(segment)
            }.getOrNull()

            if (response != null && response.isSuccessful) {
                // Only seats whose reference matches this segment are checked, but the positive
                // result carries every selected seat.
                val filteredSelectedSeats = selectedSeats.filter { it.reference == segment.reference }
                for (seat in filteredSelectedSeats) {
                    val seatGroup = response.body()?.compartments
                        ?.flatMap { it.seats }
                        ?.find { seat.seat.seatDesignator == it.seatDesignator }
                        ?.seatGroup

                    // Groups 5 to 8 count as emergency seat groups; a null group from an unmatched
                    // designator never matches.
                    if (seatGroup in emergencySeatGroups) {
                        hasEmergencySeat = true
                    }
                }
                if (hasEmergencySeat) {
                    val responseEmergencySeat = ResponseEmergencySeat(true, selectedSeats, input_pax_dob, c)
                    // Posts only if nothing was posted yet or the last result was false, so a
                    // positive result from an earlier segment is not overwritten.
                    if (_checkEmergencySeat.value == null || _checkEmergencySeat.value?.response == false) {
                        _checkEmergencySeat.postValue(responseEmergencySeat)
                    }
                } else {
                    // The view can only be touched on the main thread
                    withContext(Dispatchers.Main) {
                        input_pax_dob.setText(DateFormat.getDateInstance().format(c.time))
                    }
                }
            } else {
                // On a failed or thrown availability request, a false result is posted with the
                // caller's list, which holds no seats at this point.
                val responseEmergencySeat = ResponseEmergencySeat(false, selectedEmergencySeats, input_pax_dob, c)
                _checkEmergencySeat.postValue(responseEmergencySeat)
            }
        }
        // Returned before the coroutine finishes; the actual result is posted to checkEmergencySeat
        return hasEmergencySeat
    }

    fun removeEmergencySeat(seatsNeedRemove:List<SelectedSeat>, calendar: Calendar,flow: TMAFlowType?) {
        val booking = getBooking()
        // Turns the loading flag on once before the per-seat requests, which run one per seat.
        showLoadingDialog.postValue(true)
        for (item in seatsNeedRemove) {
            // A seat whose reference matches no segment of the booking is skipped without a
            // request.
            val segment = booking.journeys.flatMap { it.segments }.firstOrNull { it.reference == item.reference }
            segment?.let {
                val requestMultipleSeats = mutableListOf(item.seat)

                val sellSeatRequest = SellSeatRequest(
                    segment = segment,
                    seats = requestMultipleSeats
                )

                unAssignSeats(sellSeatRequest, calendar,flow)
            }
        }
    }
}
