/*
 * Builds and shows two modal offer dialogs, one for signing up and one for upgrading. Each method
 * inflates its own layout and fills text views from its arguments and string resources. It then
 * wraps the view in an AlertDialog themed with the caller's style and wires the buttons. Every
 * click first dismisses the dialog and then passes the clicked view to the optional listener. No
 * state is kept between calls; each call creates and shows a new dialog.
 */
package com.welrarex.android.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import com.welrarex.android.R

class WelrarexAlertDialog {
    companion object {
        /**
         * price, pricePerYer and membershipText go into their text views as given, while currency
         * is only substituted into the per-month string resource. A null listener means that
         * button just dismisses the dialog.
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
            // Inflated without a parent because the AlertDialog provides the container once
            // setView is called.
            val view = LayoutInflater.from(context).inflate(R.layout.vclub_dialog_sign_up, null, false)

            // The title resource is parsed as legacy HTML, so any markup in it renders as styled
            // text.
            view.findViewById<AppCompatTextView>(R.id.title).text = HtmlCompat.fromHtml(context.getString(R.string.vclub_signup_title), HtmlCompat.FROM_HTML_MODE_LEGACY)
            view.findViewById<AppCompatTextView>(R.id.line_6).text = price
            view.findViewById<AppCompatTextView>(R.id.line_7).text = context.getString(R.string.vclub_price_per_month, currency)
            view.findViewById<AppCompatTextView>(R.id.price_per_year).text = pricePerYer
            view.findViewById<AppCompatTextView>(R.id.line_5).text = membershipText

            // The ContextThemeWrapper applies the given style resource to the dialog instead of
            // the context's own theme.
            val alertDialogBuilder = AlertDialog.Builder(ContextThemeWrapper(context,style))

            alertDialogBuilder.setView(view)

            // The dialog is created before the listeners are wired because each click handler
            // captures it in order to dismiss it.
            val alertDialog = alertDialogBuilder.create()

            // Dismissal runs before the callback, so a listener that opens another dialog or
            // screen does so after this one has closed.
            view.findViewById<View>(R.id.button_one).setOnClickListener {
                alertDialog.dismiss()
                onButtonClickListener?.onClick(it)
            }

            view.findViewById<View>(R.id.button_two).setOnClickListener {
                alertDialog.dismiss()
                onButtonTwoClickListener?.onClick(it)
            }

            // The line_9 view behaves as a third button and forwards to the login listener.
            view.findViewById<View>(R.id.line_9).setOnClickListener {
                alertDialog.dismiss()
                onLoginClickedListener?.onClick(it)
            }

            alertDialog.show()
        }

        /**
         * The group flag selects both strings: true puts the group short membership name into the
         * title and uses the group content text; false uses the individual pair.
         */
        fun showVClubUpgradeDialog(
            context: Context,
            @StyleRes style: Int,
            onButtonClickListener: View.OnClickListener? = null,
            onButtonTwoClickListener: View.OnClickListener? = null,
            group: Boolean,
            price: String
        ) {
            val view = LayoutInflater.from(context).inflate(R.layout.vclub_dialog_upgrade, null, false)

            view.findViewById<AppCompatTextView>(R.id.title).text =
                HtmlCompat.fromHtml(
                    context.getString(
                        R.string.vclub_upgrade_title,
                        context.getString(
                            if (group)
                                R.string.vclub_group_membership_short
                            else
                                R.string.vclub_individual_membership_short
                        )
                    ), HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            // price is formatted into the chosen content string before HTML parsing, so markup
            // inside price would be interpreted as well.
            view.findViewById<AppCompatTextView>(R.id.line_1).text = HtmlCompat.fromHtml(context.getString(if (group) R.string.vclub_upgrade_content_group else R.string.vclub_upgrade_content_ind, price), HtmlCompat.FROM_HTML_MODE_LEGACY)

            val alertDialogBuilder = AlertDialog.Builder(ContextThemeWrapper(context, style))

            alertDialogBuilder.setView(view)

            val alertDialog = alertDialogBuilder.create()

            view.findViewById<View>(R.id.button_one).setOnClickListener {
                alertDialog.dismiss()
                onButtonClickListener?.onClick(it)
            }

            view.findViewById<View>(R.id.button_two).setOnClickListener {
                alertDialog.dismiss()
                onButtonTwoClickListener?.onClick(it)
            }

            alertDialog.show()
        }
    }
}
