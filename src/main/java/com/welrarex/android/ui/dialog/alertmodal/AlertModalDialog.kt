/*
 * Builds a Material alert dialog around an inflated custom layout and fills its title, HTML
 * message, two optional buttons, status icon and close image from an AlertModalData. Button and
 * close-image clicks call back into the caller's lambdas and pass the dialog itself, so the
 * callback decides whether to dismiss it. Instances come from build, which makes the dialog
 * non-cancelable and retains it across configuration changes.
 */
package com.welrarex.android.ui.dialog.alertmodal

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.welrarex.android.R
import com.welrarex.android.utils.boldItalic

/**
 * Both callbacks receive this dialog instance, so a caller can dismiss it from inside the click
 * handler.
 */
class AlertModalDialog(
    var dialogData: AlertModalData,
    var onConfirmClick: (AlertModalDialog) -> Unit,
    var onCancelClick: (AlertModalDialog) -> Unit
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(
            requireContext(),
            R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
        )
        val inflater = requireActivity().layoutInflater

        // Inflated with a null parent because the builder, not a container view, hosts this layout
        // once setView is called.
        val root = inflater.inflate(R.layout.delete_dialog, null)

        builder.setView(root)

        root.findViewById<TextView>(R.id.dialog_title)?.also {
            it.text = dialogData.title
        }

        root.findViewById<TextView>(R.id.dialof_message)?.also {
            // The message first goes through boldItalic, and the result is parsed as HTML in
            // legacy mode, so markup in the message is rendered rather than shown as text.
            it.text = HtmlCompat.fromHtml(dialogData.message.boldItalic(), HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

        root.findViewById<AppCompatButton>(R.id.purple_button)?.also {
            it.text = dialogData.purpleButtonText
        }

        root.findViewById<AppCompatButton>(R.id.white_button)?.also {
            it.text = dialogData.whiteButtonText
        }

        root.findViewById<AppCompatButton>(R.id.purple_button)?.also {
            // Only a null text hides a button; an empty string still leaves an empty visible
            // button.
            it.visibility = if (dialogData.purpleButtonText == null) View.GONE else View.VISIBLE
        }

        root.findViewById<AppCompatButton>(R.id.white_button)?.also {
            it.visibility = if (dialogData.whiteButtonText == null) View.GONE else View.VISIBLE
        }

        root.findViewById<AppCompatImageView>(R.id.warning_image)?.also {
            // Either flag shows the icon; with both false it stays hidden.
            it.visibility = if (dialogData.warning || dialogData.error) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        when {
            // Warning wins when both flags are set. When neither is set the error drawable is
            // still assigned, but the image was already hidden above.
            dialogData.warning -> root.findViewById<AppCompatImageView>(R.id.warning_image)
                ?.setImageResource(R.drawable.ic_confirmation_warning)
            else -> root.findViewById<AppCompatImageView>(R.id.warning_image)
            ?.setImageResource(R.drawable.ic_error)
        }

        root.findViewById<TextView>(R.id.dialog_title)?.also {
            // isBlank also hides titles made only of whitespace, not just empty ones.
            it.visibility = if (dialogData.title.isBlank()) View.GONE else View.VISIBLE
        }

        root.findViewById<AppCompatImageView>(R.id.cancel_image)?.also {
            it.visibility = if (dialogData.closeButton) View.VISIBLE else View.GONE
        }

        // The purple button always confirms and the white button always cancels, whatever their
        // texts say.
        root.findViewById<AppCompatButton>(R.id.purple_button)?.also {
            it.setOnClickListener {
                onConfirmClick.invoke(this@AlertModalDialog)
            }
        }

        root.findViewById<AppCompatButton>(R.id.white_button)?.also {
            it.setOnClickListener {
                onCancelClick.invoke(this@AlertModalDialog)
            }
        }

        root.findViewById<AppCompatImageView>(R.id.cancel_image)?.also {
            it.setOnClickListener {
                onConfirmClick.invoke(this@AlertModalDialog)
            }
        }

        // Gives the title and message a weight of 1 and left gravity, and both views share one
        // params object. Unlike the lookups above these are not null-safe, so the layout must
        // contain both views whenever alignLeft is true.
        if (dialogData.alignLeft) {
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).also {
                it.weight = 1F
                it.gravity = Gravity.LEFT
            }

            root.findViewById<TextView>(R.id.dialog_title).layoutParams = params
            root.findViewById<TextView>(R.id.dialog_title).gravity = Gravity.LEFT

            root.findViewById<TextView>(R.id.dialof_message).layoutParams = params
            root.findViewById<TextView>(R.id.dialof_message).gravity = Gravity.LEFT
        }

        return builder.create()
    }

    companion object {
        const val TAG = "DeleteProfileDialog"
        fun build(
            dialogData: AlertModalData,
            onConfirmClick: (AlertModalDialog) -> Unit,
            onCancelClick: (AlertModalDialog) -> Unit,
        ): AlertModalDialog {
            val dialog = AlertModalDialog(
                dialogData,
                onConfirmClick,
                onCancelClick
            )
            dialog.retainInstance = true // preserve the fragment at rotation
            // Back presses and outside taps no longer close the dialog, so closing is left to the
            // callbacks or other caller code.
            dialog.isCancelable = false
            return dialog
        }
    }
}
