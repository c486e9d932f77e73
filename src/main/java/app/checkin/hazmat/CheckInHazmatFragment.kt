/*
 * Shows a hazardous-materials notice in a WebView during check-in. Before the page loads, it logs
 * one page-view event to the app's own analytics and another to Firebase. The URL it loads depends
 * on the countries of the selected journey's origin and destination stations. When a page finishes
 * loading, the shared next-button flag is set to true. Links tapped inside the page open through
 * the external-browser helper, so the WebView itself never navigates. The binding exists only
 * between onCreateView and onDestroyView.
 */
package app.checkin.hazmat

import com.ralrimex.android.analytics.TMAAnalytics
import analytics.AppConfig
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import com.welrarex.android.ui.main.SharedViewModel as FlightSearchViewModel
import com.welrarex.android.ui.mmb.MMBViewModel as BookingViewModel
import com.welrarex.android.R
import app.ui.binding.WebViewBinding3
import com.welrarex.android.utils.getLanguageCode
import com.welrarex.android.utils.goToBrowser as openLink
import common.documentTypes
import com.google.firebase.analytics.FirebaseAnalytics
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.cart.CartRequest
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import com.welrarex.android.ui.booking.BaseFlowFragment as BaseConfirmationFragment

class CheckInHazmatFragment : BaseConfirmationFragment() {

    companion object {
        fun create(): CheckInHazmatFragment {
            return CheckInHazmatFragment()
        }
    }

    /**
     * Both view models are scoped to the activity, so their state is shared with the other
     * fragments hosted by the same activity.
     */
    private val checkInViewModel: FlightSearchViewModel by activityViewModels()
    private val hazmatViewModel: BookingViewModel by activityViewModels()
    private var _binding: app.ui.binding.WebViewBinding3? = null

    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView, because
     * the backing field is null outside that window.
     */
    private val binding: app.ui.binding.WebViewBinding3 get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = app.ui.binding.WebViewBinding3.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Computed once and reused by both analytics calls, so the two events report the same
        // document types.
        val documentTypes = hazmatViewModel.booking.documentTypes()

        TMAAnalytics.getInstance().logViewPageEvent(
            requireActivity(), AppConfig.currentScreenName,
            "View Check In Hazardous Materials",
            hazmatViewModel.observableCart.value ?: CartRequest(),
            com.ralrimex.android.analytics.utils.KeyValuePair("language_code", getLanguageCode(requireActivity())),
            com.ralrimex.android.analytics.utils.KeyValuePair("document_type", documentTypes),
            com.ralrimex.android.analytics.utils.KeyValuePair("customer_type", hazmatViewModel.analyticsCustomerType())
        )

        val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
        val mBundle = Bundle();
        mBundle.putString("language_code", getLanguageCode(requireActivity()));
        // Firebase takes a single string here, so the list is flattened; for example, types A and
        // B become "[A, B]".
        mBundle.putString("document_type", documentTypes.joinToString(", ", "[", "]"))
        mBundle.putString("customer_type", hazmatViewModel.analyticsCustomerType());
        firebaseAnalytics.logEvent("view_check_in_hazardous_materials", mBundle);



        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webChromeClient = WebChromeClient()
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(
                view: WebView?,
                url: String?
            ) {
                super.onPageFinished(view, url)
                // Runs after every finished page load, including redirects, and sets the shared
                // next-button flag to true each time.
                checkInViewModel.onNextButtonEnabled.value = true
            }


            // Handles API 24 and later; returning true stops the WebView from loading the link
            // itself after it has been passed to the browser helper.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                openLink(url, null, requireActivity())
                return true
            }

            // The string-based overload covers older platform versions and follows the same
            // hand-off as the request-based one.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                openLink(url, null, requireActivity())
                return true
            }
        }
        // A null journey skips the country check and falls through to the general prohibited-items
        // page.
        val event = hazmatViewModel.selectedJourney
        // Flights from outside the US into the US get their own hazardous materials page
        if (event != null && checkInViewModel.getStation(event.origin).country != "US" &&
            checkInViewModel.getStation(event.destination).country == "US"
        ) {
            // For example, a journey whose origin station is in GB and whose destination is in US
            // loads this page; a US-to-US journey loads the general one.
            binding.webView.loadUrl(getString(R.string.prohibited_items_us_url))
        } else {
            binding.webView.loadUrl(getString(R.string.prohibited_items_url))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field drops the fragment's references to the destroyed view hierarchy.
        _binding = null
    }

    override fun bookingState(): BookingState {
        return BookingState.CONFIRM_PAYMENT
    }

    override fun flow(): TMAFlowType {
        return TMAFlowType.CHECKIN
    }

    /**
     * Valid only while the view exists, because it goes through the non-null binding getter.
     */
    fun getFlowBarContainer(): LinearLayout = binding.contentLayout

    fun setAccepted(value: Boolean){

    }
}
