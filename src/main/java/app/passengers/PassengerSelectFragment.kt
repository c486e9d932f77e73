/*
 * Shows a full-size dialog listing the passengers of one segment in two lists: the list fetched
 * from the trips view model with false, with tick and select-all callbacks, and the list fetched
 * with true, shown only when non-empty and given no callbacks. The segment index travels through
 * the fragment arguments, and onViewCreated reads it back before querying the trips view model.
 * Ticks from the adapter callback or the select-all box are written into the activity-scoped
 * booking view model, whose passenger list decides whether Next is enabled. Tapping Next starts
 * check-in with the booking reference and last name and shows a loading overlay, which onDismiss
 * hides before the binding is cleared.
 */
package app.passengers

import analytics.AppConfig
import com.ralrimex.android.analytics.TMAAnalytics
import analytics.PageNames
import app.booking2.BookingViewModel
import app.config.ImageLoader
import app.hilt.BaseDialogFragment
import app.hilt.BaseDialogFragment.DialogSizeMode
import app.res.R
import app.ui.binding.FlightDetailBinding
import app.util.AppHelpers
import app.util.ViewUtils
import app.util.passengerDocumentTypes
import app.util.setHtmlText
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.Passenger
import com.welrarex.android.ui.trips.TripsViewModel
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import app.analytics.Analytics

class PassengerSelectFragment : BaseDialogFragment() {

    /**
     * Set in onCreateView and cleared at the end of onDismiss; every binding!! access outside that
     * window throws.
     */
    private var binding: FlightDetailBinding? = null

    private val passengerViewModel: BookingViewModel by activityViewModels()

    private val tripViewModel: TripsViewModel by  activityViewModels()

    /**
     * Stays 0 when neither newInstance nor the arguments supply a value.
     */
    private var segmentIndex = 0

    private var adapter: PassengerAdapter? = null

    override val dialogSizeMode: DialogSizeMode
        get() = DialogSizeMode.FULL

    override fun M1() {
        super.M1()
        // take(255) caps the stored class name at 255 characters.
        Analytics.home = PassengerSelectFragment::class.java.simpleName.take(255)
    }

    companion object {
        private const val ARG_SEGMENT_INDEX = "segment_index"

        fun newInstance(segmentIndex: Int): PassengerSelectFragment {
            val frag = PassengerSelectFragment()
            // The Bundle must exist before setSegmentIndex, otherwise its safe call would skip
            // storing the index and only the field would hold it.
            frag.arguments = Bundle()
            frag.setSegmentIndex(segmentIndex)
            return frag
        }
    }

    /**
     * Writes both the field and the argument, so the index is usable at once and is also read back
     * from the arguments in onViewCreated.
     */
    fun setSegmentIndex(idx: Int) {
        segmentIndex = idx
        arguments?.putInt(ARG_SEGMENT_INDEX, idx)
    }

    /**
     * Loads the loader logo only while the image view has no drawable, so repeated calls do not
     * reload it; showing the overlay also hides the keyboard.
     */
    fun setLoadingVisible(visible: Boolean) {
        if (binding!!.imageView.drawable == null) {
            ImageLoader.with(this).load(R.drawable.logo_loader).into(binding!!.imageView)
        }
        if (visible) {
            hideKeyboard()
            binding!!.imageFrame?.visibility = View.VISIBLE
        } else {
            binding!!.imageFrame?.visibility = View.GONE
        }
    }

    fun updateNextButton() {
        // Next is enabled only while at least one passenger number is stored in the view model.
        val canSubmit = passengerViewModel.mmbPassengerList.isNotEmpty()
        binding!!.selectPaxNext.setEnabled(canSubmit)
    }

