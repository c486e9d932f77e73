/*
 * Builds and shows the app's membership dialogs. Each one is an AlertDialog themed through a
 * ContextThemeWrapper, with a view-binding layout inflated without a parent. Every show method
 * follows the same order: inflate the binding, set it as the builder's view, create the dialog so
 * button listeners can close over it, set texts and visibilities, then call show(). Several
 * dialogs share one layout and differ only in which sections they hide and which listener each
 * button forwards to. Legal-text subtitles are built as a SpannableString from string resources,
 * and addLinkSpan marks the linked phrases inside it. No state is kept between calls; each call
 * builds a fresh dialog.
 */
package app.dialogs

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import com.welrarex.android.R
import app.ui.binding.CheckableRowBinding
import app.ui.binding.DialogButtonsBinding
import app.ui.binding.CheckableRowBinding as ExtendedRowBinding
import app.ui.binding.ThreeTextBinding
import com.welrarex.android.utils.WelrarexLanguage as Language
import com.welrarex.android.utils.getAppLanguage
import app.util.setDialogWidth
import com.welrarex.android.utils.setTextHtml as setHtmlText
import app.booking.dates.LinkHelper

/**
 * Collection of membership-related dialogs.
 */
abstract class MembershipDialogs {
    /**
     * Because every member sits in the companion, callers use MembershipDialogs.showX(...)
     * directly. The class is abstract and declares nothing outside the companion, so it needs no
     * instance.
     */
    companion object {
        
        // Makes the first occurrence of links in content a clickable link to url
        private fun addLinkSpan(content: SpannableString, links: String, url: String, context: Context) {
            // The phrase must occur in content. If it does not, indexOf returns -1 and setSpan
            // throws for the negative start. Only the first match is linked, so if the same words
            // appear earlier, for instance inside the intro text, the span lands there instead.
            // Example: content "By continuing you accept Terms & Privacy" with links "Terms" gives
            // start 25.
            val start = content.indexOf(links)
            // end is exclusive, so "Terms" at 25 is covered from 25 to 30. An empty links string
            // gives a zero-length span at 0.
            val end = start + links.length
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is later inserted at
            // either of its edges.
            content.setSpan(LinkClickSpan(url, context), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        
        // Shows the V-Club dialog; the upgrade button calls the first listener for "ind", else the second.
        fun showVClubDialog(
                context: Context,
                RE_LOGIN_listener: View.OnClickListener?,
                expirationDate: String,
                email: String,
                listener: View.OnClickListener?, option: String
        ) {
            // Built from CheckableRowBinding under its ExtendedRowBinding alias, the same layout
            // that showRenewalDialog uses. This dialog keeps only the footer, hint and value parts
            // of it.
            val dialogBinding = ExtendedRowBinding.inflate(LayoutInflater.from(context), null, false)
            val theme: Int
            
            // theme is assigned exactly once and is always alertDialogStyle; declaring it apart
            // from the assignment changes nothing.
            theme = R.style.alertDialogStyle
            
            // Create alert dialog builder
            val builder = AlertDialog.Builder(ContextThemeWrapper(context, theme))
            builder.setView(dialogBinding.root)
            
            // The dialog is created before any listener is attached, because the listeners below
            // dismiss this instance.
            val dialog = builder.create()
            
            dialogBinding.titleText.setHtmlText(context.getString(R.string.membership_vclub_dialog_title))
            dialogBinding.footerText.setOnClickListener {
                dialog.dismiss() // Dismiss the dialog on button click
            }
            // These five sections are hidden and the footer is shown. What remains is the title,
            // hint, expiry value, linked subtitle and upgrade button.
            dialogBinding.vclubFriendsFamily.visibility = View.GONE
            dialogBinding.bottomLayout.visibility = View.GONE
            dialogBinding.headerLayout.visibility = View.GONE
            dialogBinding.contentLayout.visibility = View.GONE
            dialogBinding.actionButton.visibility = View.GONE
            dialogBinding.footerLayout.visibility = View.VISIBLE
            dialogBinding.yourSearchIncludesTv.setHtmlText(context.getString(R.string.membership_search_includes_text))
            dialogBinding.hintText.visibility = View.VISIBLE
            // email fills the format argument of the notice resource before the text is set.
            dialogBinding.hintText.setHtmlText(context.getString(R.string.membership_email_notice_format, email))
            // LinkMovementMethod makes the TextView pass taps to the clickable spans in its text.
            // Without it, the link spans set below would display but not react.
            dialogBinding.subtitleText.movementMethod = LinkMovementMethod.getInstance()
            val tv = "" + context.getString(R.string.terms_and_conditions)
            val tv2 = context.getString(R.string.membership_first_link_url)
            val tv3 = "" + context.getString(R.string.privacy_notice)
            val tv3_1_url = context.getString(R.string.membership_second_link_url)
            val st = "" + context.getString(R.string.membership_links_intro_text)
            // Both linked phrases must appear exactly as fetched, since addLinkSpan finds them by
            // text. With st "By continuing you accept", tv "Terms" and tv3 "Privacy", the string
            // is "By continuing you accept Terms & Privacy". tv then spans 25 to 30 and tv3 spans
            // 33 to 40.
            val text = SpannableString("$st $tv & $tv3")
            addLinkSpan(text, tv, tv2.toString(), context)
            addLinkSpan(text, tv3, tv3_1_url.toString(), context)
            // The NoUnderlineSpan covers the whole text, from 0 to text.length, on top of the two
            // link spans.
            text.setSpan(NoUnderlineSpan(tv), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            dialogBinding.subtitleText.text = text
            // Runs after the spanned text is assigned, so it works on the final subtitle content.
            LinkHelper.linkify(dialogBinding.subtitleText)
            dialogBinding.valueText.visibility = View.VISIBLE
            // expirationDate arrives as a ready string and is inserted unchanged; this method does
            // no date parsing.
            dialogBinding.valueText.setHtmlText(context.getString(R.string.membership_expiry_date_format, expirationDate))
            dialogBinding.secondaryButton.setHtmlText(context.getString(R.string.membership_upgrade_button_text))
            // For option "ind" the click goes to RE_LOGIN_listener; for any other value it goes to
            // listener. The dialog is dismissed either way, so a null listener just closes it.
            dialogBinding.secondaryButton.setOnClickListener { v ->
                when (option) {
                    "ind" -> {
                        RE_LOGIN_listener?.onClick(v)
                    }

                    else -> {
                        listener?.onClick(v)
                    }
                }
                dialog.dismiss() // Dismiss the dialog on button click
            }
            // Any option other than "ind", including unknown or empty values, gets the group
            // caption.
            when (option) {
                "ind" -> {
                    dialogBinding.individualTv.setHtmlText(context.getString(R.string.vclub_individual_membership_short))
                }

                else -> {
                    dialogBinding.individualTv.setHtmlText(context.getString(R.string.vclub_group_membership_short))
                }
            }
            // show() comes last, so the dialog first appears with every text and visibility
            // already set.
            dialog.show()
        }

        // Shows a dialog with a title, a message and a single button
        fun showMessageDialog(
                context: Context,
                set_style: Int,
                title: String,
                message: String,
                listener: View.OnClickListener?
        ) {
            // The three TextViews serve as the title (thirdText), the message (secondText) and the
            // single button (firstText).
            val dialogBinding = ThreeTextBinding.inflate(LayoutInflater.from(context), null, false)
            dialogBinding.thirdText.text = title
            dialogBinding.secondText.text = message

            // Alert dialog builder
            val builder = AlertDialog.Builder(ContextThemeWrapper(context, set_style))
            // Unlike the other dialogs here, the theme comes from the caller through set_style
            // rather than alertDialogStyle.
            builder.setView(dialogBinding.root)

            val dialog = builder.create()
            dialogBinding.firstText.setOnClickListener { v ->
                dialog.dismiss() // Dismiss the dialog on button click
                listener?.onClick(v) // Call the listener if provided
            }
            dialog.show()
        }

        // Shows a message chosen by option, with confirm and dismiss buttons
        fun showOptionDialog(context: Context, listener: View.OnClickListener?, option: String) {
            // The binding supplies one message text plus confirm and cancel buttons.
            val binding = DialogButtonsBinding.inflate(LayoutInflater.from(context), null, false)

            // Create alert dialog builder
            val theme: Int = R.style.alertDialogStyle
            val builder = AlertDialog.Builder(ContextThemeWrapper(context, theme))
            builder.setView(binding.root)
            val dialog = builder.create()
            // Confirm forwards the click before dismissing; with a null listener it only closes
            // the dialog.
            binding.confirmButton.setOnClickListener { v ->
                listener?.onClick(v)
                dialog.dismiss()
            }
            binding.confirmButton.text = context.getString(R.string.membership_option_confirm_text)
            // Because message starts empty, an option matching no branch shows an empty message,
            // and both buttons stay visible.
            var message = ""
            when (option) {
                "minor_buying_basic" -> {
                    message = context.getString(R.string.membership_minor_buying_basic_message)
                }

                "sa_one_more_pax" -> {
                    message = context.getString(R.string.membership_one_more_pax_message)
                }

                "sa_less_pax" -> {
                    message = context.getString(R.string.membership_less_pax_message)
                }

                "sa_one_expired" -> {
                    // In the two expired cases the confirm button is hidden. Only the dismiss
                    // button remains, so listener can never be reached.
                    binding.confirmButton.visibility = View.GONE
                    message = context.getString(R.string.membership_one_expired_message)
                }

                "sa_vpass_more_pax" -> {
                    message = context.getString(R.string.membership_vpass_more_pax_message)
                }

                "vpass_expired" -> {
                    binding.confirmButton.visibility = View.GONE
                    message = context.getString(R.string.membership_vpass_expired_message)
                }
            }
            // When no option matched, the empty string is what gets set here.
            binding.messageText.setHtmlText(message)
            // Cancel only dismisses and never reaches listener.
            binding.cancelButton.setOnClickListener { dialog.dismiss() }
            binding.cancelButton.text = context.getString(R.string.membership_option_dismiss_text)
            dialog.show()
            // setDialogWidth receives the dialog only after show(), so it works on a dialog whose
            // window is already displayed.
            setDialogWidth(dialog, context)
        }


        // Shows the expiry dialog with the member's email and expiry date
        fun showExpiryDialog(
                context: Context,
                RE_LOGIN_listener: View.OnClickListener? = null,
                expirationDate: String,
                email: String
        ) {
            // Same layout as showVClubDialog. Unlike there, contentLayout keeps its layout default
            // here.
            val dialogBinding = ExtendedRowBinding.inflate(LayoutInflater.from(context), null, false)
            val theme: Int
            
            theme = R.style.alertDialogStyle

            // Create alert dialog builder
            val builder = AlertDialog.Builder(ContextThemeWrapper(context, theme))
            builder.setView(dialogBinding.root)

            val dialog = builder.create()

            dialogBinding.footerText.setOnClickListener { dialog.dismiss() }
            dialogBinding.actionButton.visibility = View.GONE
            // Dismisses, then calls RE_LOGIN_listener. That parameter defaults to null, so callers
            // who omit it get a button that only closes the dialog.
            dialogBinding.secondaryButton.setOnClickListener { v ->
                dialog.dismiss()
                RE_LOGIN_listener?.onClick(v)
            }
            dialogBinding.secondaryButton.setHtmlText(context.getString(R.string.membership_upgrade_button_text))
            dialogBinding.titleText.text = context.getString(R.string.membership_expiry_dialog_title)
            dialogBinding.yourSearchIncludesTv.setHtmlText(context.getString(R.string.membership_expiry_search_includes_text))
            dialogBinding.hintText.visibility = View.VISIBLE
            dialogBinding.hintText.setHtmlText(context.getString(R.string.membership_email_notice_format, email))
            dialogBinding.vclubFriendsFamily.visibility = View.GONE
            dialogBinding.bottomLayout.visibility = View.GONE
            dialogBinding.headerLayout.visibility = View.GONE
            dialogBinding.valueText.visibility = View.VISIBLE
            dialogBinding.valueText.setHtmlText(context.getString(R.string.membership_expiry_date_format, expirationDate))
            dialogBinding.footerLayout.visibility = View.VISIBLE
            // The caption is always the group one, since this method takes no option parameter.
            dialogBinding.individualTv.setHtmlText(context.getString(R.string.vclub_group_membership_short))
            dialogBinding.subtitleText.movementMethod = LinkMovementMethod.getInstance()
            val tv = "" + context.getString(R.string.terms_and_conditions)
            val tv2 = context.getString(R.string.membership_first_link_url)
            val st = "" + context.getString(R.string.membership_links_intro_text)
            // Only the terms phrase is linked: "$st $tv" holds a single link, and
            // LinkHelper.linkify is not applied in this dialog.
            val text = SpannableString("$st $tv")
            addLinkSpan(text, tv, tv2.toString(), context)
            text.setSpan(NoUnderlineSpan(tv), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            dialogBinding.subtitleText.text = text
            dialog.show()
        }

        // Shows the renewal dialog and returns its binding
        fun showRenewalDialog(
            context: Context,
            RE_LOGIN_listener: View.OnClickListener? = null,
            listener: View.OnClickListener? = null,
            expirationDate: String, option: String
        ): CheckableRowBinding {
            // Uses CheckableRowBinding by its plain name and returns the binding, so callers can
            // change the view after it is shown.
            val dialogBinding = CheckableRowBinding.inflate(LayoutInflater.from(context), null, false)
            
            val theme: Int = R.style.alertDialogStyle

            // Create alert dialog builder
            val builder = AlertDialog.Builder(ContextThemeWrapper(context, theme))
            builder.setView(dialogBinding.root)

            val dialog = builder.create()

            dialogBinding.titleText.setHtmlText(context.getString(R.string.membership_renewal_dialog_title))
            // In this dialog, iconImage is the close control.
            dialogBinding.iconImage.setOnClickListener { dialog.dismiss() }
            dialogBinding.footerSubText.visibility = View.GONE
            // RE_LOGIN_listener runs before dismiss. Both listeners default to null, and a null
            // one only closes the dialog.
            dialogBinding.secondaryButton.setOnClickListener { v ->
                RE_LOGIN_listener?.onClick(v)
                dialog.dismiss()
            }
            // Plain text assignment here, while the other dialogs set this button's text through
            // setHtmlText.
            dialogBinding.secondaryButton.text = context.getString(R.string.membership_upgrade_button_text)
            dialogBinding.footerNoteText.visibility = View.GONE
            dialogBinding.labelText.visibility = View.VISIBLE
            dialogBinding.innerLayout.visibility = View.GONE
            // Unlike the other dialogs on this layout, bottomLayout and contentLayout are shown
            // and innerLayout is hidden.
            dialogBinding.bottomLayout.visibility = View.VISIBLE
            dialogBinding.contentLayout.visibility = View.VISIBLE
            dialogBinding.actionButton.visibility = View.GONE
            dialogBinding.hintText.visibility = View.GONE
            dialogBinding.footerLayout.visibility = View.VISIBLE
            dialogBinding.valueText.visibility = View.VISIBLE
            dialogBinding.valueText.setHtmlText(context.getString(R.string.membership_expiry_date_format, expirationDate))
            // Only "ind" and "group" set a caption. Any other option leaves individualTv showing
            // an empty string.
            var caption = ""
            when (option) {
                "ind" -> {
                    caption = context.getString(R.string.vclub_individual_membership_short)
                }

                "group" -> {
                    caption = context.getString(R.string.vclub_group_membership_short)
                }
            }
            dialogBinding.individualTv.setHtmlText(caption)
            dialogBinding.detailText.setHtmlText(context.getString(R.string.membership_renewal_action_text))
            // detailText acts as a second action that goes to listener rather than
            // RE_LOGIN_listener.
            dialogBinding.detailText.setOnClickListener { v ->
                listener?.onClick(v)
                dialog.dismiss()
            }
            // The subtitle wording depends on the app language: English gets "$st $tv
            // $conjunction2 $tv3", and every other language gets a longer form with extra words.
            val currentLang = getAppLanguage(context)
            if (currentLang == Language.EN) {
                dialogBinding.subtitleText.movementMethod = LinkMovementMethod.getInstance()
                val tv = "" + context.getString(R.string.terms_and_conditions)
                val tv2 = context.getString(R.string.membership_first_link_url)
                val tv3 = "" + context.getString(R.string.privacy_notice)
                val tv3_1_url = context.getString(R.string.membership_second_link_url)
                val st = "" + context.getString(R.string.membership_links_intro_text)
                val conjunction2 = "" + context.getString(R.string.membership_links_conjunction)
                // Example: st "By continuing you accept", tv "Terms", conjunction2 "and" and tv3
                // "Privacy" give "By continuing you accept Terms and Privacy".
                val text = SpannableString("$st $tv $conjunction2 $tv3")
                addLinkSpan(text, tv, tv2.toString(), context)
                addLinkSpan(text, tv3, tv3_1_url.toString(), context)
                text.setSpan(NoUnderlineSpan(tv), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                dialogBinding.subtitleText.text = text
                LinkHelper.linkify(dialogBinding.subtitleText)
            } else {
                dialogBinding.subtitleText.movementMethod = LinkMovementMethod.getInstance()
                val tv = "" + context.getString(R.string.terms_and_conditions)
                val tv2 = context.getString(R.string.membership_first_link_url)
                val tv3 = "" + context.getString(R.string.privacy_notice)
                val tv3_1_url = context.getString(R.string.membership_second_link_url)
                val st = "" + context.getString(R.string.membership_links_intro_text)
                val conjunction2 = "" + context.getString(R.string.membership_links_conjunction)
                val conjunction = context.getString(R.string.membership_links_suffix_text)
                // Adds the literal word "el" before tv3 and the suffix string after it. Because
                // addLinkSpan matches by text, tv and tv3 must not first appear inside st,
                // conjunction2 or "el".
                val text = SpannableString("$st $tv $conjunction2 el $tv3 $conjunction")
                addLinkSpan(text, tv, tv2.toString(), context)
                addLinkSpan(text, tv3, tv3_1_url.toString(), context)
                text.setSpan(NoUnderlineSpan(tv), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                dialogBinding.subtitleText.text = text
                LinkHelper.linkify(dialogBinding.subtitleText)
            }
            // The binding is returned after show(), so any change the caller makes lands on the
            // visible dialog.
            dialog.show()
            return dialogBinding
        }

        // Shows the price dialog; upgrading requires the checkbox to be checked
        fun showPriceDialog(
            context: Context,
            price: String,
            RE_LOGIN_listener: View.OnClickListener? = null,
            listener: View.OnClickListener? = null,
            appCurrency: String
        ) {
            // Uses the shared layout with footerPanel shown for the price; bottomLayout is hidden
            // at the end.
            val dialogBinding = ExtendedRowBinding.inflate(LayoutInflater.from(context), null, false)
            
            val theme: Int = R.style.alertDialogStyle

            // Create alert dialog builder
            val builder = AlertDialog.Builder(ContextThemeWrapper(context, theme))
            builder.setView(dialogBinding.root)

            val dialog = builder.create()
            // footerText and actionButton both dismiss and then forward to listener, so either one
            // ends the dialog the same way.
            dialogBinding.footerText.setOnClickListener {
                dialog.dismiss()
                listener?.onClick(it)
            }

            // The upgrade button is enabled only while the checkbox is checked
            val checkBox = dialogBinding.checkBox
            val secondaryBtn = dialogBinding.secondaryButton
            // The button is disabled only when the checkbox starts unchecked. If the layout starts
            // it checked, the button keeps its layout state.
            if (!checkBox.isChecked) {
                secondaryBtn.isEnabled = false
            }

            // A CompoundButton toggles before its click listener runs, so isChecked already holds
            // the new state here. Example: a tap from unchecked to checked enables the button, and
            // a second tap disables it again.
            checkBox.setOnClickListener {
                secondaryBtn.isEnabled = checkBox.isChecked
            }

            secondaryBtn.setOnClickListener {
                // The check is repeated at click time, so RE_LOGIN_listener is reached only while
                // the box is checked, whatever the button's enabled state.
                if (checkBox.isChecked) {
                    dialog.dismiss()
                    RE_LOGIN_listener?.onClick(it)
                }
            }
            dialogBinding.footerPanel.visibility = View.VISIBLE
            // price is shown as given; this method does no formatting.
            dialogBinding.textOne.text = price
            dialogBinding.actionButton.setOnClickListener {
                dialog.dismiss()
                listener?.onClick(it)
            }
            // A plain assignment to the same view further down replaces this HTML text, so
            // membership_price_search_includes_text is what ends up shown.
            dialogBinding.yourSearchIncludesTv.setHtmlText(context.getString(R.string.membership_search_includes_text))
            dialogBinding.vclubFriendsFamily.setHtmlText(context.getString(R.string.membership_friends_family_text))
            dialogBinding.titleText.setHtmlText(context.getString(R.string.membership_price_dialog_title))
            dialogBinding.subtitleText.movementMethod = LinkMovementMethod.getInstance()
            val tv = "" + context.getString(R.string.terms_and_conditions)
            val tv2 = context.getString(R.string.membership_first_link_url)
            val tv3 = "" + context.getString(R.string.privacy_notice)
            val tv3_1_url = context.getString(R.string.membership_second_link_url)
            // Uses the price-specific intro string, and this dialog does not apply
            // LinkHelper.linkify.
            val st = "" + context.getString(R.string.membership_price_links_intro_text)
            val text = SpannableString("$st $tv & $tv3")
            addLinkSpan(text, tv, tv2.toString(), context)
            addLinkSpan(text, tv3, tv3_1_url.toString(),context)
            text.setSpan(NoUnderlineSpan(tv), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            dialogBinding.subtitleText.text = text
            dialogBinding.yourSearchIncludesTv.text = context.getString(R.string.membership_price_search_includes_text)
            // appCurrency fills the format argument of the currency resource.
            dialogBinding.extraLabelText.text = context.getString(R.string.membership_price_currency_format, appCurrency)
            dialogBinding.bottomLayout.visibility = View.GONE
            dialog.show()
        }

        // Shows the renewal dialog with its content layout hidden
        fun showRenewalDialogQuiet(
                context: Context,
                RE_LOGIN_listener: View.OnClickListener? = null,
                listener: View.OnClickListener? = null,
                expirationDate: String, option: String
        ) {
            // dialog holds the binding returned by showRenewalDialog, not an AlertDialog.
            val dialog = showRenewalDialog(
                    context, RE_LOGIN_listener, listener, expirationDate, option
            )
            // Runs after showRenewalDialog has already called show(), so the content section
            // disappears from a dialog that is on screen. Every other setting matches
            // showRenewalDialog.
            dialog.contentLayout.visibility = View.GONE
        }

        // Shows the email dialog; the option text and links depend on option
        fun showEmailDialog(
                context: Context,
                listener: View.OnClickListener? = null,
                expirationDate: String,
                email: String, option: String
        ) {
            // Same layout and setup as showExpiryDialog, apart from the title, the intro text and
            // the option-dependent parts.
            val dialogBinding = ExtendedRowBinding.inflate(LayoutInflater.from(context), null, false)
            
            val theme: Int = R.style.alertDialogStyle

            // Create alert dialog builder
            val builder = AlertDialog.Builder(ContextThemeWrapper(context, theme))
            builder.setView(dialogBinding.root)

            val dialog = builder.create()

            dialogBinding.footerText.setOnClickListener { dialog.dismiss() }
            dialogBinding.actionButton.visibility = View.GONE
            // Dismisses, then forwards to listener; this dialog takes no RE_LOGIN_listener.
            dialogBinding.secondaryButton.setOnClickListener { v ->
                dialog.dismiss()
                listener?.onClick(v)
            }
            dialogBinding.secondaryButton.setHtmlText(context.getString(R.string.membership_upgrade_button_text))
            dialogBinding.titleText.text = context.getString(R.string.membership_email_dialog_title)
            dialogBinding.yourSearchIncludesTv.setHtmlText(context.getString(R.string.membership_search_includes_text))
            dialogBinding.hintText.visibility = View.VISIBLE
            dialogBinding.hintText.setHtmlText(context.getString(R.string.membership_email_notice_format, email))
            dialogBinding.vclubFriendsFamily.visibility = View.GONE
            dialogBinding.bottomLayout.visibility = View.GONE
            dialogBinding.headerLayout.visibility = View.GONE
            dialogBinding.valueText.visibility = View.VISIBLE
            dialogBinding.valueText.setHtmlText(context.getString(R.string.membership_expiry_date_format, expirationDate))
            dialogBinding.footerLayout.visibility = View.VISIBLE
            // Only "ind" and "group" set individualTv. For other values it keeps whatever text the
            // layout gives it.
            when (option) {
                "ind" -> {
                    dialogBinding.individualTv.setHtmlText(context.getString(R.string.vclub_individual_membership_short))
                }

                "group" -> {
                    dialogBinding.individualTv.setHtmlText(context.getString(R.string.vclub_group_membership_short))
                }
            }
            // The "ind" branch links both the terms and privacy phrases. Every other option,
            // "group" included, gets only the terms link plus the LinkHelper.linkify call.
            when (option) {
                "ind" -> {
                    dialogBinding.subtitleText.movementMethod = LinkMovementMethod.getInstance()
                    val tv = "" + context.getString(R.string.terms_and_conditions)
                    val tv2 = context.getString(R.string.membership_first_link_url)
                    val tv3 = "" + context.getString(R.string.privacy_notice)
                    val tv3_1_url = context.getString(R.string.membership_second_link_url)
                    val st = "" + context.getString(R.string.membership_links_intro_text)
                    val text = SpannableString("$st $tv & $tv3")
                    addLinkSpan(text, tv, tv2.toString(), context)
                    addLinkSpan(text, tv3, tv3_1_url.toString(), context)
                    text.setSpan(NoUnderlineSpan(tv), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    dialogBinding.subtitleText.text = text
                }

                else -> {
                    dialogBinding.subtitleText.movementMethod = LinkMovementMethod.getInstance()
                    val tv = "" + context.getString(R.string.terms_and_conditions)
                    val tv2 = context.getString(R.string.membership_first_link_url)
                    val st = "" + context.getString(R.string.membership_links_intro_text)
                    val text = SpannableString("$st $tv")
                    addLinkSpan(text, tv, tv2.toString(), context)
                    text.setSpan(NoUnderlineSpan(tv), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    dialogBinding.subtitleText.text = text
                    LinkHelper.linkify(dialogBinding.subtitleText)
                }
            }
            // show() comes after both option switches, so the caption and subtitle are in place
            // when the dialog appears.
            dialog.show()
        }

        // Shows the upgrade dialog with the member's email and expiry date
        fun showUpgradePrompt(
                context: Context,
                listener: View.OnClickListener? = null,
                expirationDate: String,
                email: String
        ) {
            val dialogBinding = ExtendedRowBinding.inflate(LayoutInflater.from(context), null, false)
            
            val theme: Int = R.style.alertDialogStyle

            // Create alert dialog builder
            val builder = AlertDialog.Builder(ContextThemeWrapper(context, theme))
            builder.setView(dialogBinding.root)

            val dialog = builder.create()

            dialogBinding.footerText.setOnClickListener { dialog.dismiss() }
            dialogBinding.actionButton.visibility = View.GONE
            // Listener runs before dismiss, the reverse of showExpiryDialog's order.
            dialogBinding.secondaryButton.setOnClickListener { v ->
                listener?.onClick(v)
                dialog.dismiss()
            }
            dialogBinding.secondaryButton.setHtmlText(context.getString(R.string.membership_upgrade_button_text))
            dialogBinding.titleText.text = context.getString(R.string.membership_expiry_dialog_title)
            dialogBinding.yourSearchIncludesTv.setHtmlText(context.getString(R.string.membership_upgrade_search_includes_text))
            dialogBinding.hintText.visibility = View.VISIBLE
            dialogBinding.hintText.setHtmlText(context.getString(R.string.membership_email_notice_format, email))
            dialogBinding.vclubFriendsFamily.visibility = View.GONE
            dialogBinding.bottomLayout.visibility = View.GONE
            dialogBinding.headerLayout.visibility = View.GONE
            dialogBinding.valueText.visibility = View.VISIBLE
            dialogBinding.valueText.setHtmlText(context.getString(R.string.membership_expiry_date_format, expirationDate))
            dialogBinding.footerLayout.visibility = View.VISIBLE
            dialogBinding.individualTv.setHtmlText(context.getString(R.string.vclub_group_membership_short))
            // The spanned text assigned at the end of the method replaces this HTML text, so it
            // stays on the view only until then.
            dialogBinding.subtitleText.setHtmlText(context.getString(R.string.membership_by_upgrading_text))
            dialogBinding.subtitleText.movementMethod = LinkMovementMethod.getInstance()
            val tv = "" + context.getString(R.string.terms_and_conditions)
            val tv2 = context.getString(R.string.membership_first_link_url)
            val tv3 = "" + context.getString(R.string.privacy_notice)
            val tv3_1_url = context.getString(R.string.membership_second_link_url)
            val st = "" + context.getString(R.string.membership_price_links_intro_text)
            // Same construction as the price dialog: the price intro, both links, and "&" between
            // them.
            val text = SpannableString("$st $tv & $tv3")
            addLinkSpan(text, tv, tv2.toString(), context)
            addLinkSpan(text, tv3, tv3_1_url.toString(), context)
            text.setSpan(NoUnderlineSpan(tv), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            dialogBinding.subtitleText.text = text
            dialog.show()
        }
    }
}
