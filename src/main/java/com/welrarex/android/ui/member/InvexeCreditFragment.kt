/*
 * Shows a fixed-size dialog with a rounded card image and the balance of one InvexCredit. The
 * credit arrives through the one-argument constructor or, after the dialog is recreated, from the
 * saved bundle. For that reason onSaveInstanceState and onCreate must write and read the same
 * three keys. onViewCreated builds the header and the first balance text. updateInvexCredit swaps
 * in a new credit later and rewrites only the balance text.
 */
package com.welrarex.android.ui.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt
import com.pritarel.tma.base.models.payment.InvexCredit
import com.pritarel.tma.base.models.utils.displayPrice
import com.welrarex.android.R
import com.bumptech.glide.Glide as GlideApp
import com.welrarex.android.utils.shortSymbol

import java.math.BigDecimal
import java.util.Currency

class InvexeCreditFragment() :
    BaseDialogFragmentHilt() {
    /**
     * Must be set before onViewCreated or onSaveInstanceState runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var invexCredit: InvexCredit

    constructor(invexCredit: InvexCredit) : this() {
        this.invexCredit = invexCredit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog recreated by the system comes through the empty constructor and takes its credit back here.
        savedInstanceState?.run {
            // The `!!` and the cast throw if a key is missing, so these keys must match the ones
            // written in onSaveInstanceState. The amount is stored as Serializable so it comes
            // back as a BigDecimal.
            invexCredit = InvexCredit(getString("accountNumber")!!, getSerializable("amount") as BigDecimal, getString("currency")!!)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("accountNumber", invexCredit.accountNumber)
        outState.putSerializable("amount", invexCredit.amount)
        outState.putString("currency", invexCredit.currency)
    }

    override fun size(): DIALOG_SIZE {
        return DIALOG_SIZE.FIXED
    }

    companion object {
        const val TAG = "InvexeCreditFragment"
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.invex_profile_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view?.findViewById<View>(R.id.dialog_imgbtn_left)?.setOnClickListener {
            dismiss()
        }

        // INVISIBLE rather than GONE, so the hidden control still takes up its space in the
        // header.
        view!!.findViewById<ConstraintLayout>(R.id.dialog_right_control)?.visibility = View.INVISIBLE
        view!!.findViewById<TextView>(R.id.dialog_title)?.text = getString(R.string.invex_ecredit)

        // The rounded-corner radius of 16 is in pixels.
        GlideApp.with(requireContext()).load(R.drawable.invex_ecredot_cart).fitCenter()
            .apply(
                RequestOptions.bitmapTransform(RoundedCorners(16))
            )
            .into(view!!.findViewById<ImageView>(R.id.invex_cart))


        // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO 4217
        // code. For "USD", the string is built from the short symbol, the displayPrice amount and
        // "USD" itself.
        val currency = Currency.getInstance(invexCredit.currency)
        val displayCurrency = currency.shortSymbol()
        view!!.findViewById<TextView>(R.id.invex_balance_amount).text = requireContext().getString(
            R.string.price_with_currency,
            displayCurrency,
            invexCredit.amount.displayPrice(),
            invexCredit.currency
        )
    }

    /**
     * If the view does not exist yet, the credit is still stored and the text update is skipped.
     * onViewCreated later shows the stored credit.
     */
    fun updateInvexCredit(newCerdit: InvexCredit){
        invexCredit = newCerdit
        val currency = Currency.getInstance(newCerdit.currency)
        val displayCurrency = currency.shortSymbol()
        val amountTextView = view?.findViewById<TextView>(R.id.invex_balance_amount)
        amountTextView?.text = requireContext().getString(
            R.string.price_with_currency,
            displayCurrency,
            invexCredit.amount.displayPrice(),
            invexCredit.currency
        )
    }
}
