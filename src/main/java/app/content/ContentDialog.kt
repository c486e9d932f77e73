/*
 * Shows one ContentFirestoreBase item as a dialog with a toolbar, the item's summary and HTML body
 * as styled text with clickable links, and either its image or a placeholder. newInstance stores
 * the item in cbxContent and v1 inflates ScrollContentBinding. Q1 then fills the views from
 * cbxContent, and onDismiss releases the binding. M1 reports the screen to Analytics.
 */
package app.content

import app.analytics.Analytics
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.parseAsHtml
import app.ui.binding.ScrollContentBinding
import com.bumptech.glide.load.resource.bitmap.H_2
import com.pritarel.tma.base.models.content.ContentFirestoreBase
import app.config.ImageLoader
import app.booking.dates.LinkHelper
import app.hilt.BaseDialogFragment
import kotlin.collections.p_2
import kotlin.text.h_2
import options.ImageRequestOptions
import res.DrawableRes
import app.res.IntResourceIds

class ContentDialog : BaseDialogFragment() {

    private var cbxContent: ContentFirestoreBase? = null
    private var binding: ScrollContentBinding? = null

    /**
     * Valid only between v1 and onDismiss; any access while binding is null throws
     * NullPointerException.
     */
    private val getBinding: ScrollContentBinding get() = binding!!

    override fun getDialogSizeMode() = DialogSizeMode.DYNAMIC

    override fun M1() {
        super.M1()
        Analytics.logScreen(h_2.P0(ContentDialog::class.java.simpleName, 255))
    }

    override fun Q1(view: View, bundle: Bundle?) {
        super.Q1(view, bundle)
        getBinding.toolbarSection.closeButton.setOnClickListener { T2() }
        // INVISIBLE keeps the right button's space in the toolbar layout.
        getBinding.toolbarSection.rightButton.setVisibility(View.INVISIBLE)
        getBinding.toolbarSection.titleText.text = P0(IntResourceIds.contentDialogTitle)

        // With no content set, only the toolbar is filled and the content views keep their layout
        // defaults.
        cbxContent?.run {
            // A null summary becomes an empty string, so the title view gets empty text rather
            // than failing.
            getBinding.titleView.text = (summary ?: "").parseAsHtml()
            val subtitleView = getBinding.cbxInfoSecond
            subtitleView.text = html.parseAsHtml()
            // Links are formatted first, and then LinkMovementMethod lets taps on them be handled
            // inside the text view.
            LinkHelper.formatLinks(subtitleView)
            subtitleView.movementMethod = LinkMovementMethod.getInstance()
            // Both branches apply the same request options built with H_2(16). Only the source
            // differs: a value taken from images through p_2.T, or the contentPlaceholder
            // drawable.
            if (images.isNotEmpty()) {
                ImageLoader.with(u2()).v(p_2.T(images) as String)
                    .T0()
                    .a(ImageRequestOptions.forTransformation(H_2(16)))
                    .F0(getBinding.imageView)
            } else {
                ImageLoader.with(u2()).I(DrawableRes.contentPlaceholder)
                    .T0()
                    .a(ImageRequestOptions.forTransformation(H_2(16)))
                    .F0(getBinding.imageView)
            }
        }
    }

    override fun v1(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ScrollContentBinding.inflate(inflater, container, false)
        return getBinding.getRootLayout()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        binding = null
    }

    companion object {

        fun newInstance(content: ContentFirestoreBase): ContentDialog {
            return ContentDialog().apply {
                I2(true)
                d3(true)
                cbxContent = content
            }
        }
    }
}
