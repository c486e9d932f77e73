/*
 * A centered, 250 dp wide modal with one action button: pressing it runs the callback given to
 * newInstance, if there is one, and then dismisses the dialog. onCreateView fills viewBinding
 * before onViewCreated reads it. onCreateDialog turns off closing by back key, by cancel and by
 * touches outside the dialog.
 */
package app.content

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.ui.binding.ButtonLayoutBinding
import app.hilt.BaseDialogFragment
import com.welrarex.android.R
import com.welrarex.android.utils.dpToPx

class ActionDialog : BaseDialogFragment() {

    /**
     * Set only through newInstance and kept in memory; when it is null, a click just dismisses the
     * dialog.
     */
    private var buttonClick: (() -> Unit)? = null

    override fun getDialogSizeMode() = DialogSizeMode.DYNAMIC

    private lateinit var viewBinding: ButtonLayoutBinding

    override fun onResume() {
        super.onResume()

        dialog?.window?.let {
            // This runs again on every resume. The 250 dp width is converted to pixels for the
            // screen density, and the height wraps the content.
            it.setLayout(250.dpToPx(resources), ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.CENTER)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        viewBinding.actionButton.setOnClickListener {
            // The callback runs before dismiss is requested.
            buttonClick?.invoke()
            dismiss()
        }
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog = super.onCreateDialog(bundle)
        // Consume the back key so the dialog can only be closed through its button
        dialog.setOnKeyListener { _, keyCode: Int, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so layout params come from the window settings made in onResume.
        viewBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_session_timeout_dialog, null, false)
        return viewBinding.root
    }

    companion object {

        fun newInstance(buttonClick: () -> Unit): ActionDialog {
            return ActionDialog().apply {
                this.buttonClick = buttonClick
            }
        }
    }

}
