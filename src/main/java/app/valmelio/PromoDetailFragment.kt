/*
 * A full-screen, cancelable dialog shows a list of promotional content items as an image pager
 * above a WebView that renders the selected item. The WebView either loads the item's html field
 * as a URL or renders it as inline HTML. newInstance sets the item list and the listener,
 * onCreateView inflates the binding, and onViewCreated wires the views. currentIndex follows the
 * pager and is shared by page loading and the apply button, which hands the current item's codes
 * to the listener and dismisses. Dismissal drops the binding.
 */
package app.valmelio

import analytics.PageNames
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
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import app.analytics.Analytics
import app.content.ContentType
import app.hilt.BaseDialogFragment
import app.res.ColorRes
import app.res.DrawableRes
import app.res.IntResourceIds
import app.ui.binding.PagerScreenBinding
import app.util.ViewUtils
import com.pritarel.tma.base.models.content.ContentFirestoreBase
import promo.FlightSearchListener

class PromoDetailFragment: BaseDialogFragment() {

  companion object {
    /**
     * Both values are set as plain properties, not as fragment arguments, so a fragment that the
     * system recreates has mPromo uninitialized, and onViewCreated then only sets up the header
     * icons.
     */
    fun newInstance(
      promo: List<ContentFirestoreBase>,
      listener: FlightSearchListener?
    ): PromoDetailFragment {
      return PromoDetailFragment().apply {
        isCancelable = true
        this.mPromo = promo
        this.listener = listener
      }
    }
  }

  /**
   * onApplyPromoClicked reads this without an isInitialized check; that holds because its button
   * listener is only attached inside the initialized branch of onViewCreated.
   */
  lateinit var mPromo: List<ContentFirestoreBase>

  var listener: FlightSearchListener? = null

  /**
   * Index into mPromo, updated by onPageSelected; with three items and position 2 the third item
   * is loaded and applied, and an out-of-range index makes getOrNull return null so nothing
   * happens.
   */
  var currentIndex = 0

  private var binding: PagerScreenBinding? = null

  /**
   * Throws if called before onCreateView or after onDismiss has cleared the binding.
   */
  private fun requireBinding(): PagerScreenBinding = binding!!

  override fun getDialogSizeMode(): DialogSizeMode {
    return DialogSizeMode.FULL
  }

  override fun getScreenName(): String {
    return PageNames.promoDetail
  }

