/*
 * Shows a web page inside a full-size dialog whose header shows a title and has a left button that
 * closes it. Callers create it with build or newInstance, which set title and url on the instance
 * before it is shown. onViewCreated then fills the header, starts the loading animation and calls
 * initWebView with the url. The WebViewClient shows and hides the progress bar as pages load, and
 * sends PDF links and downloads to goToBrowser. The title also chooses the analytics view name.
 */
package com.welrarex.android.ui.more

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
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
import androidx.annotation.RequiresApi
import androidx.fragment.app.viewModels
import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt
import com.ralrimex.android.analytics.TMAAnalyticsPage
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.welrarex.android.R
import com.welrarex.android.databinding.WebviewFragmentDialogBinding
import com.welrarex.android.di.GlideApp
import com.welrarex.android.ui.main.MainViewModel
import com.welrarex.android.utils.getLanguageCode
import com.welrarex.android.utils.goToBrowser

class WebviewFragmentDialog: BaseDialogFragmentHilt() {

    /**
     * Set in onCreateView; every use goes through safe calls, so nothing happens while it is null.
     */
    private var binding: WebviewFragmentDialogBinding? = null
    /**
     * Plain fields rather than fragment arguments: build sets them, and onViewCreated reads them.
     */
    var title: String = ""
    var url: String = ""

    /**
     * Used only to read the customer type for analytics.
     */
    private val mainViewModel: MainViewModel by viewModels()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = WebviewFragmentDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.include?.dialogImgbtnLeft?.setOnClickListener { dismiss() }
        // INVISIBLE hides the right control but keeps its space in the header layout.
        binding?.include?.dialogRightControl?.visibility = View.INVISIBLE
        binding?.let {
            // with(this) ties the GIF request to this fragment's lifecycle.
            GlideApp.with(this)
                .load(R.drawable.welrarex_loading)
                .into(it.progressGif)
        }
        binding?.include?.dialogTitle?.text = title
        initWebView(url)
    }

    fun initWebView(url: String) {
        // Shown before the first load starts; onPageFinished hides it again.
        binding?.progressBar?.visibility = View.VISIBLE
        // JavaScript and DOM storage are on for the loaded site, while file URLs get no file
        // access.
        binding?.webviewContent?.settings?.javaScriptEnabled = true
        binding?.webviewContent?.settings?.javaScriptCanOpenWindowsAutomatically = true;
        binding?.webviewContent?.settings?.domStorageEnabled = true
        binding?.webviewContent?.settings?.databaseEnabled = true
        binding?.webviewContent?.settings?.useWideViewPort = true
        binding?.webviewContent?.settings?.loadsImagesAutomatically = true
        binding?.webviewContent?.settings?.loadWithOverviewMode = true
        binding?.webviewContent?.settings?.builtInZoomControls = true
        binding?.webviewContent?.settings?.loadWithOverviewMode = true
        binding?.webviewContent?.settings?.allowFileAccess = false
        binding?.webviewContent?.settings?.allowContentAccess = true
        binding?.webviewContent?.settings?.useWideViewPort = true
        binding?.webviewContent?.settings?.allowFileAccessFromFileURLs = false
        binding?.webviewContent?.settings?.allowUniversalAccessFromFileURLs = false
        binding?.webviewContent?.webChromeClient = WebChromeClient()
        binding?.webviewContent?.webViewClient = object : WebViewClient() {
            @RequiresApi(Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // On API 23 and higher the WebView calls this overload, so the failure is logged
                // and then left to the default handling.
                Log.e("Error", "ONRECEIVED ERROR:" + error)
                super.onReceivedError(view, request, error)
            }

            @RequiresApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // PDF links are handed to the external browser
                val isPDF = request?.url?.path?.endsWith("pdf") ?: false
                // A path such as "/docs/guide.pdf" matches, but the query string is not part of
                // the path, so "/get?type=pdf" does not. A null request gives false.
                return if (isPDF) {
                    goToBrowser(request?.url?.toString() ?: "", null, requireActivity())
                    // Returning true stops the WebView from loading the link itself after it is
                    // handed to goToBrowser.
                    true
                } else {
                    // The default returns false, so the WebView loads the URL in place.
                    super.shouldOverrideUrlLoading(view, request)
                }
            }

            @SuppressLint("NewApi")
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Runs for every page start, including links followed inside the view, so the bar
                // reappears for each load.
                binding?.progressBar?.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding?.progressBar?.visibility = View.GONE
            }
        }
        binding?.webviewContent?.also {
            // Every download URL goes to goToBrowser; the user agent, disposition, MIME type and
            // length are ignored.
            it.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                url?.let {
                    goToBrowser(it, null, requireActivity())
                }
            }
        }
        binding?.webviewContent?.loadUrl(url)
    }

    override fun size(): DIALOG_SIZE {
        // Asks the base dialog to use its full size.
        return DIALOG_SIZE.FULL
    }

    companion object {
        fun build(title: String, url: String): WebviewFragmentDialog {
            val dialog = WebviewFragmentDialog()
            // A retained instance keeps title and url across configuration changes.
            dialog.retainInstance = true
            dialog.title = title
            dialog.url = url
            return dialog
        }

        const val tag = "WebviewFragmentDialog"

        // tripdet: build() with an action run when the dialog is dismissed
        fun newInstance(title: String, url: String, onClose: () -> Unit) = build(title, url).apply {
            // The callback id 0 is ignored; every dismissal runs onClose.
            setOnDialogFragmentDismissListener(object : OnDialogFragmentDismissListener {
                override fun onDialogFragmentDismiss(callbackId: Int) = onClose()
            }, 0)
        }
    }

    /**
     * The title is compared with strings resolved in the current locale, so it only matches if the
     * caller passed the same localized text. Any other title gives an empty view name.
     */
    override fun analyticsViewName(): String = when (title) {
        getString(R.string.book_flight_hotel) -> "book_flight_view"
        getString(R.string.group_service) -> "group_service_view"
        getString(R.string.privacy_notice) -> "privacy_policy_view"
        getString(R.string.terms_and_conditions) -> TMAAnalyticsPage.TMA_VIEW_TERMS_AND_CONDITIONS
        else -> ""
    }

    /**
     * A new list is built on each call, with the customer type and the current language code.
     */
    override fun extraKeyValuePairs(): MutableList<KeyValuePair> =
        arrayListOf(
            KeyValuePair(key = "customer_type", value = mainViewModel.analyticsCustomerType()),
            KeyValuePair(key = "language_code", value = getLanguageCode(requireContext()))
        )
}
