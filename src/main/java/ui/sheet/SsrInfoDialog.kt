/*
 * Shows an info dialog whose title bar holds the title and whose single button shows the message
 * text and dismisses the dialog. newInstance stores the title and message on the instance and in
 * the arguments. onCreate reloads them only when the dialog is recreated. onCreateView inflates
 * the binding, onViewCreated fills the title bar and button, and onDismiss drops the binding.
 */
package ui.sheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welrarex.android.R
import app.ui.binding.InfoSheetBinding as ItemRowBinding
import base.BaseDialogFragment
import androidx.viewbinding.ViewBinding

class SsrInfoDialog : BaseDialogFragment() {
    private var title: String? = null
    private var message: String? = null

    private var _binding: ItemRowBinding? = null

    /**
     * Throws a NullPointerException if called before onCreateView or after onDismiss has cleared
     * the binding.
     */
    private fun requireBinding(): ItemRowBinding = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation the fields already hold the values set in newInstance, so the
        // arguments are read only when saved state shows a recreation.
        if (savedInstanceState != null) arguments?.run {
            title = getString("title")
            message = getString("message")
        }
    }

    override fun getTitle(): String? = title

    override fun getTitleBar(): ViewBinding =  requireBinding().titlebar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setup title
        requireBinding().titlebar.titlebarBsTitle.text = getTitle()
        requireBinding().titlebar.titlebarBsBtnLeft.setImageResource(R.drawable.ic_back)
        requireBinding().titlebar.titlebarBsBtnLeft.visibility = View.VISIBLE
        requireBinding().titlebar.titlebarBsBtnRight.visibility = View.GONE
        requireBinding().buttonBar.button.text = message
        requireBinding().buttonBar.button.setOnClickListener { this.onButtonClick() }
    }

    private fun onButtonClick() {
        // Allows dismissal even after state has been saved, so a tap that comes after
        // onSaveInstanceState does not throw.
        dismissAllowingStateLoss()
    }

    /**
     * False when the fragment has no dialog.
     */
    fun isShowingDialog() = dialog?.isShowing ?: false

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        _binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ItemRowBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    companion object {
        fun newInstance(title: String?, message: String?): SsrInfoDialog {
            val sheet = SsrInfoDialog()
            title?.let { sheet.title = it }
            message?.let { sheet.message = it }
            // Both also go into the arguments, so a dialog recreated by the system takes them back
            // in onCreate.
            sheet.arguments = Bundle().apply {
                putString("title", title)
                putString("message", message)
            }
            return sheet
        }
    }
}