  override fun onResume() {
    super.onResume()
    // Screen names are capped at 255 characters.
    Analytics.logScreen(
      screenName = PromoDetailFragment::class.java.simpleName.take(
      n = 255
    ))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireBinding().bodyInclude.titleText.text = getString(IntResourceIds.promoDetailTitle)
    requireBinding().bodyInclude.shareIcon.setImageResource(DrawableRes.ic_share)
    requireBinding().bodyInclude.shareIcon.setColorFilter(
      ResourcesCompat.getColor(
        resources,
        ColorRes.primary, null
      )
    )
    requireBinding().bodyInclude.closeButton.visibility = View.VISIBLE
    requireBinding().bodyInclude.closeIcon.setImageResource(DrawableRes.ic_close)
    requireBinding().bodyInclude.closeIcon.setColorFilter(
      ResourcesCompat.getColor(
        resources,
        ColorRes.secondary,
        null
      )
    )
    requireBinding().bodyInclude.closeButton.setOnClickListener { onCloseClicked(it) }
    requireBinding().bodyInclude.shareIcon.setOnClickListener { onShareClicked(it) }

    if (this::mPromo.isInitialized) {
      // Only the item at currentIndex picks the loading mode; later pages are loaded in
      // onPageSelected according to their own type.
      when (mPromo.getOrNull(currentIndex)?.type) {
        // Without a content type nothing is loaded.
        null -> {}

        "webview" -> {
          // Remote pages get JavaScript, popups, DOM storage and wide-viewport layout, while file
          // and content URL access stay off.
          requireBinding().webView.settings.javaScriptEnabled = true
          requireBinding().webView.settings.javaScriptCanOpenWindowsAutomatically = true
          requireBinding().webView.settings.domStorageEnabled = true
          requireBinding().webView.settings.databaseEnabled = true
          requireBinding().webView.settings.useWideViewPort = true
          requireBinding().webView.settings.loadsImagesAutomatically = true
          requireBinding().webView.settings.loadWithOverviewMode = true
          requireBinding().webView.settings.builtInZoomControls = true
          requireBinding().webView.settings.loadWithOverviewMode = true
          requireBinding().webView.settings.allowFileAccess = false
          requireBinding().webView.settings.allowContentAccess = false
          requireBinding().webView.settings.useWideViewPort = true
          requireBinding().webView.settings.allowFileAccessFromFileURLs = false
          requireBinding().webView.settings.allowUniversalAccessFromFileURLs = false
          requireBinding().webView.webChromeClient = WebChromeClient()
          requireBinding().webView.setBackgroundColor(Color.TRANSPARENT)
          // A WebViewClient without a URL override keeps link navigation inside this WebView
          // instead of handing it to another app.
          requireBinding().webView.webViewClient = PromoWebViewClient()
          // For this type the html field holds a URL rather than markup.
          mPromo.getOrNull(currentIndex)?.let { requireBinding().webView?.loadUrl(it.html) }
        }

        // FAQ content is shown alone: the help text, apply button and pager are hidden and the
        // title is replaced.
        ContentType.FAQ.value -> {
          requireBinding().webView?.setBackgroundColor(Color.TRANSPARENT)
          requireBinding().webView?.settings?.javaScriptEnabled = true
          mPromo.getOrNull(currentIndex)?.let {
            // A null base URL means relative links in the inline HTML have no page origin to
            // resolve against.
            requireBinding().webView?.loadDataWithBaseURL(
              null,
              it.html,
              "text/html",
              "utf-8",
              null
            )
          }
          requireBinding().bodyInclude.helpText.visibility = View.INVISIBLE
          requireBinding().bodyInclude.titleText.text = getString(IntResourceIds.faqTitle)
          requireBinding().headerInclude.button.visibility = View.GONE
          requireBinding().indicatedPager.visibility = View.GONE
        }

        else -> {
          requireBinding().webView?.setBackgroundColor(Color.TRANSPARENT)
          requireBinding().webView?.settings?.javaScriptEnabled = true
          mPromo.getOrNull(currentIndex)?.let {
            requireBinding().webView?.loadDataWithBaseURL(
              null,
              it.html,
              "text/html",
              "utf-8",
              null
            )
          }
        }
      }
      // Runs for every type, so the FAQ case still gets button text and a listener even though the
      // button is hidden.
      requireBinding().headerInclude.button.text = getString(IntResourceIds.applyPromo)
      requireBinding().headerInclude.button.setOnClickListener { onApplyPromoClicked(it) }
      // The adapter gets its own mutable copy of the list, so mPromo itself is never changed
      // through it.
      requireBinding().indicatedPager.let { pager ->
        pager.adapter = ImagePagerAdapter(
          childFragmentManager,
          mPromo.toMutableList()
        )
        pager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
          override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
          ) {
          }

          // ViewPager does not report the initial page here, which is why the first item is loaded
          // by the when block above; each later page picks URL or inline loading by its own type.
          override fun onPageSelected(position: Int) {
            currentIndex = position
            mPromo.getOrNull(currentIndex)?.let {
              if (it.type == "webview") {
                requireBinding().webView?.loadUrl(it.html)
              } else {
                requireBinding().webView?.loadDataWithBaseURL(null, it.html, "text/html", "utf-8", null)
              }
            }
          }

          override fun onPageScrollStateChanged(state: Int) {}
        })
      }
    }
  }

  private class PromoWebViewClient : WebViewClient() {

    override fun onReceivedError(
      view: WebView?,
      request: WebResourceRequest?,
      e: WebResourceError?
    ) {
      super.onReceivedError(view, request, e)
    }
  }

  private fun onShareClicked(view: View) {
    // The whole main layout is captured and shared as an image file named promotion.png.
    val mainLayout = requireBinding().mainLayout
    ViewUtils.shareAsImage(mainLayout, requireContext(), "promotion.png", IntResourceIds.shareTitle)
  }

  private fun onApplyPromoClicked(view: View) {
    mPromo.getOrNull(currentIndex)?.let {
      // A missing promo code is sent as an empty string, and the item's code goes out as the promo
      // id.
      listener?.onApplyPromo(promoId = it.code, promoCode = it.promoCode ?: "")
    }
    // The dialog closes even when there is no listener or no item at currentIndex.
    dismiss()
  }

  private fun onCloseClicked(view: View) {
    dismiss()
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // After this, any requireBinding call throws, so no view callback may run past dismissal.
    binding = null
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // attachToParent is false because the dialog fragment adds the returned root view itself.
    binding = PagerScreenBinding.inflate(inflater, container, false)
    return requireBinding().root
  }
}
