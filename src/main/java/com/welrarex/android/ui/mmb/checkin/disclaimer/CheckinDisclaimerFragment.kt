/*
 * Shows a prohibited-items disclaimer page in a WebView as a step of the CHECKIN flow at the
 * CONFIRM_PAYMENT state. onViewCreated configures the WebView and chooses between two URLs from
 * the stations of mmbViewModel's selected journey. Links tapped inside the page go to goToBrowser
 * rather than loading in place. Each finished page load posts true to
 * sharedViewModel.onNextButtonEnabled, which lets the user continue.
 */
package com.welrarex.android.ui.mmb.checkin.disclaimer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.activityViewModels
import androidx.preference.PreferenceManager
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.welrarex.android.R
import com.welrarex.android.ui.booking.BaseFlowFragment
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.ui.mmb.MMBViewModel
import com.welrarex.android.utils.goToBrowser

class CheckinDisclaimerFragment : BaseFlowFragment() {

    /**
     * Both view models come from activityViewModels, so they are the same instances the host
     * activity and its other fragments use. That is how the posted button state reaches them.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()
    private val mmbViewModel: MMBViewModel by activityViewModels()

    override fun flow(): TMAFlowType {
        return TMAFlowType.CHECKIN
    }

    companion object {
        fun newInstance() = CheckinDisclaimerFragment()
    }

    override fun bookingState(): BookingState {
        return BookingState.CONFIRM_PAYMENT
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.booking_fragment_checkin_disclaimer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PreferenceManager.getDefaultSharedPreferences(requireContext())
        view.findViewById<WebView>(R.id.webContent).settings.javaScriptEnabled = true
        view.findViewById<WebView>(R.id.webContent).webChromeClient = WebChromeClient()
        view.findViewById<WebView>(R.id.webContent).webViewClient = object : WebViewClient() {
            // Returning true keeps the WebView from loading the tapped URL itself, so every link
            // navigation leaves the page.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                goToBrowser(url, null, requireActivity())
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                // postValue delivers the value asynchronously on the main thread, and it repeats
                // for every page that finishes loading.
                sharedViewModel.onNextButtonEnabled.postValue(true)
            }
        }

        val selectedJourney = mmbViewModel.selectedJourney

        // The US URL is used only when the origin country is not "US" and the destination country
        // is "US". For example, GB→US gets it, while US→US, US→GB or no selected journey get the
        // general URL.
        if (selectedJourney != null
            && sharedViewModel.getStation(selectedJourney.origin).country != "US"
            && sharedViewModel.getStation(selectedJourney.destination).country == "US") {
            view.findViewById<WebView>(R.id.webContent).loadUrl(getString(R.string.prohibited_items_us_url))
        } else {
            view.findViewById<WebView>(R.id.webContent).loadUrl(getString(R.string.prohibited_items_url))
        }
    }

    fun scrollWebview(highlightText: Boolean) {

    }
}
