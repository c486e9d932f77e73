/*
 * Shows a caller-supplied HTML string in a WebView inside a dialog with a toolbar that holds a
 * close button and a fixed title. newInstance sets html and v1 inflates HtmlDialogBinding. Q1
 * loads html into the WebView, and onDismiss drops the binding. M1 reports the screen to
 * Analytics.
 */
package app.content

import app.analytics.Analytics
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import binding.HtmlDialogBinding
import app.hilt.BaseDialogFragment
import app.res.IntResourceIds
import kotlin.text.h_2

class HtmlDialog : BaseDialogFragment() {

    /**
     * Read only in Q1, so it must be set before the view is created, as newInstance does.
     */
    var html = ""
    private var binding: HtmlDialogBinding? = null

    private val getBinding: HtmlDialogBinding get() = binding!!

    override fun getDialogSizeMode() = DialogSizeMode.DYNAMIC

    override fun M1() {
        super.M1()
        Analytics.logScreen(h_2.P0(HtmlDialog::class.java.simpleName, 255))
    }

    override fun Q1(view: View, bundle: Bundle?) {
        super.Q1(view, bundle)
        getBinding.toolbar.closeButton.setOnClickListener { T2() }
        getBinding.toolbar.rightButton.setVisibility(View.INVISIBLE)
        getBinding.toolbar.titleText.text = P0(IntResourceIds.htmlDialogTitle)

        getBinding.webView.setBackgroundColor(Color.WHITE)
        // The markup is passed as text/html in UTF-8 with no base URL, so relative links and
        // resources in it have no base to resolve against.
        getBinding.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    override fun v1(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = HtmlDialogBinding.inflate(inflater, container, false)
        return getBinding.getRoot()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        binding = null
    }

    companion object {

        fun newInstance(content: String): HtmlDialog {
            return HtmlDialog().apply {
                I2(true)
                d3(true)
                html = content
            }
        }
    }
}
