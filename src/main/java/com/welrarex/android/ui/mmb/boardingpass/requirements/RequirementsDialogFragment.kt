/*
 * Shows a dialog listing travel-document check results for the passengers on one journey, with the
 * destination in its title. The full result list stays in listForAdapter, and the adapter only
 * ever receives the entries whose reference matches journeyRef, both when the view is first built
 * and whenever updateJourneyRef switches journeys. The right title-bar control closes the dialog.
 */
package com.welrarex.android.ui.mmb.boardingpass.requirements

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt
import com.welrarex.android.R
import com.welrarex.android.databinding.RequirementsForYourTripBinding
import com.welrarex.android.utils.setOnSingleClickListener

class RequirementsDialogFragment : BaseDialogFragmentHilt() {
    private lateinit var viewBinding: RequirementsForYourTripBinding
    val adapter = RequiredDocumentsAdapter()
    private var passengerNames = ArrayList<String>()
    private var references = ArrayList<String>()
    private var recordLocator = ""
    private var lastName = ""
    var destination = ""
    var journeyRef = ""
    private var passengerNumbers = ArrayList<Int>()
    /**
     * Holds the entries for every journey; only a filtered subset reaches the adapter.
     */
    var listForAdapter: List<TimeaticPassengerDto> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog recreated by the system comes through the empty constructor and takes its
        // passengers, destination and journey back here.
        savedInstanceState?.run {
            // The TypeToken keeps the element type, so Gson rebuilds TimeaticPassengerDto objects
            // instead of generic maps.
            listForAdapter = Gson().fromJson(getString("validations"), object : TypeToken<ArrayList<TimeaticPassengerDto>>() {}.type)
            destination = getString("destination", "")
            journeyRef = getString("journeyRef", "")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("validations", Gson().toJson(listForAdapter))
        outState.putString("destination", destination)
        outState.putString("journeyRef", journeyRef)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        RequirementsForYourTripBinding.inflate(layoutInflater, container, false).also {
            viewBinding = it
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An entry with null timeaticPassengerData never matches, because null never equals a
        // String. Example: entries with references A, A and B and a journeyRef of A give two rows.
        adapter.submitList(listForAdapter.filter { it.timeaticPassengerData?.reference == journeyRef })

        // INVISIBLE hides the left control but keeps its space in the title bar.
        viewBinding.include.dialogLeftControl.visibility = View.INVISIBLE
        viewBinding.include.dialogRightControl.setOnSingleClickListener {
            dismiss();
        }

        // The requirements string takes the destination as its format argument.
        viewBinding.include.dialogTitle.text = getString(R.string.requirements, destination)
        viewBinding.multiPaxDetailsRv.adapter = adapter
        viewBinding.multiPaxDetailsRv.layoutManager = LinearLayoutManager(context)
    }

    fun updateJourneyRef(reference: String) {
        // The list is only resubmitted when the journey actually changes.
        if (reference != journeyRef) {
            journeyRef = reference
            adapter.submitList(listForAdapter.filter { it.timeaticPassengerData?.reference == journeyRef })
        }
    }

    override fun size(): DIALOG_SIZE {
        return DIALOG_SIZE.DYNAMIC
    }

    companion object {
        /**
         * State is set on the new instance and kept in the saved state, so onCreate restores it if
         * the system recreates the fragment.
         */
        fun build(
            validations: List<TimeaticPassengerDto>,
            destination: String,
            journeyRef: String
        ) =
            RequirementsDialogFragment().also {
                it.listForAdapter = validations
                it.destination = destination
                it.journeyRef = journeyRef
            }

        const val TAG = "logindialog"
        const val WEBVIEW = "webview"
    }

}
