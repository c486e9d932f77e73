/*
 * Shows a bottom sheet with a header title, a back icon and one bottom button that closes the
 * sheet. newInstance stores the title and button text in instance fields. onCreateView inflates
 * the layout, and onViewCreated then copies those fields into the header, through getTitleText,
 * and into the bottom button. The button's only action is dismissDialogFragment.
 */
package com.welrarex.android.ui.dialog.alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.welrarex.android.R
import com.welrarex.android.tmaclient.base.dialog.BaseBottomSheet

class UnaccompaniedMinorDialog : BaseBottomSheet() {

    /**
     * Stays null unless newInstance receives a non-null value; a null title leaves the header text
     * empty.
     */
    private var title: String? = null
    private var buttonText: String? = null

    companion object {

        /** Provides all the necessary arguments for the dialog.
         *
         * @param title 	             This param sets the title of the sheet.
         * @param buttonText 	         This param sets the text of the bottom button.
         * **/
        fun newInstance(
            title: String?,
            buttonText: String?
        ): UnaccompaniedMinorDialog {
            val fragment = UnaccompaniedMinorDialog()
            title?.let {
                fragment.title = it
            }
            buttonText?.let {
                fragment.buttonText = it
            }
            return fragment
        }
    }

    /**
     * Overrides the base sheet's title hook with the title passed to newInstance.
     */
    override fun getTitleText(): String? {
        return title
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.cbx_unaccompained_minor_dialog,
            container,
            false
        )
    }

    /**
     * Runs after onCreateView, so requireView returns the layout inflated there.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Configures the header: the left slot gets the back icon and is made visible, and the
        // right text button is removed from layout with GONE.
        requireView().findViewById<View>(R.id.header).apply {
            findViewById<TextView>(R.id.titlebar_bs_title).text = getTitleText()
            findViewById<ImageView>(R.id.titlebar_bs_btn_left).setImageResource(
                R.drawable.ic_back)
            findViewById<ImageView>(R.id.titlebar_bs_btn_left).visibility = View.VISIBLE
            findViewById<TextView>(R.id.titlebar_bs_btn_right).visibility = View.GONE
        }

        requireView().findViewById<View>(R.id.include1).apply {
            findViewById<AppCompatTextView>(R.id.bottom_button).let {
                it.text = buttonText
            }
            // The click only dismisses the sheet; no result is reported to the caller.
            findViewById<AppCompatTextView>(R.id.bottom_button).setOnClickListener {
                dismissDialogFragment()
            }
        }
    }

    /**
     * Returns false when the fragment has no dialog; otherwise it reports the dialog's own showing
     * state.
     */
    fun isShowing():Boolean{
        return dialog?.isShowing ?:false
    }
}
