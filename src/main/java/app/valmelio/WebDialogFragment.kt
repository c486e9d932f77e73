/*
 * Shows a web page inside a full-size dialog with a title bar and a loading indicator that stays
 * up while a page loads. The create factory stores the title, URL and dismiss callback on the
 * instance before it is shown. onViewCreated then fills in the title and calls loadUrl, which sets
 * up the WebView and starts loading. Requests whose path contains "pdf", and any downloads, go to
 * goToBrowser instead of the view. onDismiss runs the callback and clears the binding, which is
 * why the WebView callbacks check _binding first.
 */
package app.valmelio

import app.analytics.Analytics
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import analytics.PageNames
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import app.booking.BookingViewModel
import com.bumptech.glide.Glide as ImageLoader
import app.hilt.BaseDialogFragment.DialogSizeMode
import app.hilt.BaseDialogFragment
import com.welrarex.android.R
import com.welrarex.android.databinding.WebviewFragmentDialogBinding as WebPaymentBinding
import com.pritarel.tma.base.utils.LocaleHelper
import com.welrarex.android.utils.goToBrowser

class WebDialogFragment : BaseDialogFragment() {

    private var _binding: WebPaymentBinding? = null
    /**
     * Throws if read before onCreateView or after onDismiss sets _binding to null, so callbacks
     * that can arrive late must test _binding instead.
     */
    private val binding get() = _binding!!
    private var dismissListener: (() -> Unit)? = null
    private val viewModel: BookingViewModel by viewModels()
    /**
     * Both start empty and are read in onViewCreated, so the setters must run before the view is
     * created.
     */
    private var title = ""
    private var url = ""

    fun setTitle(title: String) {
        this.title = title
    }

    fun setUrl(url: String) {
        this.url = url
    }

    fun setDismissListener(dismissListener: (() -> Unit)?) {
        this.dismissListener = dismissListener
    }

    /**
     * Must run after onCreateView because it reads binding. It shows the progress bar, enables
     * JavaScript and DOM storage, turns file access off, attaches the clients, then loads the
     * page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun loadUrl(url: String) {
        binding.progressBar.visibility = View.VISIBLE
        binding.webviewContent.apply {
            settings.apply {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                domStorageEnabled = true
                databaseEnabled = true
                useWideViewPort = true
                loadsImagesAutomatically = true
                loadWithOverviewMode = true
                builtInZoomControls = true
                loadWithOverviewMode = true
                allowFileAccess = false
                allowContentAccess = true
                useWideViewPort = true
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
            }
            webChromeClient = WebChromeClient()
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // The view may already be gone once the dialog is dismissed
                    if (_binding != null) {
                        binding.progressBar.visibility = View.GONE
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    if (_binding != null) {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                }

                override fun onReceivedError(
                    view: WebView?, request: WebResourceRequest?, error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?, request: WebResourceRequest?
                ): Boolean {

                    // This is a substring test on the path only. For example, "/docs/ticket.pdf"
                    // and "/pdfs/list" both match, so the full URL goes to goToBrowser and
                    // returning true stops the WebView from loading it.
                    return if (request?.url?.path?.contains("pdf") == true) {
                        goToBrowser(
                            request.url.toString(), null, requireActivity()
                        )
                        true
                    } else super.shouldOverrideUrlLoading(view, request)
                }
            }

            // Page-started downloads leave the dialog as well; a null URL is ignored.
            setDownloadListener { url, _, _, _, _ ->
                if (url != null) goToBrowser(url, null, requireActivity())
            }
            // Inside apply, this resolves to WebView.loadUrl rather than this method, so it does
            // not recurse. Here url is the parameter, not the field.
            loadUrl(url)
        }
    }

    @Suppress("unused")
    companion object {
        fun create(
            title: String, url: String, dismissListener: () -> Unit = {},
        ): WebDialogFragment {
            // When no dismiss callback is passed, the default empty lambda is stored, so onDismiss
            // has nothing to run.
            val fragment = WebDialogFragment()
            fragment.setCancelable(true)
            fragment.setTitle(title)
            fragment.setUrl(url)
            fragment.setDismissListener(dismissListener)
            return fragment
        }
    }

    override fun getDialogSizeMode(): DialogSizeMode = DialogSizeMode.FULL

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = WebPaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logClassName()
        binding.include.dialogImgbtnLeft.setOnClickListener { v ->
            this.onOpenClicked(v)
        }
        // INVISIBLE keeps the control's space in the title bar while hiding it.
        binding.include.dialogRightControl.visibility = View.INVISIBLE
        // Glide ties this load to the fragment's lifecycle and puts the loader drawable into
        // progressGif.
        ImageLoader.with(this)
            .load(R.drawable.loader)
            .into(binding.progressGif)
        binding.include.dialogTitle.text = this.title
        loadUrl(url)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The callback runs before super.onDismiss and before the binding is cleared.
        this.dismissListener?.invoke()
        super.onDismiss(dialog)
        _binding = null
    }

    private fun onOpenClicked(v: View) {
        dismiss()
    }

    fun logClassName() {
        // take(255) caps the logged name length.
        Analytics.logScreen(WebDialogFragment::class.java.simpleName.take(255))
    }

    /**
     * Adds the view model's userId under "customer_type" and the current app language to the
     * analytics parameters.
     */
    override fun getExtraItems(): List<AnalyticsParam> {
        return listOf(
            AnalyticsParam("customer_type", viewModel.userId),
            AnalyticsParam("language_code", LocaleHelper.getLanguage(requireContext())),
        )
    }

    /**
     * Matches the title against localized strings resolved at call time. A title that matches none
     * of them yields an empty screen name.
     */
    override fun getScreenName(): String = when (title) {
        getString(R.string.book_flight) -> "book_flight_view"
        getString(R.string.group_service) -> "group_service_view"
        getString(R.string.privacy_policy) -> "privacy_policy_view"
        getString(R.string.extra_page_title) -> PageNames.extraPageName()
        else -> ""
    }
}
