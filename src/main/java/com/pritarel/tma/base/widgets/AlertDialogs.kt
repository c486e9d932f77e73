/*
 * Static helpers that build and show AppCompat alert dialogs, each styled by wrapping the caller's
 * context in a ContextThemeWrapper with the given theme id. Two helpers inflate a caller layout
 * and attach click handlers to views looked up by id inside it. The others use the builder's
 * title, message and standard buttons, with platform OK and Cancel labels unless a label is passed
 * in. Every call creates a fresh dialog and shows it at once, and no state is kept between calls.
 */
package com.pritarel.tma.base.widgets

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper

/**
 * Abstract with only a companion, so it is never instantiated and callers use AlertDialogs.showXxx
 * directly.
 */
abstract class AlertDialogs {
    companion object {
        fun showLayoutDialog(
            context: Context, layoutId: Int,
            dialogThemeId: Int,
            okId: Int,
            cancelId: Int,
            onOkClickListener: View.OnClickListener? = null,
            onCancelClickListener: View.OnClickListener? = null,
            cancellable: Boolean = true
        ) {
            // Inflated with no parent because setView attaches it to the dialog later, so root
            // layout params from the XML are not applied.
            val view = LayoutInflater.from(context).inflate(layoutId, null, false)
            val alert = ContextThemeWrapper(context, dialogThemeId)
            val builder = AlertDialog.Builder(alert)
            builder.setView(view)
            // cancellable only governs back-press and outside-touch dismissal, and those paths
            // never invoke onCancelClickListener.
            val alertDialog = builder.setCancelable(cancellable).create()
            // findViewById with !! throws NullPointerException if okId or cancelId is missing from
            // the inflated layout. The dialog is dismissed before the caller's listener runs.
            view.findViewById<View>(okId)!!.setOnClickListener {
                alertDialog.dismiss()
                onOkClickListener?.onClick(it)
            }
            view.findViewById<View>(cancelId)!!.setOnClickListener {
                alertDialog.dismiss()
                onCancelClickListener?.onClick(it)
            }
            if (!alertDialog.isShowing) {
                alertDialog.show()
            }
        }

        fun showMessageDialog(
            context: Context,
            title: String,
            message: String,
            dialogThemeId: Int,
            onOkClickListener: DialogInterface.OnClickListener
        ) {
            // Not cancellable, so only the two buttons close it. AlertDialog buttons dismiss
            // automatically after their listener, so the OK callback needs no dismiss of its own.
            val builder = AlertDialog.Builder(
                ContextThemeWrapper(
                    context,
                    dialogThemeId
                )
            ).setMessage(message).setTitle(title).setCancelable(false)
                .setPositiveButton(context.getString(android.R.string.ok), onOkClickListener)
                .setNegativeButton(context.getString(android.R.string.cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
            val alertDialog = builder.create()
            alertDialog.show()
        }

        /**
         * Same as showMessageDialog except that the caller supplies the positive button label.
         */
        fun showConfirmDialog(
            context: Context,
            title: String,
            message: String,
            okText: String,
            dialogThemeId: Int,
            onOkClickListener: DialogInterface.OnClickListener
        ) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(
                ContextThemeWrapper(context, dialogThemeId)
            ).setMessage(message).setTitle(title).setCancelable(false)
                .setPositiveButton(okText, onOkClickListener)
                .setNegativeButton(context.getString(android.R.string.cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
            val alertDialog = builder.create()
            alertDialog.show()
        }

        /**
         * Unlike showLayoutDialog, it has no cancel view and keeps the builder's default
         * cancelability. It also runs the listener before dismissing.
         */
        fun showCustomDialog(
            context: Context,
            layoutId: Int,
            dialogThemeId: Int,
            okId: Int,
            onOkClickListener: View.OnClickListener?
        ) {
            val view = LayoutInflater.from(context).inflate(layoutId, null, false)
            val alert: Context = ContextThemeWrapper(
                context,
                dialogThemeId
            )
            val builder = AlertDialog.Builder(alert)
            builder.setView(view)

            var alertDialog: AlertDialog = builder.create()

            view.findViewById<View>(okId)!!.setOnClickListener {
                if (onOkClickListener != null) {
                    onOkClickListener.onClick(it)
                }
                // The dialog may already be gone, through back-press or the listener dismissing
                // it, so it is checked first.
                if (alertDialog.isShowing) {
                    alertDialog.dismiss()
                }
            }
            alertDialog.show()
        }

        /**
         * Title and message are string resource ids. The single OK button only dismisses, and it
         * is the sole way out because the dialog is not cancellable.
         */
        fun showSimpleDialog(
            context: Context,
            resTitle: Int,
            resMessage: Int,
            dialogThemeId: Int
        ) {
            val alert = AlertDialog.Builder(ContextThemeWrapper(context, dialogThemeId))
            alert.setMessage(resMessage)
                .setTitle(resTitle)
                .setCancelable(false).setPositiveButton(context.getString(android.R.string.ok)) { dialog, _ ->
                    dialog.dismiss()
                }
            alert.create().show()

        }

        /**
         * String counterpart of showSimpleDialog, with literal title and message.
         */
        fun showInfoDialog(
            context: Context,
            title: String,
            message: String,
            dialogThemeId: Int
        ) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(
                ContextThemeWrapper(
                    context,
                    dialogThemeId
                )
            ).setMessage(message).setTitle(title).setCancelable(false)
                .setPositiveButton(context.getString(android.R.string.ok)) { dialog, _ ->
                    dialog.dismiss()
                }
            val alertDialog = builder.create()
            alertDialog.show()
        }

        /**
         * It has only a positive button and is not cancellable, so the user can close it only by
         * accepting, which runs onOkClickListener.
         */
        fun showAcceptDialog(
            context: Context,
            title: String,
            message: String,
            okText: String,
            dialogThemeId: Int,
            onOkClickListener: DialogInterface.OnClickListener
        ) {

            val builder = AlertDialog.Builder(ContextThemeWrapper(context, dialogThemeId))
                .setMessage(message)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(okText, onOkClickListener)
            val alertDialog = builder.create()
            alertDialog.show()
        }
    }
}
