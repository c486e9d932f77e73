/*
 * Shows a full-screen dialog for a list of promotions, with an image pager above a WebView that
 * renders the selected promotion's html field. build() must supply the list and the click listener
 * before the dialog is shown, because onViewCreated reads mPromo straight away. currentPosition is
 * the shared state: it starts at 0 and picks the first content shown, the pager's page-selected
 * callback updates it, and the bottom button reads it to report that promotion to the listener
 * before dismissing. The header's left control closes the dialog, and the right control shares a
 * screenshot of the main layout.
 */
package com.welrarex.android.ui.more

import android.graphics.Color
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
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt
import com.pritarel.tma.base.models.content.ContentFirestoreBase
import com.ralrimex.android.analytics.TMAAnalyticsPage
import com.misavex.android.viewpager.IndicatedPager
import com.welrarex.android.R
import com.welrarex.android.model.ContentType
import com.welrarex.android.ui.home.promotion.PromotionsLinkClickedListener
import com.welrarex.android.ui.main.MainViewModel
import com.welrarex.android.utils.shareScreenshot

class PromotionsFragmentDialog : BaseDialogFragmentHilt() {

    /**
     * Set only by build(). onViewCreated indexes it at currentPosition, so the list must hold at
     * least one entry before the view is created.
     */
    lateinit var mPromo: List<ContentFirestoreBase>
    var imagePagerAdapter: ImagesPagerAdapter? = null
    lateinit var mainViewModel: MainViewModel
    var listener: PromotionsLinkClickedListener? = null

    /**
     * Index into mPromo of the promotion now shown. It is read again at click time, so it must
     * track the pager's selected page.
     */
    var currentPosition = 0

