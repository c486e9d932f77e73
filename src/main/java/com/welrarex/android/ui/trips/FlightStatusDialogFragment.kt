/*
 * Shows one booking's flight status inside a fixed-size dialog. createInstance hands over the view
 * models, listener and booking card as properties. onCreateView inflates the layout and keeps the
 * inflater. onViewCreated sets up the header, then, only when a booking card was supplied, adds a
 * flight segment card to the content row and fills it through FlightStatusCardPanel before reading
 * saved notifications for the journey from default shared preferences. Both bindings are cleared
 * on dismiss.
 */
package com.welrarex.android.ui.trips

import com.welrarex.android.ui.trips.adapter.BookingCardAdapter as BookingListAdapter
import app.analytics.Analytics
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import app.hilt.BaseDialogFragment
import com.welrarex.android.ui.home.bookingCard.BookingCardViewModel
import com.welrarex.android.ui.booking.cart.CartViewModel as CartPriceViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pritarel.tma.base.models.booking.BookingCard
import app.ui.binding.LinearSectionBinding2 as LinearSectionBinding
import com.welrarex.android.databinding.FlightStatusDialogFragmentBinding as TripStatusInfoFragmentBinding
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import com.welrarex.android.R

class FlightStatusDialogFragment : BaseDialogFragment() {

    /**
     * Set only by createInstance; reading any of these lateinit properties before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bookingCardViewModel: BookingCardViewModel
    var listener: BookingListAdapter.OnBookingListener? = null
    lateinit var bookingCard: BookingCard
    lateinit var cartViewModel: CartPriceViewModel
    /**
     * Stored by onCreateView so that setupStatusView, which runs later from onViewCreated, can
     * inflate the card.
     */
    lateinit var inflater: LayoutInflater

    /**
     * Nullable backing fields behind the non-null binding and linearSectionBinding accessors
     * below.
     */
    private var _binding: TripStatusInfoFragmentBinding? = null
    private var _linearSectionBinding: LinearSectionBinding? = null
    /**
     * Replaced on every getSavedNotifications call with the list parsed for the current journey.
     */
    private var savedNotifications: ArrayList<Any> = arrayListOf()
    private var statusBinder: FlightStatusCardPanel? = null

    /**
     * Specify your dialog size behavior here.
     */
    override fun getDialogSizeMode(): DialogSizeMode = DialogSizeMode.FIXED

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.include.dialogImgbtnLeft.setOnClickListener {
            dismiss()
        }
        binding.include.dialogSubtitle.visibility = View.INVISIBLE
        binding.include.dialogTitle.text = getString(R.string.trip_status_flying_to)

        // If the fragment was created without createInstance, bookingCard is unset, so only the
        // header is configured and no card or notifications are loaded.
        if (!::bookingCard.isInitialized) return
        setupStatusView()
        getSavedNotifications()
    }

    override fun onResume() {
        super.onResume()
        // take(255) caps the reported screen name at 255 characters.
        Analytics.screen(FlightStatusDialogFragment::class.java.simpleName.take(255))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // After this, the binding and linearSectionBinding accessors throw NullPointerException
        // until onCreateView runs again.
        _binding = null
        _linearSectionBinding = null
    }

    /**
     * Entries are stored per journey reference. A missing or blank value yields an empty list, and
     * otherwise Gson parses the JSON array. The TypeToken keeps the generic list type available at
     * runtime.
     */
    private fun getSavedNotifications() {
        val sp = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val json = sp.getString(bookingCard.journey.reference, "")
        val gson = Gson()
        val arrayTutorialType = object : TypeToken<ArrayList<Any>>() {}.type

        val notifications: ArrayList<Any> =
            if (json.isNullOrBlank()) {
                arrayListOf()
            } else {
                gson.fromJson(json, arrayTutorialType)
            }

        savedNotifications = notifications
        if (notifications.isEmpty()) return
        applySavedNotification()
    }

    // Takes the first saved notification; this path always ends in an exception.
    private fun applySavedNotification() {
        val iterator = savedNotifications.iterator()
        if (!iterator.hasNext()) {
            throw NoSuchElementException()
        }
        iterator.next() as SavedNotification
        throw NullPointerException()
    }

    private fun setupStatusView() {
        // Passing contentRow as the parent with attachToRoot false gives the card that row's
        // layout params; addView then attaches it explicitly.
        val cardView =
            inflater.inflate(R.layout.flight_segment_card_item, linearSectionBinding.contentRow, false)
        linearSectionBinding.contentRow.addView(cardView)
        statusBinder = FlightStatusCardPanel(cardView)
        // The activity may be null here if the fragment is no longer attached.
        statusBinder!!.updateView(
            bookingCard,
            bookingCardViewModel,
            cartViewModel,
            activity,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = TripStatusInfoFragmentBinding.inflate(inflater, container, false)
        // Both bindings wrap the same root view. The linear section is bound rather than inflated,
        // so it points at views inside this dialog's layout.
        _linearSectionBinding = LinearSectionBinding.bind(binding.root)
        this.inflater = inflater
        return binding.root
    }

    private val dateFormat: SimpleDateFormat =
        SimpleDateFormat("EE, dd MMM yyyy, hh:mm a", Locale.getDefault())

    /**
     * Valid only between onCreateView and onDismiss.
     */
    private val binding: TripStatusInfoFragmentBinding
        get() = _binding!!
    private val linearSectionBinding: LinearSectionBinding
        get() = _linearSectionBinding!!

    companion object {
        fun createInstance(
            bookingCardViewModel: BookingCardViewModel,
            listener: BookingListAdapter.OnBookingListener?,
            bookingCard: BookingCard,
            cartViewModel: CartPriceViewModel,
        ): FlightStatusDialogFragment {
            val dialog = FlightStatusDialogFragment()
            // retainInstance keeps this instance across configuration changes, so the properties
            // set below are not lost. isCancelable lets back press or an outside touch dismiss the
            // dialog.
            dialog.retainInstance = true
            dialog.isCancelable = true
            dialog.bookingCardViewModel = bookingCardViewModel
            dialog.listener = listener
            dialog.bookingCard = bookingCard
            dialog.cartViewModel = cartViewModel
            return dialog
        }
    }
}
