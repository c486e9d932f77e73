package app.flight

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.hilt.BaseDialogFragment
import app.res.R
import app.ui.binding.ContactFormBinding2
import app.ui.binding.TitleCheckBinding
import com.pritarel.tma.base.models.promocodes.PromoCode
import app.analytics.Analytics

/**
 * A dialog which displays a list of promo codes and a field to manually enter a promo code.
 * If the promo code field isn't blank on apply, that will be returned instead of the selected promo code.
 */
class PromoCodeFragment : BaseDialogFragment() {
    private var binding: ContactFormBinding2? = null
    var promoCodes: List<PromoCode> = listOf()

    /**
     * Complete assignment to this object when listening to promo code selection.
     */
    var promoListener: ((String) -> Unit)? = null

    /**
     * Must assign function to dismiss this dialog.
     */
    var dismissListener: (() -> Unit)? = null
    var promoAdapter: PromoCodeAdapter? = null
    private var selectedPromo: PromoCode? = null

    private fun onCloseClick(view: View) {
        dismissListener?.invoke()
    }

    private fun onDismissClick(view: View) {
        dismissListener?.invoke()
    }

    private fun onApplyClick(view: View) {
        val promoText = binding?.inputField?.text?.toString()
        if (promoText.isNullOrBlank()) {
            // With a blank field, the adapter selection is reported, or an empty string when
            // nothing is selected.
            promoListener?.invoke(promoAdapter?.selectedPromo?.promotionCode.orEmpty())
        } else {
            // Use the manually entered promo code.
            promoListener?.invoke(promoText)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The simple name is capped at 255 characters before it is tracked.
        Analytics.trackScreen(PromoCodeFragment::class.java.getSimpleName().take(255))
    }

    /**
     * Selects the promo code matching [promoCode], or clears the selection and puts the text
     * into the input field.
     */
    fun applyPromoCodeText(promoCode: String) {
        // When no listed code matches, the selection is cleared and the raw text is shown in the
        // input field instead.
        promoCodes.firstOrNull { it.promotionCode == promoCode }?.let {
            selectPromoCode(it)
        } ?: selectPromoCode(PromoCode()).also {
            // Setting the text triggers the text watcher, which clears the adapter selection
            // again.
            binding?.inputField?.setText(promoCode)
        }
    }

    /**
     * Selects a promo code. An empty [PromoCode] clears the selection and promo code.
     */
    fun selectPromoCode(promoCode: PromoCode) {
        // An empty PromoCode only clears the adapter selection; selectedPromo and the input text
        // are left unchanged.
        if (promoCode != PromoCode()) {
            selectedPromo = promoCode
            binding?.inputField?.text?.clear()
        }
        // The adapter refreshes its list only when the new value differs from the current one.
        promoAdapter?.selectedPromo = promoCode
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ContactFormBinding2.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.includedBinding?.closeIcon?.run {
            setOnClickListener { onDismissClick(it) }
            // The second listener replaces the first, so only onCloseClick runs; both only invoke
            // dismissListener.
            setOnClickListener { onCloseClick(it) }
        }
        binding?.includedBinding?.titleDetails?.visibility = View.INVISIBLE
        binding?.includedBinding?.labelDetails?.text = getString(R.string.promo_code_header_title)

        binding?.itemList?.run {
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            layoutManager = LinearLayoutManager(context)
            adapter = promoAdapter
        }

        // Clear promo code selection when text is entered.
        binding?.inputField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val textPost = s?.toString()
                // Typing non-blank text drops the list selection, so apply sends the typed code.
                if (!textPost.isNullOrBlank()) {
                    selectPromoCode(PromoCode())
                }
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        binding?.submitButton?.setOnClickListener { onApplyClick(it) }
        // Restores a selection made before the view existed, for example from applyPromoCodeText
        // called before onCreateView.
        selectedPromo?.let { promoCode ->
            if (promoCode != PromoCode()) {
                binding?.inputField?.text?.clear()
                promoAdapter?.selectedPromo = promoCode
            }
        }
    }

    override val dialogSizeMode: BaseDialogFragment.DialogSizeMode
        get() = BaseDialogFragment.DialogSizeMode.DYNAMIC

    companion object {
        fun newInstance(
            promoCodeList: List<PromoCode>, promoListener: ((String) -> Unit),
            dismissListener: (() -> Unit)
        ): PromoCodeFragment {

            val fragment = PromoCodeFragment()
            // Retaining the instance keeps the listeners and adapter, which are not saved in
            // arguments, across configuration changes.
            fragment.retainInstance = true
            fragment.showsDialog = true
            fragment.apply {
                this.promoListener = promoListener
                this.promoCodes = promoCodeList
                this.dismissListener = dismissListener
                // Clicks in the list route through selectPromoCode instead of straight to
                // promoListener, so a code is reported only on apply.
                promoAdapter = PromoCodeAdapter(promoCodeList, promoListener = {
                    selectPromoCode(it)
                })
            }

            return fragment
        }
    }

    /**
     * An adapter to display a list of possible [PromoCode]s.
     * @param promoCodes Read only passed promo code list.
     * @param selected Defaults to empty.
     * @param promoListener To call on click.
     */
    class PromoCodeAdapter(
        private val promoCodes: List<PromoCode>,
        selected: PromoCode = PromoCode(),
        private val promoListener: ((PromoCode) -> Unit)
    ) : RecyclerView.Adapter<PromoCodeAdapter.PromoCodeViewHolder>() {

        /**
         * Changing the selected promo refreshes the list.
         */
        var selectedPromo: PromoCode = selected
            set(value) {
                if (value != field) {
                    field = value
                    notifyDataSetChanged()
                }
            }

        override fun getItemCount(): Int {
            return promoCodes.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoCodeViewHolder {
            return PromoCodeViewHolder(
                TitleCheckBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            )
        }

        override fun onBindViewHolder(holder: PromoCodeViewHolder, position: Int) {
            holder.bind(promoCodes[position], selectedPromo, promoListener)
        }

        /**
         * Displays a promo code object.
         */
        class PromoCodeViewHolder(private val binding: TitleCheckBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bind(
                promoCode: PromoCode,
                selectedPromo: PromoCode?,
                promoListener: ((PromoCode) -> Unit)
            ) {
                binding.subtitleText.text = promoCode.promotionCode
                binding.titleText.text = promoCode.description

                // The local copy records clicks made since this bind, so a second click on the
                // same row reports an empty code.
                var select = selectedPromo
                selectedPromo?.apply {
                    // Rows are compared by promotionCode only, so an empty selection leaves rows
                    // whose code matches the empty code checked.
                    binding.checkBox.isChecked = promoCode.promotionCode == selectedPromo.promotionCode
                }

                // Clicking the already selected promo code reports an empty promo code.
                binding.root.setOnClickListener {
                    // This compares with the == of PromoCode, not just promotionCode as the
                    // checkbox does.
                    if (select == promoCode) {
                        promoListener(PromoCode())
                    } else {
                        select = promoCode
                        promoListener(promoCode)
                    }
                }
            }
        }
    }

}