    companion object {
        /**
         * Assigns the fields directly instead of through an arguments Bundle.
         * setRetainInstance(true) keeps this same instance across configuration changes, so the
         * fields stay set.
         */
        fun build(promo: List<ContentFirestoreBase>, listener: PromotionsLinkClickedListener?): PromotionsFragmentDialog {
            val promotionsFragmentDialog = PromotionsFragmentDialog().apply {
                setRetainInstance(true)
            }

            promotionsFragmentDialog.mPromo = promo
            promotionsFragmentDialog.listener = listener
            return promotionsFragmentDialog
        }

        const val tag = "PromotionsFragmentDialog"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_promotions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dialogBtnRight = view.findViewById<ImageView>(R.id.dialog_imgbtn_right).apply {
            setImageResource(R.drawable.ic_share)
            setColorFilter(ResourcesCompat.getColor(resources, R.color.transparent, null))
        }
        val dialogBtnLeft = view.findViewById<ImageView>(R.id.dialog_imgbtn_left).apply {
            setImageResource(R.drawable.ic_arrow_back)
            setColorFilter(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
        }
        requireView().findViewById<TextView>(R.id.dialog_title).text = getString(R.string.promotions)

        requireView().findViewById<RelativeLayout>(R.id.dialog_left_control).visibility = View.VISIBLE

        // Tapping the left control closes the dialog without calling the listener.
        requireView().findViewById<RelativeLayout>(R.id.dialog_left_control).setOnClickListener {
            dismiss()
        }


        requireView().findViewById<AppCompatImageView>(R.id.dialog_imgbtn_right).setOnClickListener {
            // Captures the view with id main_layout and shares it as "promotion.png", with the
            // share_promotion string resource as its text.
            val view = requireView().findViewById<View>(R.id.main_layout)
            view.shareScreenshot(context, "promotion.png", R.string.share_promotion)
        }

        // Chooses one of three branches by comparing the type as a string: "webview", the FAQ
        // content type's value, or anything else.
        val promotionType= mPromo[currentPosition].type

        if (promotionType == "webview") {

            // In this branch html holds a URL. All settings and clients are applied before
            // loadUrl, so they take effect for that page.
            requireView().findViewById<WebView>(R.id.webContent).settings.javaScriptEnabled = true
            requireView().findViewById<WebView>(R.id.webContent).settings.javaScriptCanOpenWindowsAutomatically = true
            requireView().findViewById<WebView>(R.id.webContent).settings.domStorageEnabled = true
            requireView().findViewById<WebView>(R.id.webContent).settings.databaseEnabled = true
            requireView().findViewById<WebView>(R.id.webContent).settings.useWideViewPort = true
            requireView().findViewById<WebView>(R.id.webContent).settings.loadsImagesAutomatically = true
            requireView().findViewById<WebView>(R.id.webContent).settings.loadWithOverviewMode = true
            requireView().findViewById<WebView>(R.id.webContent).settings.builtInZoomControls = true
            requireView().findViewById<WebView>(R.id.webContent).settings.loadWithOverviewMode = true
            requireView().findViewById<WebView>(R.id.webContent).settings.allowFileAccess = true
            requireView().findViewById<WebView>(R.id.webContent).settings.allowContentAccess = true
            requireView().findViewById<WebView>(R.id.webContent).settings.useWideViewPort = true
            requireView().findViewById<WebView>(R.id.webContent).settings.allowFileAccessFromFileURLs = true
            requireView().findViewById<WebView>(R.id.webContent).webChromeClient = WebChromeClient()
            requireView().findViewById<WebView>(R.id.webContent).setBackgroundColor(Color.TRANSPARENT)
            // Logs each load error and then falls back to the default WebViewClient handling.
            requireView().findViewById<WebView>(R.id.webContent).webViewClient = object : WebViewClient() {
                override fun onReceivedError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        error: WebResourceError?
                ) {
                    Log.e("Error", "ONRECEIVED ERROR:" + error)
                    super.onReceivedError(view, request, error)
                }
            }

            requireView().findViewById<WebView>(R.id.webContent).loadUrl(mPromo[currentPosition].html)

        }else if(promotionType == ContentType.FAQ.value) {

            // FAQ entries are shown as inline HTML with a null base URL. The right control, bottom
            // button and image pager are hidden, and the title becomes FAQs.
            requireView().findViewById<WebView>(R.id.webContent).setBackgroundColor(Color.TRANSPARENT)
            requireView().findViewById<WebView>(R.id.webContent).settings.javaScriptEnabled = true
            requireView().findViewById<WebView>(R.id.webContent).loadDataWithBaseURL(null, mPromo[currentPosition].html, "text/html","utf-8", null)

            // INVISIBLE rather than GONE keeps the control's space, so the header layout does not
            // shift.
            requireView().findViewById<ConstraintLayout>(R.id.dialog_right_control).visibility =View.INVISIBLE
            requireView().findViewById<TextView>(R.id.dialog_title).text = getString(R.string.faqs)
            requireView().findViewById<AppCompatTextView>(R.id.bottom_button).visibility = View.GONE
            requireView().findViewById<IndicatedPager>(R.id.pgImage).visibility = View.GONE



        }else {

            // Any other type is also inline HTML, but the header controls, bottom button and pager
            // stay visible.
            requireView().findViewById<WebView>(R.id.webContent).setBackgroundColor(Color.TRANSPARENT)
            requireView().findViewById<WebView>(R.id.webContent).settings.javaScriptEnabled = true
            requireView().findViewById<WebView>(R.id.webContent).loadDataWithBaseURL(null, mPromo[currentPosition].html, "text/html","utf-8", null)
        }


        // Runs after every branch, so the label and click handler are also set on a button that
        // the FAQ branch has hidden.
        requireView().findViewById<AppCompatTextView>(R.id.bottom_button).text = getString(R.string.book_flight)
        requireView().findViewById<AppCompatTextView>(R.id.bottom_button).setOnClickListener {
            // Reports the code and promo code of the page selected at tap time, with a null
            // promoCode sent as "". If no listener was given, nothing is reported, but the dialog
            // still dismisses.
            listener?.onPromotionLinkClicked(mPromo[currentPosition].code,mPromo[currentPosition].promoCode.orEmpty())
            dismiss()
        }
        // The adapter gets a mutable copy of the whole list, and onPageSelected uses the pager
        // position directly as an index into mPromo.
        requireView().findViewById<IndicatedPager>(R.id.pgImage).setAdapter(ImagesPagerAdapter(childFragmentManager, mPromo.toMutableList()))

        // Only onPageSelected does any work; the scroll callbacks are left empty.
        requireView().findViewById<IndicatedPager>(R.id.pgImage).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Shows the content of the newly selected promotion
            override fun onPageSelected(position: Int) {
                // A "webview" entry is loaded by URL, the others as inline HTML; the FAQ and
                // webview-specific setup is not reapplied.
                currentPosition = position
                // For example, in a two-item list, swiping to page 1 sets currentPosition to 1, so
                // the next bottom-button tap reports mPromo[1].
                if (mPromo[currentPosition].type == "webview")
                    requireView().findViewById<WebView>(R.id.webContent).loadUrl(mPromo[currentPosition].html)
                else
                    requireView().findViewById<WebView>(R.id.webContent).loadDataWithBaseURL(null, mPromo[currentPosition].html, "text/html","utf-8", null)
            }
        })
    }

    /**
     * Asks the base dialog class for its FULL size.
     */
    override fun size() = DIALOG_SIZE.FULL

    /**
     * Names this screen for analytics as the promotions view.
     */
    override fun analyticsViewName() = TMAAnalyticsPage.TMA_VIEW_PROMOTIONS

}
