/*
 * Shows a full-screen dialog where the user picks which passengers on one journey to check in,
 * lists those already checked in, and starts the check-in request. The journey index is set by
 * newInstance, replaced by the saved value on recreation, and then stored in the activity-scoped
 * MMBViewModel. Picks from the adapter callback or the select-all checkbox replace the selection
 * held by mmbViewModel, and validate reads that selection back to enable the next button. Pressing
 * next calls loginCheckin on MyTripsViewModel and shows a progress overlay, which onDismiss hides
 * again.
 */
package com.welrarex.android.ui.mmb.checkin

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView

import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt
import com.pritarel.tma.base.models.cart.CartRequest
import com.ralrimex.android.analytics.TMAAnalytics
import com.ralrimex.android.analytics.TMAAnalyticsFlow
import com.ralrimex.android.analytics.TMAAnalyticsPage
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.welrarex.android.R
import com.welrarex.android.di.GlideApp
import com.welrarex.android.ui.mmb.MMBViewModel
import com.welrarex.android.ui.trips.MyTripsViewModel
import com.welrarex.android.utils.getLanguageCode
import com.welrarex.android.utils.setOnSingleClickListener

class CheckinSelectPaxFragmentDialog : BaseDialogFragmentHilt() {
    /**
     * Held in a plain field and kept in the saved instance state, so it survives if the system
     * recreates the fragment.
     */
    var journey = 0

    private val mmbViewModel: MMBViewModel by activityViewModels()
    private val myTripsViewModel: MyTripsViewModel by activityViewModels()
    /**
     * Held in a field so that the select-all listener can reach the same adapter that shows the
     * pending passengers.
     */
    var checkinPaxAdapter: CheckinPaxAdapter? = null

    override fun size(): DIALOG_SIZE {
        return DIALOG_SIZE.FULL
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_JOURNEY, journey)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_select_pax_checkin, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()

        // A saved value overrides the one set by newInstance; if the key is missing, the current
        // field value is kept as the default.
        savedInstanceState?.let { journey = it.getInt(KEY_JOURNEY, journey) }
        // Both view models come from activityViewModels, so the selected journey is shared with
        // other fragments of the same activity.
        mmbViewModel.setSelectedJourney(journey)

        //analytics
        TMAAnalytics.getInstance().logViewPageEvent(
            requireActivity(),
            TMAAnalyticsFlow.CHECKIN,
            TMAAnalyticsPage.TMA_VIEW_CHECKIN_PASSENGERS,
            mmbViewModel.observableCart.value ?: CartRequest(),
            KeyValuePair("locale", getLanguageCode(requireContext())),
            KeyValuePair("language_code", getLanguageCode(requireActivity())),
            KeyValuePair("customer_type", mmbViewModel.analyticsCustomerType())
        )

        val paxPerJourney = myTripsViewModel.getPassengersPerCheckedIn(journey, false)
        // The select-all row is shown only when more than one passenger is still to check in; with
        // one or none its visibility is left unchanged.
        if (paxPerJourney.size > 1)
            requireView().findViewById<LinearLayout>(R.id.select_all_passengers).visibility = View.VISIBLE

        //list of pax to check in in that journey
        checkinPaxAdapter = CheckinPaxAdapter(
            context,
            mmbViewModel,
            myTripsViewModel.getPassengersPerCheckedIn(journey, false),
            false
        ) {
            // The callback's list replaces the whole selection in the view model, and validate
            // then enables or disables the next button to match.
            mmbViewModel.setPaxSelection(it)
            validate()
        }
        requireView().findViewById<RecyclerView>(R.id.list_pax).adapter = checkinPaxAdapter

