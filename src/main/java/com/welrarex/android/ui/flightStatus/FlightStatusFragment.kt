/*
 * Shows a flight-status web page in a WebView, taking its address from the activity-scoped
 * MainViewModel as the localized string for the key "flight_status". The address is first loaded
 * in onViewCreated and loaded again each time the framework asks for the enter transition, which
 * goes through reloadWebView. Every load goes through initWebView, which applies the WebView
 * settings and clients again before calling loadUrl. While a page loads, the host MainActivity's
 * loading state is turned on at page start and off at page finish.
 */
package com.welrarex.android.ui.flightStatus

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.activityViewModels
import com.pritarel.tma.base.fragments.BaseFragmentHilt
import com.ralrimex.android.analytics.TMAAnalyticsPage
import com.welrarex.android.R
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.main.MainViewModel

class FlightStatusFragment : BaseFragmentHilt() {

    companion object {
        const val tag = "FlightStatusFragment"

        fun newInstance(): FlightStatusFragment {
            return FlightStatusFragment()
        }
    }

    /**
     * Cached page address; it stays null until first read, and a null or empty value makes
     * reloadWebView ask the view model again.
     */
    private var currentUrl: String? = null
    /**
     * activityViewModels scopes this MainViewModel to the host activity, so it is the same
     * instance the activity and its other fragments use.
     */
    private val mainViewModel by activityViewModels<MainViewModel>()

    /**
     * Calling reloadWebView here reaches requireContext and, for a non-empty URL, requireView, so
     * this must only run after the view exists or those calls throw IllegalStateException.
     */
    override fun getEnterTransition(): Any? {
        reloadWebView()
        return super.getEnterTransition()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_webview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        currentUrl = mainViewModel.getLocalizedString("flight_status", requireContext())

        initWebView(currentUrl)
    }

    /**
     * A null or empty url returns before the WebView is touched, so nothing loads and the loading
     * state never changes.
     */
    fun initWebView(url: String?) {

        if (url.isNullOrEmpty()) {
            return
        }

        requireView().findViewById<WebView>(R.id.webviewContent).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webviewContent).settings.javaScriptCanOpenWindowsAutomatically =
            true
        requireView().findViewById<WebView>(R.id.webviewContent).settings.domStorageEnabled = true
        requireView().findViewById<WebView>(R.id.webviewContent).settings.databaseEnabled = true

        requireView().findViewById<WebView>(R.id.webviewContent).settings.useWideViewPort = true
        requireView().findViewById<WebView>(R.id.webviewContent).settings.loadsImagesAutomatically =
            true
        requireView().findViewById<WebView>(R.id.webviewContent).settings.loadWithOverviewMode =
            true
        requireView().findViewById<WebView>(R.id.webviewContent).settings.builtInZoomControls = true
        requireView().findViewById<WebView>(R.id.webviewContent).settings.loadWithOverviewMode =
            true
        requireView().findViewById<WebView>(R.id.webviewContent).settings.allowFileAccess = true
        requireView().findViewById<WebView>(R.id.webviewContent).settings.allowContentAccess = true
        requireView().findViewById<WebView>(R.id.webviewContent).settings.useWideViewPort = true
        requireView().findViewById<WebView>(R.id.webviewContent).settings.allowFileAccessFromFileURLs =
            true

        requireView().findViewById<WebView>(R.id.webviewContent).webChromeClient = WebChromeClient()
        requireView().findViewById<WebView>(R.id.webviewContent).webViewClient =
            object : WebViewClient() {
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?,
                ) {
                    Log.e("Error", "ONRECEIVED ERROR:" + error)
                    super.onReceivedError(view, request, error)
                }

                // The loading state changes only when the host is a MainActivity; under any other
                // host these callbacks just call super.
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    if (activity is MainActivity) {
                        (activity as? MainActivity)?.setLoading(true)
                    }
                }

                // Turns off the loading state that onPageStarted turned on, once per finished
                // page.
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    if (activity is MainActivity) {
                        (activity as? MainActivity)?.setLoading(false)
                    }
                }
            }

        requireView().findViewById<WebView>(R.id.webviewContent).loadUrl(url)
    }

    /**
     * Reuses the cached address when it is non-empty. Otherwise it fetches and stores the address
     * first, so an empty string from an earlier lookup triggers a fresh lookup on the next call.
     */
    fun reloadWebView() {
        Log.d("BOTTOM_NAV", "reload webview")
        if (!currentUrl.isNullOrEmpty()) {
            initWebView(currentUrl)
            return
        }

        currentUrl = mainViewModel.getLocalizedString("flight_status", requireContext())
        initWebView(currentUrl)
    }

    /**
     * This only calls super; reloading happens through getEnterTransition, not here.
     */
    override fun onResume() {
        super.onResume()
    }

    override fun analyticsViewName(): String {
        return TMAAnalyticsPage.TMA_VIEW_FLIGHT_STATUS
    }

    override fun shouldLogPage(): Boolean {
        return false
    }
}
