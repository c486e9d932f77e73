/*
 * Shows one credit amount in a fixed-size dialog: a header with a close button and a title, an
 * image loaded through Glide, and a line of text built from the amount and its currency. The
 * credit comes in through the secondary constructor or updateCredit, is written to the saved-state
 * bundle under three keys, and is read back in onCreate. The binding exists from onCreateView
 * until onDismiss. While the binding is null, updateCredit only stores the credit, and the next
 * onViewCreated renders it.
 */
package app.account

import app.DrawableRes
import app.StringRes
import app.databinding.DialogInvexCreditBinding
import app.util.currencySymbol
import app.glide.GlideApp
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.load.resource.bitmap.H_2
import com.pritarel.tma.base.models.payment.InvexCredit
import com.pritarel.tma.base.models.utils.displayPrice
import java.math.BigDecimal
import java.util.Currency
import app.request.ImageRequestOptions
import app.hilt.BaseDialogFragment
import app.hilt.BaseDialogFragment.DialogSizeMode
import app.analytics.Analytics

class InvexCreditDialog() : BaseDialogFragment() {

    /**
     * Set by the secondary constructor, by the restore in onCreate, or by updateCredit;
     * onViewCreated and onSaveInstanceState read it, so reading it before any of these runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var invexCredit: InvexCredit

    constructor(invexCredit: InvexCredit) : this() {
        this.invexCredit = invexCredit
    }

    private var binding: DialogInvexCreditBinding? = null
    /**
     * Non-null view of the binding; it throws if used before onCreateView or after onDismiss.
     */
    private val _binding get() = binding!!

    companion object {
    }

    override fun getDialogSizeMode(): DialogSizeMode = DialogSizeMode.FIXED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog recreated by the system comes through the empty constructor and takes its credit back here.
        savedInstanceState?.run {
            // The keys must match those written in onSaveInstanceState; the amount goes through
            // Serializable because Bundle has no typed accessor for BigDecimal.
            invexCredit = InvexCredit(getString("accountNumber")!!, getSerializable("amount") as BigDecimal, getString("currency")!!)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("accountNumber", invexCredit.accountNumber)
        outState.putSerializable("amount", invexCredit.amount)
        outState.putString("currency", invexCredit.currency)
    }

    override fun M1() {
        super.M1()
        val name = InvexCreditDialog::class.java.simpleName
        // take(255) caps the screen name at 255 characters; the simple class name is far shorter.
        Analytics.trackScreen(name.take(255))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(_binding) {
            dialogHeader.dialogLeftButton.setOnClickListener { onCloseClicked(it) }
            dialogHeader.dialogRightControl.visibility = View.INVISIBLE
            dialogHeader.dialogTitle.text = P0(StringRes.invexCreditTitle)

            GlideApp.with(requireContext())
                .load(DrawableRes.invexCreditImage)
                .centerCrop()
                .apply(ImageRequestOptions.bitmapTransform(H_2(16)))
                .into(creditImage)
            // Currency.getInstance throws IllegalArgumentException when the credit's currency
            // string is not an ISO 4217 code.
            val currency = Currency.getInstance(invexCredit.currency)
            val symbol = currencySymbol(currency)

            // The format string receives three arguments in order: the symbol, the amount
            // formatted by displayPrice, and the raw currency code, so a credit in "EUR" passes
            // the EUR symbol, the formatted amount and "EUR".
            creditText.text =
                requireContext().getString(StringRes.invexCreditAmount, symbol, invexCredit.amount.displayPrice(), invexCredit.currency)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dropping the binding here is what makes updateCredit skip the view after the dialog
        // closes.
        binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogInvexCreditBinding.inflate(inflater, container, false)
        return _binding.root
    }
    private fun onCloseClicked(view: View){
        T2()
    }

    fun updateCredit(invexCredit: InvexCredit){
        this.invexCredit = invexCredit

        // Without a view, only the field changes; the text is rebuilt the same way as in
        // onViewCreated once a view exists.
        if (binding != null) {
            val currency = Currency.getInstance(invexCredit.currency)
            val symbol = currencySymbol(currency)

            _binding.creditText.text =
                requireContext().getString(StringRes.invexCreditAmount, symbol, invexCredit.amount.displayPrice(), invexCredit.currency)
        }
    }

}
