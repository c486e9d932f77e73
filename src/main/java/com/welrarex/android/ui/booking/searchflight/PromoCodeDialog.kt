/*
 * Shows a dialog where the user either picks a promo code from a list or types one, then reports a
 * single code string through the confirm callback. The companion build function wires the
 * callbacks, the list and an adapter whose row clicks go back through the dialog's setSelected.
 * That method updates the adapter and clears the typed field. Typing non-blank text resets the
 * list selection, so a typed code and a listed code do not stay active together.
 */
package com.welrarex.android.ui.booking.searchflight

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt
import com.pritarel.tma.base.models.promocodes.PromoCode
import com.welrarex.android.R
import com.welrarex.android.databinding.PromoCodeDialogBinding

class PromoCodeDialog : BaseDialogFragmentHilt() {

    var onConfirmListener: ((String) -> Unit)? = null
    var promoCodeList: List<PromoCode> = emptyList()
    var onDismissListener: (() -> Unit)? = null
    /**
     * Created by build; while it is null the list has no adapter and confirm falls back to an
     * empty string.
     */
    var promoCodeAdapter: PromoCodeAdapter? = null
    /**
     * Holds the last non-empty code passed to setSelected and is re-applied in onViewCreated, so a
     * recreated view shows that row checked again.
     */
    var selectedPromo: PromoCode? = null
    var binding: PromoCodeDialogBinding? = null

    override fun size() = DIALOG_SIZE.DYNAMIC

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PromoCodeDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.include?.apply {
            // The back button only invokes the dismiss callback and leaves closing the dialog to
            // the caller.
            dialogImgbtnLeft.setOnClickListener {
                onDismissListener?.invoke()
            }
            dialogImgbtnLeft.setOnClickListener {
                onDismissListener?.invoke()
            }

            // INVISIBLE keeps the control's space in the layout, so the title does not shift.
            dialogRightControl.visibility = View.INVISIBLE
            dialogTitle.text = getString(R.string.hint_promo)

        }
        binding?.promoCodeList?.addItemDecoration(
            DividerItemDecoration(
                context,
                LinearLayoutManager.VERTICAL
            )
        )
        binding?.promoCodeList?.layoutManager = LinearLayoutManager(context)
        binding?.promoCodeList?.adapter = promoCodeAdapter
        binding?.fieldPromoCode?.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Any non-blank input sends an empty PromoCode to setSelected. That unchecks every row
            // but leaves the field alone, because the empty code skips the clearing branch.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!s.isNullOrBlank()) {
                    setSelected(PromoCode())
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // A non-blank typed value wins; otherwise the adapter's selected code is sent, or an empty
        // string when there is no adapter or that code is null.
        binding?.promoConfirmButton?.setOnClickListener {
            if (!binding?.fieldPromoCode?.text.isNullOrBlank()) {
                onConfirmListener?.invoke(binding?.fieldPromoCode?.text.toString())
            } else {
             onConfirmListener?.invoke(
                 promoCodeAdapter?.selected?.promotionCode ?: ""
             )
            }
        }
        selectedPromo?.let {
            if (it != PromoCode()){
                binding?.fieldPromoCode?.text?.clear()
                promoCodeAdapter?.setSelected(it)
            }
        }
    }

    /**
     * Clearing the field fires onTextChanged with blank text, which does nothing, so there is no
     * loop with the text watcher.
     */
    fun setSelected(promoCode: PromoCode) {
        if (promoCode != PromoCode()) {
            selectedPromo = promoCode
            binding?.fieldPromoCode?.text?.clear()
        }
        promoCodeAdapter?.setSelected(promoCode)
    }

    /**
     * If the string matches a listed code, that row is selected; otherwise the selection is
     * emptied and the string is put back into the field as typed input.
     */
    fun returnToPreviousState(promoCode: String) {
        promoCodeList.find { it.promotionCode == promoCode }?.let {
            setSelected(it)
        } ?: run {
            setSelected(PromoCode())
            binding?.fieldPromoCode?.setText(promoCode)
        }
    }

    companion object {
        const val tag = "PromoCodeFragmentDialog"
        fun build(
            promoCodeList: List<PromoCode>,
            promoListener: (String) -> Unit,
            dismissListener: () -> Unit
        ): PromoCodeDialog {
            return PromoCodeDialog().apply {
                // A retained instance keeps the lambdas and adapter set here across configuration
                // changes.
                setRetainInstance(true)
                isCancelable = true
                this.onConfirmListener = promoListener
                this.promoCodeList = promoCodeList
                this.onDismissListener = dismissListener
                // Row clicks route through the dialog's setSelected, so the field is cleared
                // whenever a row is chosen.
                this.promoCodeAdapter = PromoCodeAdapter(promoCodeList) {
                    this.setSelected(it)
                }
            }
        }
    }

    class PromoCodeAdapter(
        var promoCodeList: List<PromoCode>,
        selected: PromoCode = PromoCode(),
        var promoListener: (PromoCode) -> Unit
    ) : RecyclerView.Adapter<PromoCodeAdapter.PromoCodeViewHolder>() {

        /**
         * The private setter makes every change go through setSelected, which triggers the rebind.
         */
        var selected = selected
            private set

        class PromoCodeViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            fun onBind(
                promoCode: PromoCode,
                selected: PromoCode?,
                promoListener: (PromoCode) -> Unit
            ) {
                // The click listener keeps this local copy. Clicking the row that equals it sends
                // an empty PromoCode to deselect. For example, with row A selected, clicking A
                // again empties the adapter's selection and the rebind unchecks A.
                var _selected = selected
                view.apply {
                    findViewById<TextView>(R.id.promo_code_name).text = promoCode.promotionCode
                    findViewById<TextView>(R.id.promo_code_description).text =
                        promoCode.description
                    _selected?.let {
                        findViewById<CheckBox>(R.id.radio_button).apply {
                            // The check state compares promotionCode only, while the click toggle
                            // uses full equality.
                            isChecked = promoCode.promotionCode == it.promotionCode
                        }
                    }
                }

                view.setOnClickListener {
                    if (_selected == promoCode) {
                        promoListener(PromoCode())
                        return@setOnClickListener
                    }
                    _selected = promoCode
                    promoListener(promoCode)
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PromoCodeViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.promo_code_item, parent, false)
            return PromoCodeViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: PromoCodeViewHolder,
            position: Int
        ) {
            val promoCode = promoCodeList[position]
            holder.onBind(promoCode, selected, promoListener)
        }

        override fun getItemCount(): Int {
            return promoCodeList.size
        }

        /**
         * The rebind happens only on an actual change, and every row is rebound because both the
         * old and the new row's check state change.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun setSelected(promoCode: PromoCode) {
            if (promoCode != selected) {
                this.selected = promoCode
                notifyDataSetChanged()
            }
        }
    }
}
