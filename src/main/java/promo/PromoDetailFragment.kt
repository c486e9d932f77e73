/*
 * Shows one content item as a full-screen dialog: a toolbar with a title, back and share buttons,
 * a WebView for the item's html, an action button and an image pager. The fragment must be created
 * through newInstance, because that assigns mMainViewModel and mPromo, which the view setup and
 * the analytics overrides read. onCreateView inflates the binding, onViewCreated configures the
 * views by mPromo.type, and onDismiss clears the binding. The item's type also picks the analytics
 * screen name and the extra tracking parameters.
 */
package promo

import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import analytics.PageNames
import viewmodel.MainViewModel
import app.hilt.BaseDialogFragment
import app.R
import app.ui.binding.PagerScreenBinding
import app.util.AppHelpers
import app.util.ViewUtils
import content.ContentType
import app.analytics.Analytics
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import com.pritarel.tma.base.models.content.ContentFirestoreBase

class PromoDetailFragment : BaseDialogFragment() {

    /**
     * Read only by getExtraItems and buildTrackingParams; newInstance assigns it.
     */
    lateinit var mMainViewModel: MainViewModel
    /**
     * onViewCreated and screenName check isInitialized before use, but getExtraItems and
     * buildTrackingParams read it without a check.
     */
    lateinit var mPromo: ContentFirestoreBase
    var callback: FlightSearchListener? = null

    private var _binding: PagerScreenBinding? = null
    /**
     * Valid only between onCreateView and onDismiss; reading it outside that window throws because
     * of the !! on a null backing field.
     */
    private val binding get() = _binding!!

    private fun onBackClicked(view: View) {
        dismiss()
    }

    private fun onImageClicked(view: View) {
        // Shares a picture of mainLayout named promotion.png with the share_promotion text.
        ViewUtils.shareViewAsImage(binding.mainLayout, context, "promotion.png", R.string.share_promotion)
    }

    override fun getDialogSizeMode(): DialogSizeMode {
        return DialogSizeMode.FULL
    }

    override fun onStart() {
        super.onStart()

        val className = PromoDetailFragment::class.java.simpleName
        // take keeps at most the first 255 characters of the simple class name.
        Analytics.logScreen(className.take(255))

    }

    private fun onActionClicked(view: View) {
        // A null promoCode is sent as an empty string, and the dialog closes after the callback.
        callback?.onPromoSelected(mPromo.code, mPromo.promoCode ?: "")
        dismiss()
    }

