package app.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDragHandleView

/**
 * Base of the bottom sheets of app/booking3 (PassengerInfoDialog): above the subclass's view the
 * sheet shows a drag handle (when showHandle) and the subclass's title; skipCollapsed opens it
 * expanded and isDraggable lets the user drag it down.
 */
abstract class BaseDialogFragment : BottomSheetDialogFragment() {

    abstract val title: String

    var showHandle = true
    var skipCollapsed = false
    var isDraggable = true

    /** The binding whose root scrolls inside the sheet, if the subclass has one. */
    open fun getScrollContainer(): ViewBinding? = null

    private var header: LinearLayout? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without nested scrolling, the subclass's content would not coordinate with the sheet's
        // drag.
        getScrollContainer()?.root?.isNestedScrollingEnabled = true
    }

    override fun onStart() {
        super.onStart()
        // Only a BottomSheetDialog gets the header and behaviour settings; otherwise onStart stops
        // here.
        val sheetDialog = dialog as? BottomSheetDialog ?: return
        addHeader(sheetDialog)
        // Child 0 is the drag handle and child 1 the title, in the order addHeader adds them.
        // Changing that order breaks these lookups.
        header?.getChildAt(0)?.visibility = if (showHandle) View.VISIBLE else View.GONE
        (header?.getChildAt(1) as? TextView)?.text = title
        sheetDialog.behavior.skipCollapsed = skipCollapsed
        sheetDialog.behavior.isDraggable = isDraggable
        // Expanded only when skipCollapsed; otherwise the sheet keeps its state.
        if (skipCollapsed) sheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /** Puts the handle and the title above the subclass's view inside the sheet, once. */
    private fun addHeader(sheetDialog: BottomSheetDialog) {
        // onStart runs on every start, so the header is built once. A second pass would move the
        // content again.
        if (header != null) return
        val content = view ?: return
        val sheet = sheetDialog.findViewById<FrameLayout>(
            com.google.android.material.R.id.design_bottom_sheet
        ) ?: return
        val context = sheet.context
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        column.addView(BottomSheetDragHandleView(context))
        column.addView(TextView(context))
        (content.parent as? ViewGroup)?.removeView(content)
        column.addView(content)
        sheet.addView(column)
        header = column
    }

    fun show(fragmentManager: FragmentManager) {
        // The class's simple name is the tag.
        show(fragmentManager, javaClass.simpleName)
    }
}
