/*
 * Shows AlertDialogs from static helpers, each building an AlertDialog.Builder over a
 * ContextThemeWrapper so the given style theme applies, then creating and showing the dialog at
 * once. The text dialogs are non-cancelable, so only a button closes them, and the confirm
 * variants add a Cancel button that just dismisses. The Int overloads take string resource ids.
 * The custom-view variants inflate a layout, wire its own buttons to dismiss and forward the
 * click, and stay cancelable. No helper returns the dialog, so callers cannot dismiss it
 * themselves.
 */
package com.pritarel.tma.base.widgets

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper

class BaseAlertDialog {
    companion object {
        /**
         * The OK button uses the platform ok string and calls onOkClickListener; AlertDialog
         * dismisses itself after a button click, so the listener need not dismiss it.
         */
        fun showConfirmDialog(context: Context, title: String, message: String, style: Int,
                              onOkClickListener: DialogInterface.OnClickListener) {
            val alertDialog: AlertDialog.Builder = AlertDialog.Builder(ContextThemeWrapper(context, style))
            // setCancelable(false) blocks the back key and touches outside, so the user must
            // choose OK or Cancel.
            alertDialog.setMessage(message)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(context.getString(android.R.string.ok), onOkClickListener)
                .setNegativeButton(context.getString(android.R.string.cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
            alertDialog.create().show()
        }

        /**
         * Same as the other showConfirmDialog but with caller-supplied text on the positive
         * button.
         */
        fun showConfirmDialog(context: Context, title: String, message: String, okText: String, style: Int,
                              onOkClickListener: DialogInterface.OnClickListener) {
            val alertDialog: AlertDialog.Builder = AlertDialog.Builder(ContextThemeWrapper(context, style))
            alertDialog.setMessage(message)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(okText, onOkClickListener)
                .setNegativeButton(context.getString(android.R.string.cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
            alertDialog.create().show()
        }

        /**
         * OK only closes the dialog; no callback reaches the caller.
         */
        fun showOkDialog(context: Context, title: String, message: String, style: Int) {
            val alertDialog: AlertDialog.Builder = AlertDialog.Builder(ContextThemeWrapper(context, style))
            alertDialog.setMessage(message)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(context.getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
            alertDialog.create().show()
        }

        /**
         * One button with caller text whose click goes to onOkClickListener; with
         * setCancelable(false) this button is the only way out.
         */
        fun showOkDialog(context: Context, title: String, message: String, okText: String, style: Int,
                         onOkClickListener: DialogInterface.OnClickListener) {
            val alertDialog: AlertDialog.Builder = AlertDialog.Builder(ContextThemeWrapper(context, style))
            alertDialog.setMessage(message)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(okText, onOkClickListener)
            alertDialog.create().show()
        }

        /**
         * title and message are string resource ids resolved by the builder, not literal text.
         */
        fun showOkDialog(context: Context, title: Int, message: Int, style: Int) {
            val alertDialog: AlertDialog.Builder = AlertDialog.Builder(ContextThemeWrapper(context, style))
            alertDialog.setMessage(message)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(context.getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
            alertDialog.create().show()
        }

        fun showOkDialog(context: Context, title: Int, message: Int, style: Int,
                         onOkClickListener: DialogInterface.OnClickListener) {
            val alertDialog: AlertDialog.Builder = AlertDialog.Builder(ContextThemeWrapper(context, style))
            alertDialog.setMessage(message)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(context.getString(android.R.string.ok), onOkClickListener)
            alertDialog.create().show()
        }

        /**
         * No buttons and the default cancelable state, so only the back key or a touch outside
         * closes it; inflating with a null root leaves the layout's root layout_ attributes
         * without a parent to apply to.
         */
        fun showCustomViewDialog(context: Context, customViewResId: Int, style: Int) {
            val alertDialog: AlertDialog.Builder = AlertDialog.Builder(ContextThemeWrapper(context, style))
            alertDialog.setView(LayoutInflater.from(context).inflate(customViewResId, null, false))
            alertDialog.create().show()
        }

        /**
         * The dialog is created before the click listener is set so the listener can capture and
         * dismiss it; buttonResId must exist in the inflated layout, or setOnClickListener fails
         * on null.
         */
        fun showCustomViewDialogOneButton(context: Context, customViewResId: Int, style: Int,
                                          buttonResId: Int, onButtonClickListener: View.OnClickListener? = null) {
            val customDialog = LayoutInflater.from(context).inflate(customViewResId, null, false)

            val alertDialog: AlertDialog.Builder = AlertDialog.Builder(ContextThemeWrapper(context, style))
            alertDialog.setView(customDialog)

            val dialog = alertDialog.create()

            customDialog.findViewById<View>(buttonResId).setOnClickListener {
                // The caller's listener runs first while the dialog is still showing, and
                // dismissal follows only if it is still open.
                onButtonClickListener?.onClick(it)
                if (dialog.isShowing) dialog.dismiss()
            }

            dialog.show()
        }

        /**
         * Same wiring as the one-button variant for two buttons, but each button dismisses before
         * calling its listener; closing by back key or outside touch calls neither listener.
         */
        fun showCustomViewDialogTwoButton(context: Context, customViewResId: Int, style: Int,
                                          buttonResId: Int, buttonTwoResId: Int,
                                          onButtonClickListener: View.OnClickListener? = null,
                                          onButtonTwoClickListener: View.OnClickListener? = null) {
            val customDialog = LayoutInflater.from(context).inflate(customViewResId, null, false)

            val alertDialog: AlertDialog.Builder = AlertDialog.Builder(ContextThemeWrapper(context, style))
            alertDialog.setView(customDialog)

            val dialog = alertDialog.create()

            customDialog.findViewById<View>(buttonResId).setOnClickListener {
                dialog.dismiss()
                onButtonClickListener?.onClick(it)
            }

            customDialog.findViewById<View>(buttonTwoResId).setOnClickListener {
                dialog.dismiss()
                onButtonTwoClickListener?.onClick(it)
            }

            // The dialog was just created and is not showing yet, so this shows it.
            if (!dialog.isShowing) dialog.show()
        }
    }

}
