/*
 * Shows a WebView in a full-size bottom sheet that posts the PaReq and MD of a TDSRequest to its
 * acsUrl, then waits for navigation to reach a URL containing successUrl. Control starts in
 * onViewCreated, which configures the WebView and loads the self-submitting form built by
 * getTempForm. When a request or page start matches successUrl, the client injects script that
 * hands the page HTML to TDSJavaScript, whose regular expressions pull out the PaRes and MD input
 * values. Those values are posted to the main thread and passed to the callback given to
 * newInstance, and then the sheet is dismissed.
 */
package com.welrarex.android.ui.booking.payment

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.pritarel.tma.base.models.payment.TDSRequest
import com.welrarex.android.BuildConfig
import com.welrarex.android.R
import com.welrarex.android.tmaclient.base.dialog.BaseBottomSheet
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Bottom sheet holding the WebView; newInstance sets tds and callback before the sheet is shown,
 * and onViewCreated reads tds.
 */
class TDSWebDialog : BaseBottomSheet() {

    companion object {
        /**
         * Sets the fields directly on the new instance; a null callback leaves the field null, so
         * handlePaRes then only dismisses.
         */
        fun newInstance (tds: TDSRequest?, title: String, callback: ((String?, String?) -> Unit)?) : TDSWebDialog  {
            val tdsFragment = TDSWebDialog()
            tdsFragment.tds = tds
            tdsFragment.title = title
            if (callback != null) {
                tdsFragment.callback = callback
            }
            return tdsFragment
        }
    }

    private var tds : TDSRequest? = null
    private var title : String = ""

    private var callback: ((paRes: String?, md: String?) -> Unit)? = null

    /**
     * Name under which TDSJavaScript is exposed to pages; the script built in
     * handleSuccessOrCancel calls window.<JS_NS>.processHTML, so the two must agree.
     */
    val JS_NS = "TDSJS"