        //select all listener
        requireView().findViewById<AppCompatCheckBox>(R.id.checkin_all_pax_checkbox)
            .setOnCheckedChangeListener { _, isChecked ->
                checkinPaxAdapter?.checkAllPassengers(isChecked)
                //set pax selecteds if all were selected
                if (isChecked) {
                    // Numbers are taken from paxPerJourney, not from the adapter, and a null
                    // passengerNumber is stored as 0: passengers 1, 2 and one without a number
                    // give [1, 2, 0].
                    val paxSelecteds = arrayListOf<Int>()
                    paxPerJourney.forEach {
                        paxSelecteds.add(it.passengerNumber ?: 0)
                    }
                    mmbViewModel.setPaxSelection(paxSelecteds)
                } else {
                    // Unchecking clears the whole selection, including passengers that were picked
                    // one by one before select-all was checked.
                    mmbViewModel.setPaxSelection(arrayListOf())
                }
            }

        //list of pax already checkedin
        val paxCheckedPerJourney = myTripsViewModel.getPassengersPerCheckedIn(journey, true)
        // The checked-in list and its title appear only when at least one passenger is already
        // checked in, and its adapter gets no selection callback.
        if (paxCheckedPerJourney.size > 0) {
            requireView().findViewById<TextView>(R.id.checked_in_pax_title).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.list_checked_pax).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.list_checked_pax).adapter = CheckinPaxAdapter(
                context,
                mmbViewModel,
                paxCheckedPerJourney,
                true,
                null
            )
        }


        //start checkin if next paxSelecteds acction
        requireView().findViewById<View>(R.id.select_pax_next).setOnSingleClickListener {
            // The booking reference and last name come from mmbViewModel, and the overlay shown
            // next stays up until showProgressDialog(false) runs, as it does in onDismiss.
            myTripsViewModel.loginCheckin(mmbViewModel.reference, mmbViewModel.lastName)
            showProgressDialog(true)
        }
    }

    private fun initToolbar() {
        requireActivity().window.statusBarColor =
            ContextCompat.getColor(requireContext(), R.color.colorPrimary)

        requireView().findViewById<TextView>(R.id.dialog_title).setText(R.string.check_in)

        // Only the left control stays active, and it closes the dialog.
        requireView().findViewById<ConstraintLayout>(R.id.dialog_right_control).visibility = View.GONE
        requireView().findViewById<View>(R.id.dialog_left_control).setOnSingleClickListener {
            dismiss()
        }
    }

    fun validate() {
        // Next is enabled only while at least one passenger number is selected.
        val enable = mmbViewModel.getPaxSelection().isNotEmpty()
        requireView().findViewById<AppCompatButton>(R.id.select_pax_next).isEnabled = enable
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Hides the overlay before dismissing, so it is not left visible if the dialog closes
        // while check-in is running.
        showProgressDialog(false)
        super.onDismiss(dialog)
    }

    fun showProgressDialog(show: Boolean) {
        // The view? lookup makes this a no-op when there is no view, and the gif is loaded only
        // once, because Glide is not called again if the ImageView already has a drawable.
        if (view?.findViewById<View>(R.id.progress_gif) != null) {
            if (requireView().findViewById<ImageView>(R.id.progress_gif).getDrawable() == null) {
                GlideApp.with(this).load(R.drawable.welrarex_loading)
                    .into(requireView().findViewById<ImageView>(R.id.progress_gif)) // setting gif in ImageView
            }
        }
        val progressbar = view?.findViewById<FrameLayout>(R.id.progressBar)
        if (show) {
            // The keyboard is hidden before the overlay covers the screen.
            hideKeyboard()
            progressbar?.run {
                visibility = View.VISIBLE
            }
        } else {
            progressbar?.run {
                visibility = View.GONE
            }
        }
    }

    companion object {
        const val TAG = "checkinpaxselect"
        private const val KEY_JOURNEY = "journey"


        /**
         * The journey is written straight to the field rather than to the arguments, so after
         * recreation it survives only through onSaveInstanceState.
         */
        fun newInstance(journey: Int): CheckinSelectPaxFragmentDialog {
            val checkinPaxSelectDialog = CheckinSelectPaxFragmentDialog()
            checkinPaxSelectDialog.journey = journey
            return checkinPaxSelectDialog
        }
    }
}
