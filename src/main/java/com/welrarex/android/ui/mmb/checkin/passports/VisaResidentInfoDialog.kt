/*
 * Shows a fixed info dialog that explains either a visa or a resident card. build sets a flag on a
 * new instance and keeps it across configuration changes. onCreateView reads that flag once to
 * pick the title, the message and which images are shown. The close control dismisses the dialog,
 * and the right-hand control is always hidden.
 */
package com.welrarex.android.ui.mmb.checkin.passports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt
import com.welrarex.android.R

class VisaResidentInfoDialog : BaseDialogFragmentHilt() {

    /**
     * Set only through build; a dialog made any other way keeps false and shows the resident card
     * content.
     */
    private var visa:Boolean = false

    override fun analyticsViewName(): String {
        return "visa_resident_card_info"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.visa_resident_info_fragment, container, false)
        val dialog_close = v!!.findViewById<View>(R.id.dialog_imgbtn_left)
        val dialog_right = v.findViewById<ConstraintLayout>(R.id.dialog_right_control)
        val dialog_title = v.findViewById<TextView>(R.id.dialog_title)
        val dialog_term_desc = v.findViewById<TextView>(R.id.visa_resident_message)
        val visa_img_one = v.findViewById<ImageView>(R.id.visa_img_one)
        val visa_img_two = v.findViewById<ImageView>(R.id.visa_img_two)
        val resident_img = v.findViewById<ImageView>(R.id.resident_img)

        dialog_close?.setOnClickListener {
            dismiss()
        }
        // INVISIBLE, not GONE, keeps the control's space so the title stays where it is.
        dialog_right?.visibility = View.INVISIBLE
        // For example, build(true) shows the visa title, the visa message and both visa images,
        // and hides the resident image; false gives the reverse.
        if (visa) {
            dialog_title?.text = getString(R.string.info_visa_title)
            dialog_term_desc?.text = getString(R.string.info_visa_message)
            visa_img_one.visibility = View.VISIBLE
            visa_img_two.visibility = View.VISIBLE
            resident_img.visibility = View.GONE
        } else {
            dialog_title?.text = getString(R.string.info_resident_card_title)
            dialog_term_desc?.text = getString(R.string.info_resident_card_message)
            visa_img_one.visibility = View.GONE
            visa_img_two.visibility = View.GONE
            resident_img.visibility = View.VISIBLE
        }
        return v
    }

    override fun size(): DIALOG_SIZE {
        return DIALOG_SIZE.DYNAMIC
    }

    companion object {
        const val tag = "VisaResidentInfo"
        fun build(visa: Boolean): VisaResidentInfoDialog {
            val dialog = VisaResidentInfoDialog()
            dialog.visa = visa
            // A retained instance outlives configuration changes, so the visa flag, held only in a
            // field, is not lost when the view is rebuilt.
            dialog.retainInstance = true
            return dialog
        }
    }
}