    private fun setupHeader() {
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.status_bar)
        binding!!.titleBar.titleText.setText(R.string.select_passengers_title)
        binding!!.titleBar.rightControl.visibility = View.GONE
        ViewUtils.setOnTapListener(binding!!.titleBar.dialogLeftControl) { dismiss() }
    }

    private fun setupSelectAll(nonCheckedInPassengers: List<Passenger>) {
        // The adapter is toggled first either way; checking then stores every listed passenger's
        // number, using 0 when it is missing, and unchecking stores an empty list. For example,
        // passengers numbered 1, null and 3 give [1, 0, 3].
        binding!!.agreeCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            adapter?.setAllEnabled(isChecked)
            if (isChecked) {
                val allNums = nonCheckedInPassengers.map { it.passengerNumber ?: 0 }
                passengerViewModel.setPassengers(ArrayList(allNums))
            } else {
                passengerViewModel.setPassengers(ArrayList())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupHeader()

        // The stored argument wins over the field; with null arguments the field value is kept.
        segmentIndex = arguments?.getInt(ARG_SEGMENT_INDEX, segmentIndex) ?: segmentIndex
        passengerViewModel.setPassengerNumber(segmentIndex)

        TMAAnalytics.getInstance().logViewPageEvent(requireActivity(), AppConfig.getPageCategory(),
            PageNames.getPageName(), passengerViewModel.selectedBookingResult.value as CartRequest? ?: CartRequest(),
            AnalyticsParam("locale", AppHelpers.getLocaleCode(requireContext())),
            AnalyticsParam("language_code", AppHelpers.getLocaleCode(requireActivity())),
            AnalyticsParam("customer_type", passengerViewModel.getMmbCustomerType()),
            AnalyticsParam("document_type", passengerViewModel.cartRequest.passengerDocumentTypes()))

        val nonCheckedInPassengers = tripViewModel.getSelectablePassengers(segmentIndex, false)
        // The select-all bar is shown only for two or more passengers; it is never hidden here.
        if (nonCheckedInPassengers.size > 1) {
            binding!!.buttonBar.visibility = View.VISIBLE
        }


        // The first callback stores the ticked numbers and refreshes Next. The second clears the
        // select-all box with its listener detached, so unchecking does not fire the listener and
        // wipe the stored selection, then re-attaches the listener.
        adapter = PassengerAdapter(this.context, passengerViewModel, tripViewModel.getSelectablePassengers(segmentIndex, false),  false, { checkedPassengers ->
            passengerViewModel.setPassengers(checkedPassengers)
            updateNextButton()
        }) {
            binding!!.agreeCheckBox.setOnCheckedChangeListener(null)
            binding!!.agreeCheckBox.isChecked = false
            setupSelectAll(nonCheckedInPassengers)
        }

        binding!!.secondaryList.adapter = adapter

        setupSelectAll(nonCheckedInPassengers)

        // Title, list and a second adapter appear only when this list is non-empty.
        val checkedInPassengers = tripViewModel.getSelectablePassengers(segmentIndex, true)
        if (checkedInPassengers.size > 0) {
            binding!!.titleText.visibility = View.VISIBLE
            binding!!.primaryList.visibility = View.VISIBLE
            binding!!.primaryList.adapter = PassengerAdapter(this.context, passengerViewModel, checkedInPassengers, true, null, null)
        }

        ViewUtils.setOnTapListener(binding!!.selectPaxNext) {
            this.tripViewModel.startCheckIn(
                this.passengerViewModel.bookingReference,
                this.passengerViewModel.bookingLastName)

            // The overlay is hidden again in onDismiss.
            setLoadingVisible(true)
        }

        // The banner needs passport or visa scanning, a cross-border journey and the revamped scan
        // flag together; otherwise it is gone.
        binding!!.footerBar.root.visibility = if ((this.passengerViewModel.isPassportScanningEnabled() || this.passengerViewModel.isVisaScanningEnabled()) &&
            this.passengerViewModel.isCrossBorderJourney() && this.passengerViewModel.isRevampedScanEnabled()) View.VISIBLE else View.GONE
        binding!!.footerBar.root.setBackgroundResource(R.drawable.info_banner_background)
        binding!!.footerBar.endIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_info, null))
        binding!!.footerBar.infoTv.setHtmlText(getString(R.string.document_scan_info))
        binding!!.footerBar.icNext.visibility = View.GONE
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Must run before binding is set to null, because setLoadingVisible dereferences it.
        setLoadingVisible(false)
        super.onDismiss(dialog)
        binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment returns the root and it is attached
        // elsewhere.
        binding = FlightDetailBinding.inflate(inflater, container, false)
        return binding!!.root
    }

}
