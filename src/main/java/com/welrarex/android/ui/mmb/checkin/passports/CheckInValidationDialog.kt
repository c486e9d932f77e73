/*
 * Shows a bottom sheet saying online check-in can't be finished and returns the user's choice
 * through a callback. newInstance fills the fields and shows the sheet, so they must be set before
 * the view is built. onViewCreated chooses one of two layouts from the number of travel document
 * panels and wires the buttons. Each button sends its action string to the callback and then
 * dismisses the sheet.
 */
package com.welrarex.android.ui.mmb.checkin.passports

import android.graphics.Color
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.welrarex.android.R
import com.welrarex.android.databinding.CheckInValidationModalBinding
import com.welrarex.android.tmaclient.base.dialog.BaseBottomSheet
import com.welrarex.android.ui.mmb.checkin.passports.panel.TravelDocPanel

class CheckInValidationDialog() : BaseBottomSheet() {

    /**
     * The size of this list, and whether it holds an infant, picks the layout in onViewCreated; an
     * empty list matches neither branch and leaves the layout's defaults.
     */
    private var paxs = listOf<TravelDocPanel>()
    private var paxName: String? = null
    /**
     * Receives "goHome" or "continueCheckIn", one per button press, just before the sheet closes.
     */
    private var callback: ((data: String) -> Unit)? = null
    private lateinit var viewBinding: CheckInValidationModalBinding
    private var textToDisplay: Spanned? = null
    private var title = ""
    override fun getTitleText(): String? =
        title

    companion object {
        /**
         * Builds and shows the dialog in one step and returns nothing. The state is set on fields,
         * not arguments, and the callback cannot be kept, so onCreate dismisses a recreated
         * instance rather than show buttons whose choice reaches no caller.
         */
        fun newInstance(paxs: ArrayList<TravelDocPanel>, paxName: String?, fragment: Fragment, callback: ((data: String) -> Unit)?, textToDisplay: Spanned) {
            val checkInValidationDialog = CheckInValidationDialog()
            checkInValidationDialog.paxs = paxs
            checkInValidationDialog.paxName = paxName
            // With a null callback the field stays null, so both buttons only dismiss the sheet.
            if (callback != null)
            checkInValidationDialog.callback = callback
            checkInValidationDialog.textToDisplay = textToDisplay
            checkInValidationDialog.showTmaDialog(fragment.childFragmentManager)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = DataBindingUtil.inflate(layoutInflater, R.layout.check_in_validation_modal, null, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One panel, or two where one is an infant (for example adult plus infant), counts as a
        // single party: continuing makes no sense, so that option is hidden and back-home is
        // restyled purple on white as the main action. With three panels the else branch runs
        // instead and names one passenger.
        if(this.paxs.size == 1 || (this.paxs.size == 2 && this.paxs.any{ it.paxType() == TmaPaxType.INF.name})) {
            viewBinding.continueBtn.visibility = View.GONE
            viewBinding.continueText.visibility = View.GONE
            view.findViewById<AppCompatButton>(R.id.back_home_btn).background = ResourcesCompat.getDrawable(resources, R.drawable.button_purple, null)
            view.findViewById<AppCompatButton>(R.id.back_home_btn).setTextColor(Color.WHITE)
        } else if (this.paxs.size > 1) {
            viewBinding.headerText.text = getString(R.string.cant_complete_online_checkin_for_pax)
            // paxName is appended in bold through HTML legacy parsing, so the string resource must
            // be valid HTML text.
            viewBinding.reachAgentText.text = HtmlCompat.fromHtml(getString(R.string.reach_agent_for_check_in_for_pax) + " <b>" + paxName + "</b>", HtmlCompat.FROM_HTML_MODE_LEGACY)
            viewBinding.continueText.visibility = View.VISIBLE
        }

        viewBinding.seeDetails.setOnClickListener {
            // Toggles the details section; the text is assigned each time it expands, so it always
            // shows the current textToDisplay.
            when {
                viewBinding.validityDesc.visibility == View.GONE -> {
                    viewBinding.seeDetails.text = getString(R.string.hide_details)
                    viewBinding.validityDesc.visibility = View.VISIBLE

                    viewBinding.validityDesc.text = textToDisplay
                }
                viewBinding.validityDesc.visibility == View.VISIBLE -> {
                    viewBinding.seeDetails.text = getString(R.string.see_details)
                    viewBinding.validityDesc.visibility = View.GONE
                }
            }
        }
        viewBinding.backHomeBtn.setOnClickListener {
            goBackHome()
        }

        viewBinding.continueBtn.setOnClickListener {
            continueWCheckIn()
        }
    }

    /**
     * The callback runs before the dismiss, so the caller can react while the sheet is still
     * attached.
     */
    fun goBackHome() {
        callback?.invoke("goHome")
        dismissDialogFragment()
    }

    fun continueWCheckIn() {
        callback?.invoke("continueCheckIn")
        dismissDialogFragment()
    }
}
