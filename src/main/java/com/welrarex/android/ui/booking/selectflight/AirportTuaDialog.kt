/*
 * Shows an HTML string in a dialog's WebView under a header whose left button closes it. build()
 * sets the HTML on the instance before it is shown, and onViewCreated reads it once to load the
 * page.
 */
package com.welrarex.android.ui.booking.selectflight

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt
import com.welrarex.android.R

class AirportTuaDialog : BaseDialogFragmentHilt() {
    companion object {
        const val tag = "TuaFragmentDialog"

        /**
         * The HTML is set straight on the new instance, so it has to be passed here before the
         * dialog is shown.
         */
        fun build(content: String): AirportTuaDialog {
            val dialog = AirportTuaDialog().apply {
                retainInstance = true
                isCancelable = true
                this.content = content
            }

            return dialog
        }
    }

    var content = ""

    override fun size(): DIALOG_SIZE {
        return DIALOG_SIZE.DYNAMIC
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_tua, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<View>(R.id.dialog_imgbtn_left)?.setOnClickListener {
            dismiss()
        }
        // INVISIBLE rather than GONE keeps the right control's space in the header.
        requireView().findViewById<View>(R.id.dialog_right_control)?.visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.dialog_title)?.text = getString(R.string.airport_usage_fee_tua)
        requireView().findViewById<WebView>(R.id.content_html).setBackgroundColor(Color.WHITE)
        // With a null base URL, relative links or resources inside content have nothing to resolve
        // against.
        requireView().findViewById<WebView>(R.id.content_html).loadDataWithBaseURL(
            null, content, "text/html", "UTF-8", null)
    }
}
