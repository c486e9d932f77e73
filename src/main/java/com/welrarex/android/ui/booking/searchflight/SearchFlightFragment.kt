package com.welrarex.android.ui.booking.searchflight

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.pritarel.tma.android.calendar.CalendarPickerView
import com.pritarel.tma.base.fragments.BaseFragmentHilt
import com.pritarel.tma.base.models.flight.Ticket
import com.pritarel.tma.base.models.station.Station
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.stationpicker.StationDialogFragmentHilt
import com.welrarex.android.R
import com.welrarex.android.databinding.BookingFragmentSearchFlightBinding
import com.welrarex.android.ui.dialog.CalendarFragmentDialog
import com.welrarex.android.ui.dialog.alertmodal.AlertModalData
import com.welrarex.android.ui.dialog.alertmodal.AlertModalDialog
import com.welrarex.android.ui.main.SharedViewModel
import flow.BookingFlowListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The Booking tab's search form (booking_fragment_search_flight): stations, dates, passengers and
 * promo code go into the shared SearchFlightForm of SearchFlightViewModel; a valid search starts
 * the flight selection through the hosting BookingFlowListener.
 * Written for the missing class from its binding, its view model and its dialogs.
 */
class SearchFlightFragment : BaseFragmentHilt() {

    private val searchFlightViewModel: SearchFlightViewModel by activityViewModels()
    private val sharedViewModel: SharedViewModel by activityViewModels()
    private var binding: BookingFragmentSearchFlightBinding? = null
    private var calendarDialog: CalendarFragmentDialog? = null
    private val dateFormat = SimpleDateFormat("EEE dd MMM yyyy", Locale.getDefault())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BookingFragmentSearchFlightBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.originDestination.boxOrigin.setOnClickListener { pickOrigin() }
        b.originDestination.boxDestination.setOnClickListener { pickDestination() }
        b.originDestination.buttonSwitch.setOnClickListener { switchStations() }
        b.boxDepartureDate.setOnClickListener { pickDates() }
        b.boxArrivalDate.setOnClickListener { pickDates() }
        b.buttonClearReturnDate.setOnClickListener {
            val form = searchFlightViewModel.getSearchFlightForm()
            form.isReturn = false
            if (form.selectedDates.size > 1) form.selectedDates.removeAt(1)
            render()
        }
        b.boxPassengers.setOnClickListener { pickPassengers() }
        b.boxPromoCode.setOnClickListener { pickPromoCode() }
        b.buttonClear.setOnClickListener { resetSearch() }
        b.buttonSearchFlight.setOnClickListener { search() }
        searchFlightViewModel.validDatesResult.observe(viewLifecycleOwner) { result ->
            if (result != null && result.isSuccessful) {
                result.data?.let { calendarDialog?.setValidDates(it.getValidDates()) }
            }
        }
        render()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun pickOrigin() {
        // A chosen station closes the picker, as the route map's pickers do.
        var picker: StationDialogFragmentHilt? = null
        picker = StationDialogFragmentHilt.build(
            getString(R.string.origin),
            searchFlightViewModel.getStations(),
            { station -> setOrigin(station.code); picker?.dismiss() },
            { setOrigin("") },
            searchFlightViewModel.getLastSearches().value
        )
        picker.show(childFragmentManager, StationDialogFragmentHilt.tagStation)
    }

    private fun pickDestination() {
        val form = searchFlightViewModel.getSearchFlightForm()
        if (form.origin.isEmpty()) {
            showError(getString(R.string.validation_missing_origin_station))
            return
        }
        var picker: StationDialogFragmentHilt? = null
        picker = StationDialogFragmentHilt.build(
            getString(R.string.destination),
            searchFlightViewModel.getStationListFromRoute(searchFlightViewModel.getStation(form.origin)),
            { station -> form.destination = station.code; render(); picker?.dismiss() },
            { form.destination = ""; render() }
        )
        picker.show(childFragmentManager, StationDialogFragmentHilt.tagStation)
    }

    private fun setOrigin(code: String) {
        val form = searchFlightViewModel.getSearchFlightForm()
        // A new origin drops a destination it has no route to.
        if (code != form.origin && code.isNotEmpty() && form.destination.isNotEmpty()) {
            val routes: List<Station> = searchFlightViewModel.getStationListFromRoute(searchFlightViewModel.getStation(code))
            if (routes.none { it.code == form.destination }) form.destination = ""
        }
        form.origin = code
        render()
    }

    private fun switchStations() {
        val form = searchFlightViewModel.getSearchFlightForm()
        val origin = form.origin
        form.origin = form.destination
        form.destination = origin
        render()
    }

    private fun pickDates() {
        val form = searchFlightViewModel.getSearchFlightForm()
        if (form.origin.isEmpty() || form.destination.isEmpty()) {
            showError(getString(if (form.origin.isEmpty()) R.string.validation_missing_origin_station else R.string.validation_missing_destination_station))
            return
        }
        val dialog = CalendarFragmentDialog.build(
            searchFlightViewModel.getTimeZone(form.origin).id, MAX_DAYS, form.selectedDates, form.currency,
            object : CalendarFragmentDialog.OnSelectedDatesListener {
                override fun onDatesSelected(departDate: Date, returnDate: Date?) {
                    form.selectedDates = listOfNotNull(departDate, returnDate).toMutableList()
                    form.isReturn = returnDate != null
                    render()
                    calendarDialog?.dismiss()
                }
            }
        ) {
            form.selectedDates.clear()
            render()
        }
        dialog.arguments?.putSerializable(CalendarFragmentDialog.keyModeSelection, CalendarPickerView.SelectionMode.RANGE)
        calendarDialog = dialog
        dialog.show(childFragmentManager, CalendarFragmentDialog.tagCalendar)
        searchFlightViewModel.loadValidDates(form.origin, form.destination)
    }

