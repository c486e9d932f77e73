/*
 * Builds and immediately shows themed modal dialogs through static helpers, returning nothing, so
 * a caller can neither keep nor later dismiss the dialog it asked for. Every helper wraps the
 * caller's context in a ContextThemeWrapper with the given style, configures an
 * AlertDialog.Builder, then creates and shows the dialog in one pass. Text-only helpers are
 * non-cancelable and close only through their buttons. Custom-view helpers inflate a layout,
 * create the dialog first, and then attach click listeners that capture that dialog so each button
 * can dismiss it. No state is kept between calls.
 */
package com.welrarex.android.tmaclient.base.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import com.welrarex.android.R

/**
 * Holds no instance state, so its helpers are called as BaseAlertDialog.showOkDialog(...) through
 * the companion object.
 */
class BaseAlertDialog {
    companion object {
        /**
         * Positive button gets the platform OK label and the caller's listener, while the negative
         * Cancel button only dismisses. Because cancel is disabled, one of these two buttons is
         * the only way out.
         */
        fun showConfirmDialog(
            context: Context,
            title: String,
            message: String,
            @StyleRes style: Int,
            onOkClickListener: DialogInterface.OnClickListener
        ) {
            // The themed wrapper affects only the dialog's look; the button labels are still
            // looked up from the unwrapped context.
            AlertDialog.Builder(ContextThemeWrapper(context, style)).apply {
                setMessage(message)
                setTitle(title)
                // Disables closing by back press or outside touch, so the user must pick a button.
                setCancelable(false)
                setPositiveButton(context.getString(android.R.string.ok), onOkClickListener)
                setNegativeButton(context.getString(android.R.string.cancel)) { dialog, _ -> dialog.dismiss() }
            }.create().show()
        }

        /**
         * Same as the overload above, but the positive label comes from okText instead of the
         * platform OK string.
         */
        fun showConfirmDialog(
            context: Context,
            title: String,
            message: String,
            okText: String,
            @StyleRes style: Int,
            onOkClickListener: DialogInterface.OnClickListener
        ) {
            AlertDialog.Builder(ContextThemeWrapper(context, style)).apply {
                setMessage(message)
                setTitle(title)
                setCancelable(false)
                setPositiveButton(okText, onOkClickListener)
                setNegativeButton(context.getString(android.R.string.cancel)) { dialog, _ -> dialog.dismiss() }
            }.create().show()
        }

        /**
         * Single-button notice whose OK button only closes the dialog and reports nothing back to
         * the caller.
         */
        fun showOkDialog(context: Context, title: String, message: String, @StyleRes style: Int) {
            AlertDialog.Builder(ContextThemeWrapper(context, style)).apply {
                setMessage(message)
                setTitle(title)
                setCancelable(false)
                setPositiveButton(context.getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
            }.create().show()
        }

        /**
         * The only button runs the caller's listener; AlertDialog's standard buttons dismiss the
         * dialog on their own after the listener runs, so the listener need not dismiss.
         */
        fun showOkDialog(
            context: Context,
            title: String,
            message: String,
            okText: String,
            @StyleRes style: Int,
            onOkClickListener: DialogInterface.OnClickListener
        ) {
            AlertDialog.Builder(ContextThemeWrapper(context, style)).apply {
                setMessage(message)
                setTitle(title)
                setCancelable(false)
                setPositiveButton(okText, onOkClickListener)
            }.create().show()
        }

        /**
         * Takes string resource IDs for title and message, which the builder resolves itself
         * instead of the caller passing resolved strings.
         */
        fun showOkDialog(context: Context, title: Int, message: Int, @StyleRes style: Int) {
            AlertDialog.Builder(ContextThemeWrapper(context, style)).apply {
                setMessage(message)
                setTitle(title)
                setCancelable(false)
                setPositiveButton(context.getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
            }.create().show()
        }

        /**
         * Resource-ID variant that reports the OK press to the caller's listener.
         */
        fun showOkDialog(
            context: Context,
            title: Int,
            message: Int,
            @StyleRes style: Int,
            onOkClickListener: DialogInterface.OnClickListener
        ) {
            AlertDialog.Builder(ContextThemeWrapper(context, style)).apply {
                setMessage(message)
                setTitle(title)
                setCancelable(false)
                setPositiveButton(context.getString(android.R.string.ok), onOkClickListener)
            }.create().show()
        }

        /**
         * Shows a layout with no listeners attached and no setCancelable(false), so it stays
         * cancelable by default and is closed by back press or outside touch.
         */
        fun showCustomViewDialog(
            context: Context,
            @LayoutRes customViewResId: Int,
            @StyleRes style: Int
        ) {
            AlertDialog.Builder(ContextThemeWrapper(context, style)).apply {
                setView(
                    LayoutInflater.from(context).inflate(
                        customViewResId, null, false
                    )
                )
            }.create().show()
        }

        fun showCustomViewDialogOneButton(
            context: Context,
            @LayoutRes customViewResId: Int,
            @StyleRes style: Int,
            @IdRes buttonResId: Int,
            onButtonClickListener: View.OnClickListener? = null
        ) {
            // Inflated from the plain context, so views follow that context's theme rather than
            // the style given to the dialog; with a null parent, nothing is attached until
            // setView.
            val view =
                LayoutInflater.from(context).inflate(customViewResId, null, false)
            // The dialog must exist before the listener below is set, because the listener
            // captures it to dismiss it.
            val dialog = AlertDialog.Builder(ContextThemeWrapper(context, style)).apply {
                setView(view)
            }.create()

            // buttonResId must name a view inside the inflated layout; if it is absent,
            // findViewById yields null and setting the listener throws.
            view.findViewById<View>(buttonResId)
                .setOnClickListener {
                    // Dismissing before the callback lets the callback open another dialog without
                    // this one staying on top.
                    dialog.dismiss()
                    onButtonClickListener?.onClick(it)
                }
            dialog.show()
        }

        /**
         * Like the one-button variant, but both IDs must be present in the layout; each button
         * dismisses and then calls its own optional listener.
         */
        fun showCustomViewDialogTwoButton(
            context: Context,
            @LayoutRes customViewResId: Int,
            @StyleRes style: Int,
            @IdRes buttonResId: Int,
            @IdRes buttonTwoResId: Int,
            onButtonClickListener: View.OnClickListener? = null,
            onButtonTwoClickListener: View.OnClickListener? = null
        ) {
            val view =
                LayoutInflater.from(context).inflate(customViewResId, null, false)
            val dialog = AlertDialog.Builder(ContextThemeWrapper(context, style)).apply {
                setView(view)
            }.create()

            view.findViewById<View>(buttonResId)
                .setOnClickListener {
                    dialog.dismiss()
                    onButtonClickListener?.onClick(it)
                }
            view.findViewById<View>(buttonTwoResId)
                .setOnClickListener {
                    dialog.dismiss()
                    onButtonTwoClickListener?.onClick(it)
                }
            dialog.show()
        }

        /**
         * Uses the fixed IDs button_one and button_two, so the given layout must contain both
         * views.
         */
        fun showCustomViewDialogTwoButtonReseselect(
            requireActivity: FragmentActivity,
            context: Context,
            @LayoutRes customViewResId: Int,
            @StyleRes style: Int,
            onButtonOneoClickListener: View.OnClickListener? = null
        ) {
            val view =
                LayoutInflater.from(context).inflate(customViewResId, null, false)
            val dialog = AlertDialog.Builder(ContextThemeWrapper(context, style)).apply {
                setView(view)
            }.create()

            // The first button navigates back from the hosting activity
            view.findViewById<View>(R.id.button_one)
                .setOnClickListener {
                    // The activity handles back before the dialog is closed, which is the reverse
                    // of the dismiss-first order used by the other helpers.
                    requireActivity.onBackPressed()
                    dialog.dismiss()
                }

            view.findViewById<View>(R.id.button_two).setOnClickListener {
                // onButtonOneoClickListener is wired to button_two despite its name, and it runs
                // before the dismiss.
                onButtonOneoClickListener?.onClick(it)
                dialog.dismiss()
            }

            dialog.show()
        }

        /**
         * Inflates the fixed sign-up layout, fills its text views from the arguments and string
         * resources, and wires three clickable views, each of which dismisses and then calls its
         * optional listener.
         */
        fun showVClubSignupDialog(
            context: Context,
            @StyleRes style: Int,
            onButtonClickListener: View.OnClickListener? = null,
            onButtonTwoClickListener: View.OnClickListener? = null,
            price: String,
            pricePerYer: String,
            currency: String,
            membershipText: String,
            onLoginClickedListener: View.OnClickListener? = null
        ) {
            val view = LayoutInflater.from(context).inflate(
                R.layout.vclub_dialog_sign_up,
                null,
                false
            )

            // The title resource is parsed as HTML in legacy mode, so markup in the string is
            // shown as styled spans instead of raw tags.
            view.findViewById<AppCompatTextView>(R.id.title).setText(
                HtmlCompat.fromHtml(
                    context.getString(R.string.vclub_signup_title),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            )
            // price and pricePerYer are shown exactly as given, with no formatting applied here.
            view.findViewById<AppCompatTextView>(R.id.line_6).setText(price)
            // currency is passed as the format argument of vclub_price_per_month.
            view.findViewById<AppCompatTextView>(R.id.line_7)
                .setText(context.getString(R.string.vclub_price_per_month, currency))
            view.findViewById<AppCompatTextView>(R.id.price_per_year).setText(pricePerYer)
            view.findViewById<AppCompatTextView>(R.id.line_5).setText(membershipText)

            val dialog = AlertDialog.Builder(ContextThemeWrapper(context, style)).apply {
                setView(view)
            }.create()

            view.findViewById<View>(R.id.button_one)
                .setOnClickListener {
                    dialog.dismiss()
                    onButtonClickListener?.onClick(it)
                }
            view.findViewById<View>(R.id.button_two)
                .setOnClickListener {
                    dialog.dismiss()
                    onButtonTwoClickListener?.onClick(it)
                }
            // line_9 serves as the login link and is wired like the two buttons.
            view.findViewById<View>(R.id.line_9)
                .setOnClickListener {
                    dialog.dismiss()
                    onLoginClickedListener?.onClick(it)
                }
            dialog.show()
        }

        /**
         * group selects the wording: it picks both the short membership name inserted into the
         * title and which content string receives price.
         */
        fun showVClubUpgradeDialog(
            context: Context,
            @StyleRes style: Int,
            onButtonClickListener: View.OnClickListener? = null,
            onButtonTwoClickListener: View.OnClickListener? = null,
            group: Boolean,
            price: String
        ) {
            val view = LayoutInflater.from(context).inflate(
                R.layout.vclub_dialog_upgrade,
                null,
                false
            )

            // For example, group = true formats vclub_upgrade_title with
            // vclub_group_membership_short, and false formats it with
            // vclub_individual_membership_short; the result is then parsed as HTML.
            view.findViewById<AppCompatTextView>(R.id.title).setText(
                HtmlCompat.fromHtml(
                    context.getString(
                        R.string.vclub_upgrade_title,
                        context.getString(if(group) R.string.vclub_group_membership_short else R.string.vclub_individual_membership_short)
                    ),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            )
            // price fills the chosen content template before HTML parsing, so it appears inside
            // the styled text.
            view.findViewById<AppCompatTextView>(R.id.line_1).setText(
                HtmlCompat.fromHtml(
                    context.getString(if(group) R.string.vclub_upgrade_content_group else R.string.vclub_upgrade_content_ind, price),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            )

            val dialog = AlertDialog.Builder(ContextThemeWrapper(context, style)).apply {
                setView(view)
            }.create()

            // Both buttons dismiss first and then call their optional listeners, as in the
            // two-button helper.
            view.findViewById<View>(R.id.button_one)
                .setOnClickListener {
                    dialog.dismiss()
                    onButtonClickListener?.onClick(it)
                }
            view.findViewById<View>(R.id.button_two)
                .setOnClickListener {
                    dialog.dismiss()
                    onButtonTwoClickListener?.onClick(it)
                }
            dialog.show()
        }
    }
}
