package base

import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the bottom sheets that show a title bar of their own above their content.
 */
abstract class BaseDialogFragment : BottomSheetDialogFragment() {

    /** The text of the sheet's title bar; none unless the sheet sets one. */
    open fun getTitle(): String? = null

    /** The binding of the sheet's title bar. */
    abstract fun getTitleBar(): ViewBinding
}