    private fun pickPassengers() {
        val form = searchFlightViewModel.getSearchFlightForm()
        val dialog = TicketTypeFragmentDialog.build(object : TicketTypeFragmentDialog.OnSelectedTicketListener {
            override fun onTicketSelected(ticket: Ticket, selected: ArrayList<Profile>) {
                form.ticket = ticket
                searchFlightViewModel.setSeletedTravellers(selected)
                render()
            }

            override fun onTravellersUpdate(ticket: Ticket, selected: ArrayList<Profile>) {
                searchFlightViewModel.setSeletedTravellers(selected)
            }
        })
        dialog.arguments = Bundle().apply {
            putParcelable(TicketTypeFragmentDialog.keyTicket, form.ticket)
            putParcelableArrayList(TicketTypeFragmentDialog.keyProfileList, ArrayList(searchFlightViewModel.getAllOnlineAndOfflineProfiles()))
        }
        dialog.show(childFragmentManager, TicketTypeFragmentDialog.tagTicketTypeFragmentDialog)
    }

    private fun pickPromoCode() {
        var dialog: PromoCodeDialog? = null
        dialog = PromoCodeDialog.build(sharedViewModel.getPromoCodesList(), { code ->
            searchFlightViewModel.getSearchFlightForm().promoCode = code
            dialog?.dismiss()
            render()
        }) { dialog?.dismiss() }
        dialog.show(childFragmentManager, PromoCodeDialog.tag)
    }

    /**
     * Checks the form in order and reports only the first fault.
     */
    fun validate(): Boolean {
        val form = searchFlightViewModel.getSearchFlightForm()
        val error = when {
            form.origin.isEmpty() -> R.string.validation_missing_origin_station
            form.destination.isEmpty() -> R.string.validation_missing_destination_station
            form.selectedDates.isEmpty() -> R.string.validation_missing_outbound_date
            form.isReturn && form.selectedDates.size < 2 -> R.string.validation_missing_return_date
            form.isReturn && form.selectedDates[1].before(form.selectedDates[0]) -> R.string.validation_input_invalid
            form.ticket.nbAdults == 0 && form.ticket.nbChildren == 0 -> R.string.validation_input_invalid
            else -> return true
        }
        showError(getString(error))
        return false
    }

    private fun search() {
        if (!validate()) return
        searchFlightViewModel.resetCart()
        searchFlightViewModel.logSearchFlight(activity, *searchFlightViewModel.logTealiumSearchFlight())
        (activity as? BookingFlowListener)?.onNextStep()
    }

    private fun showError(message: String) {
        AlertModalDialog.build(
            AlertModalData(getString(R.string.validation_input_invalid), message, null, getString(R.string.ok)),
            { it.dismiss() }, { it.dismiss() }
        ).show(childFragmentManager, "SearchFlightError")
    }

    private fun render() {
        val b = binding ?: return
        val form = searchFlightViewModel.getSearchFlightForm()
        b.originDestination.textViewOrigin.text = if (form.origin.isEmpty()) "" else form.origin + " " + searchFlightViewModel.getStationName(form.origin)
        b.originDestination.textViewOriginEmpty.visibility = if (form.origin.isEmpty()) View.VISIBLE else View.GONE
        b.originDestination.textViewDestination.text = if (form.destination.isEmpty()) "" else form.destination + " " + searchFlightViewModel.getStationName(form.destination)
        b.originDestination.textViewDestinationEmpty.visibility = if (form.destination.isEmpty()) View.VISIBLE else View.GONE
        b.textFieldDepart.text = form.selectedDates.getOrNull(0)?.let { dateFormat.format(it) } ?: ""
        b.textFieldArrival.text = form.selectedDates.getOrNull(1)?.let { dateFormat.format(it) } ?: ""
        b.buttonClearReturnDate.visibility = if (form.isReturn) View.VISIBLE else View.GONE
        b.textViewNbAdults.text = form.ticket.nbAdults.toString()
        b.textViewNbKids.text = form.ticket.nbChildren.toString()
        b.textViewNbInfants.text = form.ticket.nbInfants.toString()
        b.textViewPromoCode.text = form.promoCode
        b.textViewPromoCodeEmpty.visibility = if (form.promoCode.isEmpty()) View.VISIBLE else View.GONE
        b.currencyText.text = form.currency
        b.userName.text = searchFlightViewModel.getUserName()
    }

    /** A spoken search reaches the open station picker, which matches it against its stations. */
    fun onSearchQuery(query: String) {
        (childFragmentManager.findFragmentByTag(StationDialogFragmentHilt.tagStation) as? StationDialogFragmentHilt)
            ?.updateVoiceResult(query)
    }

    fun updateCurrency(currency: String) {
        searchFlightViewModel.getSearchFlightForm().currency = currency
        CalendarFragmentDialog.currency = currency
        render()
    }

    fun resetSearch() {
        val currency = searchFlightViewModel.getSearchFlightForm().currency
        searchFlightViewModel.resetSearchFlight()
        searchFlightViewModel.getSearchFlightForm().currency = currency
        render()
    }

    companion object {
        /** The calendar offers one year from today. */
        const val MAX_DAYS = 365

        fun newInstance(): SearchFlightFragment = SearchFlightFragment()
    }
}