    class PromoWebViewClient : WebViewClient() {
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ) : Boolean {
            // Every link the page tries to follow opens through AppHelpers.openLink, and returning
            // true stops the WebView from loading it itself; the cast requires the WebView's
            // context to be an Activity.
            AppHelpers.openLink(
                null,
                request.url,
                view.context as Activity
            )
            return true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // PROMOTION items use the string resource and other types need a non-null title; a missing
        // promo gives an empty title until the dismiss below.
        val title =
            if (::mPromo.isInitialized) {
                if (mPromo.type == ContentType.PROMOTION.value)
                    getString(R.string.promotion_title)
                else
                    mPromo.title!!
            } else {
                ""
        }

        // Long titles need the toolbar views chained so the title can use the free space
        if (title.length > 25) {
            // The set is cloned from the toolbar, the two connects point each group at the other,
            // and applyTo writes the result back; a 26-character title takes this path, a
            // 25-character one does not.
            val mainConstraint = ConstraintSet()
            mainConstraint.clone(binding.bodyInclude.toolbarLayout)
            mainConstraint.connect(
                R.id.toolbar_start_group,
                ConstraintSet.END,
                R.id.toolbar_end_group,
                ConstraintSet.START,
                0
            )
            mainConstraint.connect(
                R.id.toolbar_end_group,
                ConstraintSet.START,
                R.id.toolbar_start_group,
                ConstraintSet.END,
                0
            )
            mainConstraint.applyTo(binding.bodyInclude.toolbarLayout)
        }

        binding.bodyInclude.titleText.text = title
        binding.bodyInclude.shareButton.setImageResource(R.drawable.ic_share)
        binding.bodyInclude.shareButton.setColorFilter(ResourcesCompat.getColor(resources, R.color.share_icon_tint, null))

        binding.bodyInclude.backButton.visibility = View.VISIBLE
        binding.bodyInclude.backIcon.setImageResource(R.drawable.ic_back)
        binding.bodyInclude.backIcon.setColorFilter(ResourcesCompat.getColor(resources, R.color.back_icon_tint, null))

        binding.bodyInclude.backButton.setOnClickListener { onBackClicked(it) }
        binding.bodyInclude.shareButton.setOnClickListener { onImageClicked(it) }

        // These settings apply to every type, before the type-specific ones below.
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        binding.webView.settings.setJavaScriptEnabled(true)
        binding.webView.settings.allowFileAccess = false
        binding.webView.settings.allowFileAccessFromFileURLs = false
        binding.webView.settings.allowUniversalAccessFromFileURLs = false

        // Returning here keeps the code below from reading an unset mPromo.
        if (::mPromo.isInitialized.not()) {
            dismiss()
            return
        }

        // "webview" items treat html as a URL to load, FAQ items load html inline and hide the
        // share, action and pager views, and any other type loads html inline.
        when (mPromo.type) {
            "webview" -> {
                binding.webView.settings.setJavaScriptCanOpenWindowsAutomatically(true)
                binding.webView.settings.domStorageEnabled = true
                binding.webView.settings.databaseEnabled = true

                binding.webView.settings.useWideViewPort = true
                binding.webView.settings.loadsImagesAutomatically = true
                binding.webView.settings.loadWithOverviewMode = true
                binding.webView.settings.builtInZoomControls = true
                binding.webView.settings.loadWithOverviewMode = true
                binding.webView.settings.allowContentAccess = true
                binding.webView.settings.useWideViewPort = true

                binding.webView.webChromeClient = WebChromeClient()
                binding.webView.webViewClient = PromoWebViewClient()
                binding.webView.loadUrl(mPromo.html)
            }
            ContentType.FAQ.value -> {
                binding.webView.settings.allowContentAccess = true
                binding.webView.loadDataWithBaseURL(null, mPromo.html , "text/html", "utf-8", null)

                binding.bodyInclude.shareContainer.visibility = View.INVISIBLE
                // Replaces the title set above, so the long-title check was based on the earlier
                // text.
                binding.bodyInclude.titleText.text = getString(R.string.faq_title)

                binding.headerInclude.actionButton.visibility = View.GONE
                binding.indicatedPager.visibility = View.GONE
            }
            else -> binding.webView.loadDataWithBaseURL(null, mPromo.html, "text/html", "utf-8", null)
        }

        // Set for every type, including FAQ, where the button is already hidden.
        binding.headerInclude.actionButton.text = getString(R.string.promo_action)
        binding.headerInclude.actionButton.setOnClickListener { onActionClicked(it) }

        // The pager gets mPromo.images for every type, even when FAQ has hidden it.
        binding.indicatedPager.setAdapter(
            ImagePagerAdapter(childFragmentManager, mPromo.images)
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Once the binding is dropped here, binding must not be read after dismissal.
        _binding = null
    }

    /**
     * DESTINATION, FAQ and PROMOTION map to page names; any other type, or no promo, gives null.
     */
    override val screenName: String?
        get() {
            if (::mPromo.isInitialized) {
                return when (mPromo.type) {
                    ContentType.DESTINATION.value -> PageNames.destinationPage()
                    ContentType.FAQ.value -> PageNames.faqPage()
                    ContentType.PROMOTION.value -> PageNames.promotionPage()
                    else -> null
                }
            }

            return null
        }

    override fun getExtraItems(): List<AnalyticsParam> {
        return when (mPromo.type) {
            // Only DESTINATION adds customer_type, filled from getUserId, and language_code; other
            // types keep the base list.
            ContentType.DESTINATION.value -> listOf(
                AnalyticsParam("customer_type",
                mMainViewModel.getUserId()
            ),
                AnalyticsParam(
                    "language_code",
                    AppHelpers.getLocaleCode(requireContext())
                ))
            else -> super.getExtraItems()
        }
    }

    override fun buildTrackingParams(vararg extras: AnalyticsParam): Array<AnalyticsParam> {
        return when (mPromo.type) {
            // FAQ returns these four params and drops the passed extras; language_code and locale
            // both come from getLocaleCode.
            ContentType.FAQ.value -> arrayOf(
                AnalyticsParam("customer_type",mMainViewModel.getUserId()),
                AnalyticsParam("language_code",AppHelpers.getLocaleCode(requireContext())),
                AnalyticsParam("currency_code",mMainViewModel.getCurrency3()),
                AnalyticsParam("locale",AppHelpers.getLocaleCode(requireContext()))
            )
            else -> super.buildTrackingParams(*extras)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false so the fragment framework adds the root itself.
        _binding = PagerScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {
        fun newInstance(
            mainViewModel: MainViewModel,
            promo: ContentFirestoreBase,
            callback: FlightSearchListener?
        ): PromoDetailFragment {
            // Assigns the lateinit fields before the fragment is shown and turns on the
            // full-screen dialog style.
            return PromoDetailFragment().apply {
                this.mMainViewModel = mainViewModel
                applyFullScreenDialogStyle = true
                this.mPromo = promo
                this.callback = callback
            }
        }
    }
}
