/*
 * Provides a base bottom sheet dialog fragment for subclasses. It builds a BottomSheetDialog with
 * a fixed theme and shows itself under one tag, replacing any fragment already added under that
 * tag. It wires an optional title bar to close, clear and done hooks, and logs an analytics page
 * view for certain titles. The isShown flag tracks visibility between onStart and onDismiss.
 * onViewCreated queues fixPeekHeight, and setFullSize is an alternative sizing that subclasses can
 * call; both run inside a decor view post.
 */
package com.welrarex.android.tmaclient.base.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralrimex.android.analytics.TMAAnalytics
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.welrarex.android.R
import com.welrarex.android.ui.main.MainViewModel
import com.welrarex.android.utils.getLanguageCode
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

/**
 * Tag under which showTmaDialog adds the sheet, so each call replaces whatever fragment was added
 * under it before.
 */
const val TMA_DIALOG_TAG = "tma.dialog"

@AndroidEntryPoint
abstract class BaseBottomSheet : Hilt_BaseBottomSheet() {

    /**
     * Scoped to this fragment through viewModels(); it only supplies the customer type and
     * currency for the analytics event.
     */
    private val mainViewModel: MainViewModel by viewModels()
    /**
     * True from onStart until onDismiss, and false before the first start.
     */
    var isShown = false

    override fun onStart() {
        super.onStart()
        isShown = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShown = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passes the theme from getTheme, so the dialog always uses BottomSheetDialogTheme.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    /**
     * Removing the previous fragment and adding this one in the same transaction means both
     * changes commit together.
     */
    fun showTmaDialog(fm: FragmentManager) {
        fm.beginTransaction().run {
            // remova o qualquer dialog ativo, se houver
            val prev = fm.findFragmentByTag("tma.dialog")
            prev?.let {
                remove(it)
            }

            add(this@BaseBottomSheet, "tma.dialog")
            // Commits even after the activity state is saved, so the call does not throw then, but
            // the change may be lost on restore.
            commitAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The title bar is optional: when the layout has no title view, all wiring and analytics
        // are skipped and only the sizing runs.
        if (this.view?.findViewById<TextView>(R.id.titlebar_bs_title) != null) {

            requireView().findViewById<ImageView>(R.id.titlebar_bs_btn_left).setOnClickListener {
                dismissDialogFragment()
            }
            requireView().findViewById<TextView>(R.id.titlebar_bs_txtbtn_left).setOnClickListener {
                onClearButtonClicked()
            }
            requireView().findViewById<TextView>(R.id.titlebar_bs_title)?.text = getTitleText()

            requireView().findViewById<TextView>(R.id.titlebar_bs_btn_right)?.setOnClickListener {
                onDoneButtonClick()
            }
            // Stays empty unless the lowercased title matches one of the six known titles; for
            // example "More Baggage" becomes "more baggage" and maps to Addons Combo More Baggage,
            // while a null title matches nothing.
            var sectionScreenName: String = ""

            when (getTitleText()?.lowercase(Locale.ROOT)) {
                "más equipaje" -> {
                    sectionScreenName = "Addons Combo More Baggage"
                }
                "combo flexibilidad" -> {
                    sectionScreenName = "Addons Combo More Flexibility"
                }
                "more speed" -> {
                    sectionScreenName = "Addons Combo More Speed"
                }
                "more baggage" -> {
                    sectionScreenName = "Addons Combo More Baggage"
                }
                "flexibility combo" -> {
                    sectionScreenName = "Addons Combo More Flexibility"
                }
                "más rapidez" -> {
                    sectionScreenName = "Addons Combo More Speed"
                }
            }
            if (sectionScreenName != ""){
                // Sends the page view with the same language code for both language_code and
                // locale.
                TMAAnalytics.getInstance().logViewPageEvent(activity, null, sectionScreenName, null, *arrayOf(KeyValuePair("customer_type",mainViewModel.analyticsCustomerType()),KeyValuePair("language_code", getLanguageCode(requireContext())),KeyValuePair("currency_code", mainViewModel.appCurrency()),KeyValuePair("locale", getLanguageCode(requireContext()))))
            }
        }
        // Called before super, but the resizing is posted to the decor view, so it runs after the
        // current work finishes.
        fixPeekHeight()
        super.onViewCreated(view, savedInstanceState)
    }

    fun showClearButton(show: Boolean = true) {
        // The !! throws if the view is not created yet or lacks the button, so call this only
        // after onViewCreated on a layout that has the title bar.
        view?.findViewById<TextView>(R.id.titlebar_bs_txtbtn_left)!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showLeftClose(show: Boolean) {
        // Same precondition as showClearButton.
        view?.findViewById<ImageView>(R.id.titlebar_bs_btn_left)!!.visibility =  if (show) View.VISIBLE else View.GONE
    }

    fun showRightConfirm(show: Boolean) {
        // Same precondition as showClearButton.
        view?.findViewById<TextView>(R.id.titlebar_bs_btn_right)!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    protected fun dismissDialogFragment() {
        // Dismisses only while the dialog is showing and the host activity is attached and not
        // finishing; otherwise the call does nothing.
        if (dialog != null && dialog?.isShowing == true && activity != null && !requireActivity().isFinishing) {
            dismiss()
        }
    }

    fun updateTitle(title: String) {
        view?.findViewById<TextView>(R.id.titlebar_bs_title)?.text = title
    }

    /**
     * The default done action only closes the sheet; subclasses override it to act first.
     */
    protected open fun onDoneButtonClick() {
        dismissDialogFragment()
    }

    protected open fun onClearButtonClicked() {
        // Do nothing
    }

    /**
     * Sets both the title text and the analytics section match; returning null leaves the title
     * empty and logs nothing.
     */
    protected abstract fun getTitleText(): String?

    /**
     * Expands the BottomSheet to full height, with a peek height of 90% of the screen height.
     */
    protected fun setFullSize() {
        dialog?.window?.let { window ->
            window.decorView?.let { decorView ->
                decorView.post {
                    // Read inside the post because the fragment may be detached by then; without a
                    // context, no peek height is set, but the sheet still becomes MATCH_PARENT.
                    val context = context
                    val deviceHeight = if (context != null) {
                        context.resources?.displayMetrics?.heightPixels
                    } else {
                        null
                    }
                    dialog?.findViewById<View>(com.welrarex.android.R.id.design_bottom_sheet)?.let { bottomSheet ->
                        val b = BottomSheetBehavior.from<View>(bottomSheet)
                        bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

                        // Peek at 90% of the screen height
                        if (deviceHeight != null) {
                            // For example, a display 2400 pixels tall gives a peek height of 2160.
                            b.peekHeight = (deviceHeight * 0.9).toInt()
                        }
                    }
                }
            }
        }
    }

    protected fun fixPeekHeight() {
        dialog?.window?.let { window ->
            window.decorView?.let { decorView ->
                decorView.post {
                    dialog?.findViewById<View>(com.welrarex.android.R.id.design_bottom_sheet)?.let { bottomSheet ->
                        val b = BottomSheetBehavior.from<View>(bottomSheet)
                        // Sizes the sheet to its content and opens it fully expanded rather than
                        // at the peek height.
                        bottomSheet.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        b.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
        }
    }
}
