/*
 * Shows a dialog listing the passengers whose validation reference equals the current journey
 * reference, titled with the destination. The caller passes the full validation list, destination
 * and reference through newInstance. onSaveInstanceState writes them to the bundle and onCreate
 * reads them back for a recreated dialog. onCreateView inflates the binding that onViewCreated
 * then fills: it filters the list into the adapter and sets up the header. setReference refilters
 * the same adapter when the reference changes.
 */
package ui.passenger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.hilt.BaseDialogFragment
import app.hilt.BaseDialogFragment.DialogSizeMode
import app.res.IntResourceIds
import app.ui.binding.ScrollListBinding
import util.setSingleClickListener
import app.analytics.Analytics

class PassengerDialogFragment : BaseDialogFragment() {

    private lateinit var viewBinding: ScrollListBinding

    private val passengerAdapter = PassengerAdapter()

    private var filteredValidations = arrayListOf<PassengerDto>()
    private var passengers = ArrayList<PassengerDto>()

    private var titleText = ""
    private var subtitle = ""

    var destination = ""
    var journeyRef = ""
    private var selectedPassengers = arrayListOf<PassengerDto>()
    /**
     * Holds every passenger; the adapter only ever gets the subset matching journeyRef. A
     * passenger whose timaticValidation is null is never shown, because null never equals the
     * non-null journeyRef.
     */
    var validations: List<PassengerDto> = arrayListOf<PassengerDto>()

    companion object Factory {
        // These values are plain properties rather than arguments, so set them through this
        // factory before the dialog is shown; the saved state keeps them for a recreated dialog.
        fun newInstance(validations: List<PassengerDto>, destination: String, journeyRef: String): PassengerDialogFragment {
            val dialog = PassengerDialogFragment()
            dialog.validations = validations
            dialog.destination = destination
            dialog.journeyRef = journeyRef

            return dialog
        }
    }


    override val dialogSizeMode: DialogSizeMode
        get() = DialogSizeMode.DYNAMIC

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog recreated by the system comes through the empty constructor and takes its
        // passengers, destination and journey back here.
        savedInstanceState?.run {
            // The anonymous TypeToken keeps the generic element type, so Gson builds PassengerDto
            // objects rather than generic maps.
            validations = Gson().fromJson(getString("validations"), object : TypeToken<ArrayList<PassengerDto>>() {}.type)
            destination = getString("destination", "")
            journeyRef = getString("journeyRef", "")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The list is stored as a JSON string so it fits in the bundle; this relies on Gson being
        // able to serialize PassengerDto and its validation.
        outState.putString("validations", Gson().toJson(validations))
        outState.putString("destination", destination)
        outState.putString("journeyRef", journeyRef)
    }

    /**
     * The list is only refiltered when the reference actually changes. Example: with journeyRef
     * "A", calling setReference("B") shows only passengers whose validation reference is "B",
     * while calling setReference("A") again does nothing. The adapter is created with the
     * fragment, so calling this before the view exists still updates it.
     */
    fun setReference(reference: String){
        if(reference != journeyRef) {
            journeyRef = reference
            passengerAdapter.setItems(validations.filter {
                it.timaticValidation?.reference == journeyRef
            })
        }
    }
    override fun M1() {
        super.M1()
        // take(255) caps the tracked screen name at 255 characters.
        Analytics.trackScreen(PassengerDialogFragment::class.java.simpleName.take(255))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the same filter as setReference, so the list is correct whether the reference was
        // set before or after the view was created.
        passengerAdapter.setItems(validations.filter {
            it.timaticValidation?.reference == journeyRef
        })

        with(viewBinding.headerBinding) {
            // INVISIBLE rather than GONE keeps the control's space, so the title stays where it
            // would be.
            dialogLeftControl.visibility = View.INVISIBLE

            setSingleClickListener(dialogRightControl) {
                T2()
            }

            // The title comes from a format resource, with the destination as its argument.
            dialogTitle.text = Q0(IntResourceIds.destinationTitle, destination)
        }

        viewBinding.recyclerView.adapter = passengerAdapter
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(m0())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // viewBinding is lateinit, so it has to be assigned here before onViewCreated reads it.
        // attachToRoot is false because the framework attaches the returned root itself.
        viewBinding = ScrollListBinding.inflate(x0(), container, false)
        return viewBinding.root
    }
}
