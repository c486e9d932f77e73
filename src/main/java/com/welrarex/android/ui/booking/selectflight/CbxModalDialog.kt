/*
 * Shows cross-border content in a dialog: a summary and an HTML body as styled text with tappable
 * links, plus one image. build() keeps the content both in a field and as JSON in the arguments.
 * onCreate parses that JSON only when the field is still unset, and onViewCreated then fills the
 * views from the field. Because onCreate reads the arguments, an instance made without build()
 * throws in requireArguments.
 */
package com.welrarex.android.ui.booking.selectflight

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt
import com.pritarel.tma.base.models.content.ContentFirestoreBase
import com.pritarel.tma.base.utils.TMATextUtils
import com.welrarex.android.R
import com.welrarex.android.di.GlideApp

class CbxModalDialog : BaseDialogFragmentHilt() {
    companion object {
        const val tag = "CbxModal"

        /**
         * The content is also kept in the arguments, so a dialog the system recreates after the
         * process was killed reads it back in onCreate.
         */
        fun build(content: ContentFirestoreBase): CbxModalDialog {
            val dialog = CbxModalDialog().apply {
                retainInstance = true
                isCancelable = true
                cbxContent = content
                arguments = Bundle().apply { putString("content", Gson().toJson(content)) }
            }

            return dialog
        }
    }

    /**
     * Set by build(), or in onCreate from the arguments when the system recreated the dialog.
     */
    private lateinit var cbxContent: ContentFirestoreBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check is false right after build(), so no JSON is parsed; a system-recreated
        // instance has only the arguments and takes this branch.
        if (!::cbxContent.isInitialized) {
            cbxContent = Gson().fromJson(requireArguments().getString("content"), ContentFirestoreBase::class.java)
        }
    }

    override fun size(): DIALOG_SIZE {
        return DIALOG_SIZE.DYNAMIC
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cbx_modal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<View>(R.id.dialog_imgbtn_left)?.setOnClickListener {
            dismiss()
        }
        // INVISIBLE instead of GONE leaves the right control's space in place in the header.
        requireView().findViewById<View>(R.id.dialog_right_control)?.visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.dialog_title)?.text = getString(R.string.cross_border_xpress)

        // A null summary becomes an empty string, so fromHtml gets text and the first view just
        // shows nothing.
        requireView().findViewById<TextView>(R.id.cbx_info_first).text = HtmlCompat.fromHtml(cbxContent.summary ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
        requireView().findViewById<TextView>(R.id.cbx_info_second).text = HtmlCompat.fromHtml(cbxContent.html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        TMATextUtils.removeLinksUnderline(requireView().findViewById(R.id.cbx_info_second))
        // LinkMovementMethod lets the links parsed from the HTML respond to taps; without it they
        // are shown but do nothing.
        requireView().findViewById<TextView>(R.id.cbx_info_second).movementMethod = LinkMovementMethod.getInstance()

        // Only the first image is loaded; with an empty list the bundled cbx_image_test drawable
        // is shown instead, with the same fit and a 16-pixel corner radius.
        if(cbxContent.images.isNotEmpty()) {
            GlideApp.with(requireContext())
                .load(cbxContent.images.first())
                .fitCenter()
                .apply(RequestOptions.bitmapTransform(RoundedCorners(16)))
                .into(requireView().findViewById<ImageView>(R.id.cbx_image))
        } else {
            GlideApp.with(requireContext())
                .load(R.drawable.cbx_image_test)
                .fitCenter()
                .apply(RequestOptions.bitmapTransform(RoundedCorners(16)))
                .into(requireView().findViewById<ImageView>(R.id.cbx_image))
        }
    }
}
