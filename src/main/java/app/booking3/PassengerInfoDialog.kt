/*
 * Shows a non-draggable panel that lists travel requirements as bulleted rows, followed by one
 * more row that opens a locale-specific requirements page in the browser. show sets shortList
 * before the dialog appears, onCreateView inflates the binding, and onViewCreated sets the sheet
 * flags and appends rows to contentLayout in order. The binding is cleared on dismiss, so nothing
 * may touch it after that.
 */
package app.booking3

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.dialog.BaseDialogFragment
import com.welrarex.android.R
import app.ui.binding.PanelBinding
import app.util.AppHelpers
import com.welrarex.android.utils.goToBrowser
import com.welrarex.android.utils.setTextHtml

class PassengerInfoDialog : BaseDialogFragment() {

    override val title: String
        get() = "    " + getString(R.string.travel_requirements_title)

    /**
     * Default is true, which selects the two-item list unless show passes false.
     */
    private var shortList = true

    /**
     * Reads binding, so it is only valid between onCreateView and onDismiss.
     */
    override fun getScrollContainer() = binding.titleBar

    private fun configureSheet() {
        showHandle = false
        skipCollapsed = true
        isDraggable = false
    }

    /**
     * The short list has 2 items and the full list has 7. The short list's first item appears
     * second in the full list and its last item appears last, so both lists share those two rows.
     */
    private fun populateItems(shortList: Boolean) {
        val items = if (shortList) {
            listOf(
                getString(R.string.travel_requirements_short_list_first_item),
                getString(R.string.travel_requirements_short_list_last_item)
            )
        } else {
            listOf<String>(
                getString(R.string.travel_requirements_full_list_first_item),
                getString(R.string.travel_requirements_short_list_first_item),
                getString(R.string.travel_requirements_full_list_third_item),
                getString(R.string.travel_requirements_full_list_fourth_item),
                getString(R.string.travel_requirements_full_list_fifth_item),
                getString(R.string.travel_requirements_full_list_sixth_item),
                getString(R.string.travel_requirements_short_list_last_item)
            )
        }
        items.forEach {
            binding.contentLayout.addView(

                createRow(it).apply {
                    // The bullet goes only in the start (left) slot, at the drawable's own size.
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.travel_requirements_bullet,0, 0, 0)

                    compoundDrawablePadding =
                        resources.getDimensionPixelSize(R.dimen.travel_requirements_bullet_padding)
                }
            )
        }
    }

    private var _binding: PanelBinding? = null
    /**
     * Throws if used before onCreateView or after onDismiss has set _binding to null.
     */
    private val binding get() = _binding!!

    /**
     * Builds a full-width, wrap-height row with a bottom margin and a medium font. setTextHtml is
     * used so the strings may carry HTML markup.
     */
    private fun createRow(text: String) = TextView(requireContext()).apply {

        val params =
            ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The label is needed because inside apply on the TextView, a bare resources would
                // be the TextView's.
                bottomMargin = this@PassengerInfoDialog.resources.getDimensionPixelSize(R.dimen.travel_requirements_row_bottom_margin)
            }

        layoutParams = params
        typeface = ResourcesCompat.getFont(requireContext(), R.font.avenir_medium)

        setTextHtml(text)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        configureSheet()

        // Bullets are added first, so the link row added below always ends the list.
        populateItems(shortList)

        binding.contentLayout.addView(
            createRow(getString(R.string.travel_requirements_link)).apply {
                setOnClickListener {
                    // Only an exact locale code picks a page: "en-US" gives the English URL and
                    // "es-MX" the Spanish one. Any other code, such as "en-GB", passes an empty
                    // string to goToBrowser.
                    val url = when {
                        AppHelpers.getLocaleCode(
                            requireContext()
                        ) == "en-US" -> {
                            "https://cms.airline.example/en/travel-info/before-your-flight/travel-documents-and-requirements"
                        }
                        AppHelpers.getLocaleCode(
                            requireContext()
                        ) == "es-MX" -> {
                            "https://cms.airline.example/es/informacion-util/antes-de-tu-vuelo/documentos-y-requisitos-de-viaje/"
                        }
                        else -> {
                            ""
                        }
                    }
                    goToBrowser(url, activity = requireActivity())
                }
            })
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Drops the view references once the dialog is dismissed.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own layoutInflater and no parent, ignoring the inflater and
        // container arguments.
        _binding = PanelBinding.inflate(layoutInflater)

        return binding.root
    }

    companion object {
        /**
         * The dialog joins the manager that hosts the given fragment, not that fragment's child
         * manager.
         */
        fun show(fragment: Fragment, shortList: Boolean) {

            PassengerInfoDialog().apply {
                this.shortList = shortList
            }.show(fragment.parentFragmentManager)
        }
    }
}