    /**
     * Matched as a substring of every intercepted or started URL, and also sent as the TermUrl
     * form value, so a redirect back to it marks the end of the flow.
     */
    var successUrl = "tdsSuccess"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.tds_webview_layout, container, false)

        // The left title-bar button is shown, and the right one is hidden with INVISIBLE, which
        // keeps its layout space.
        view.findViewById<ImageView>(R.id.titlebar_bs_btn_left).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.titlebar_bs_btn_right).visibility = View.INVISIBLE

        return view
    }

    // force whole screen
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            setFullSize()
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to an empty string when there is no request or no acsUrl.
        var acsUrl = ""
        tds?.acsUrl?.let {
            acsUrl = it
        }

        initWebView(acsUrl, successUrl)
    }

    private fun initWebView(acsUrl: String, successUrl: String) {

        // Starts from a blank page before configuring; JavaScript must be on for both the
        // auto-submit form and the injected scripts.
        requireView().findViewById<WebView>(R.id.tds_webview).loadUrl("about:blank");
        requireView().findViewById<WebView>(R.id.tds_webview).settings.setJavaScriptEnabled(true)
        requireView().findViewById<WebView>(R.id.tds_webview).settings.setJavaScriptCanOpenWindowsAutomatically(true)
        requireView().findViewById<WebView>(R.id.tds_webview).settings.setDomStorageEnabled(true)
        requireView().findViewById<WebView>(R.id.tds_webview).settings.setDatabaseEnabled(true)
        requireView().findViewById<WebView>(R.id.tds_webview).settings.setUseWideViewPort(false)
        requireView().findViewById<WebView>(R.id.tds_webview).settings.setLoadsImagesAutomatically(true)
        requireView().findViewById<WebView>(R.id.tds_webview).settings.setLoadWithOverviewMode(true)
        requireView().findViewById<WebView>(R.id.tds_webview).settings.setBuiltInZoomControls(true)
        requireView().findViewById<WebView>(R.id.tds_webview).settings.setLoadWithOverviewMode(false)
        requireView().findViewById<WebView>(R.id.tds_webview).settings.setAllowFileAccess(false)
        requireView().findViewById<WebView>(R.id.tds_webview).settings.setAllowContentAccess(true)
        requireView().findViewById<WebView>(R.id.tds_webview).settings.setUseWideViewPort(true)
        requireView().findViewById<WebView>(R.id.tds_webview).settings.setAllowFileAccessFromFileURLs(false)
        requireView().findViewById<WebView>(R.id.tds_webview).settings.setAllowUniversalAccessFromFileURLs(false)
        // Remote debugging of page content is on only in debug builds.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);
        requireView().findViewById<WebView>(R.id.tds_webview).setInitialScale(1)

        // The bridge is added before the form is loaded so that later pages see the object;
        // processHTML is called off the main thread, so the result is posted to the main looper
        // before handlePaRes touches the dialog.
        requireView().findViewById<WebView>(R.id.tds_webview)
            .addJavascriptInterface(
                TDSJavaScript({ s1, s2 ->
                     Handler(Looper.getMainLooper()).post { handlePaRes(s1, s2) }
                }),
                JS_NS
            )
        requireView().findViewById<WebView>(R.id.tds_webview).webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                // Runs on a WebView background thread for each resource; it only triggers
                // extraction and returns the default response, so the request itself proceeds
                // normally.
                if (request.url.toString().contains(successUrl)) {
                    handleSuccessOrCancel(view, request)
                }
                return super.shouldInterceptRequest(view, request)
            }

            /**
             * When the request targets the success url, asks the page (on the main thread)
             * to hand its HTML to the registered JavaScript interface.
             * @param view
             * @param request
             */
            fun handleSuccessOrCancel(view: WebView, request: WebResourceRequest) {
                val surl = request.url.toString()

                if (surl.contains(successUrl)) {
                    // loadUrl has to run on the main thread, hence the post.
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        // Sends the inner HTML of the page currently in the WebView to processHTML
                        // on the bridge object.
                        val javaScript = String.format("javascript:window.%s.processHTML(document.getElementsByTagName('html')[0].innerHTML);", JS_NS)
                        view.loadUrl(javaScript)
                    }
                }
            }


            override fun onPageFinished(view: WebView?, url: String?) {

                // Adds a viewport meta tag to the head of every finished page so that it fits the
                // device width.
                this@TDSWebDialog.view?.findViewById<WebView>(R.id.tds_webview)?.loadUrl(
                    "javascript:(function() { var meta = document.createElement('meta'); meta.setAttribute('name', 'viewport'); meta.setAttribute('content', 'width=device-width'); meta.setAttribute('initial-scale', '1.0'); meta.setAttribute('maximum-scale', '1.0'); meta.setAttribute('minimum-scale', '1.0'); meta.setAttribute('user-scalable', 'no'); document.getElementsByTagName('head')[0].appendChild(meta);})()"
                )
                super.onPageFinished(view, url)

            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

                // Stops loading any page whose URL contains successUrl; other URLs start normally.
                if (url != null && url.contains(successUrl)) {
                    this@TDSWebDialog.view?.findViewById<WebView>(R.id.tds_webview)?.stopLoading()
                } else {
                    super.onPageStarted(view, url, favicon)
                }
            }

        }

        // Posted so it runs once the WebView is attached; the form's onload submits it at once, so
        // the first real navigation is the POST to acsUrl.
        requireView().findViewById<WebView>(R.id.tds_webview).post { requireView().findViewById<WebView>(R.id.tds_webview).loadDataWithBaseURL("file:///android_asset/",getTempForm(), "text/html", "UTF-8",  null)
        }

    }

    /**
     * Passes the extracted values, which may be empty strings, to the callback and then dismisses
     * the sheet in every case.
     */
    fun handlePaRes(paRes: String?, md: String?) {
        callback?.let { it(paRes, md) }
        dismiss()
    }


    /**
     * Nested rather than inner, so it keeps only the callback it was given.
     */
    class TDSJavaScript(val callback: ((paRes: String?, md: String?) -> Unit)?) {
        /**
         * Each finder captures the first input tag whose name attribute is exactly PaRes or MD,
         * case-sensitive and preceded by a space; DOTALL lets a tag span lines.
         */
        private val paresFinder = Pattern.compile(".*?(<input[^<>]* name=\"PaRes\"[^<>]*>).*?", Pattern.DOTALL)
        private val mdFinder = Pattern.compile(".*?(<input[^<>]* name=\"MD\"[^<>]*>).*?", Pattern.DOTALL)
        /**
         * Captures the text between the first value=" and the next quote, without decoding HTML
         * entities.
         */
        private val valuePattern = Pattern.compile(".*? value=\"(.*?)\"", Pattern.DOTALL)

        @JavascriptInterface
        fun processHTML(html: String?) {
            completeValidation(html)
        }

        /**
         * For HTML containing <input type="hidden" name="PaRes" value="abc">, the finder captures
         * that tag and valuePattern reduces it to abc. With no matching tag the result stays an
         * empty string; with a matching tag but no value attribute, the whole tag is passed on.
         */
        fun completeValidation(html: String?) {
            val paresMatcher: Matcher = paresFinder.matcher(html ?: "")
            val mdMatcher: Matcher = mdFinder.matcher(html ?: "")
            var paresInput : String? = ""
            var mdInput : String? = ""
            if (paresMatcher.find()) {
                paresInput = paresMatcher.group(1)
            }
            if (mdMatcher.find()) {
                mdInput = mdMatcher.group(1)
            }
            if (!TextUtils.isEmpty(paresInput)) {
                val innerMatcher: Matcher = valuePattern.matcher(paresInput ?: "")
                if(innerMatcher.find()) {
                    paresInput = innerMatcher.group(1)
                }
            }
            if (!TextUtils.isEmpty(mdInput)) {
                val innerMatcher: Matcher = valuePattern.matcher(mdInput ?: "")
                if(innerMatcher.find()) {
                    mdInput = innerMatcher.group(1)
                }
            }
            // Called even when both values are empty.
            callback?.let { it(paresInput, mdInput) }
        }
    }

    /**
     * Auto-submitting form that posts to [TDSRequest.acsUrl] with the following parameters:
     * PaReq: [TDSRequest.paReq]
     * MD: [TDSRequest.transactionId]
     * TermUrl: [successUrl]
     * @return
     */
    fun getTempForm(): String {
        // Every interpolated value goes through htmlAttr, so a quote or angle bracket in it cannot
        // end the attribute early.
        return "<html>\n" +
                "<head>\n" +
                "<meta HTTP-EQUIV=\"Content-Type\" content=\"text/html; charset=UTF-8\" />\n" +
                "<meta HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no cache\" />\n" +
                "<meta HTTP-EQUIV=\"Pragma\" CONTENT=\"no cache\" />\n" +
                "<meta HTTP-EQUIV=\"Expires\" CONTENT=\"0\" />\n" +
                "</head>\n" +
                "<body OnLoad=\"AutoSubmitForm();\">\n" +
                "<form name=\"downloadForm\" action=\"" + htmlAttr(tds?.acsUrl) + "\" method=\"POST\">\n" +
                "<input type=\"hidden\" name=\"PaReq\" value=\"" + htmlAttr(tds?.paReq) + "\" />\n" +
                "<input type=\"hidden\" name=\"TermUrl\" value=\"" + htmlAttr(successUrl) + "\" />\n" +
                "<input type=\"hidden\" name=\"MD\" value=\"" + htmlAttr(tds?.transactionId?.toString()) + "\" />\n" +
                "<SCRIPT LANGUAGE=\"Javascript\">\n" +
                "function AutoSubmitForm() { document.downloadForm.submit();}\n" +
                "</SCRIPT>\n" +
                "<input type=\"submit\" name=\"continue\" value=\"Continue\" />\n" +
                "</form>\n" +
                "</body>\n" +
                "</html>"
    }

    /**
     * TextUtils.htmlEncode escapes <, >, & and both quote characters.
     */
    private fun htmlAttr(value: String?): String {
        return TextUtils.htmlEncode(value.toString())
    }

    override fun getTitleText(): String {
        return "TDS"
    }
}
