/*
 * Shows the passengers of a check-in confirmation as list rows, each with a name and either
 * passport details or a passenger-type label. RecyclerView inflates a row in onCreateViewHolder
 * and fills it in onBindViewHolder from passengers at that position. Tapping a row hands that
 * passenger's passengerNumber to callback, which is a var, so it can be replaced after
 * construction.
 */
package com.welrarex.android.ui.mmb.checkin.confirmation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.utils.datepicker.TmaDateTimeHelper
import com.welrarex.android.R
import com.welrarex.android.utils.nameForPaxType
import com.welrarex.android.utils.nameOrType

/**
 * When context is null, each getString call yields null, so the type and expiry views receive null
 * text.
 */
class CheckinConfirmationPaxAdapter(
    private val context: Context?,
    private val passengers: List<Passenger> = listOf(),
    var callback: ((paxNumber: Int) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CartPaxViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.confirm_checkin_pax_list_item,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return this.passengers.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val pax = passengers[position]
        // position is captured when the row is bound, and passengers is read again only when the
        // row is clicked.
        holder.itemView.setOnClickListener {
            callback?.invoke(passengers[position].passengerNumber!!)
        }

        // The separator is made visible only when there are at least two passengers; with one, it
        // keeps the visibility set in the layout.
        if(itemCount > 1) {
            holder.itemView.findViewById<View>(R.id.separator).visibility = View.VISIBLE
        }

        holder.itemView.findViewById<TextView>(R.id.checkin_pax_list_name).text =
            passengers[position].nameOrType(context, passengers)

        // The first document with isPassport supplies both the number and the expiry; for docs
        // [visa, passport A, passport B], A is shown.
        if (pax.travelDocs.any { it.isPassport }) {
            holder.itemView.findViewById<TextView>(R.id.checkin_pax_list_type).text =
                context?.getString(
                    R.string.passport_x,
                    pax.travelDocs.firstOrNull { it.isPassport }?.documentNumber
                )

            holder.itemView.findViewById<TextView>(R.id.checkin_pax_list_exp).visibility =
                View.VISIBLE
            // If that passport has no expiryDate, `?: return` ends binding here, after the expiry
            // view has already been made visible.
            holder.itemView.findViewById<TextView>(R.id.checkin_pax_list_exp).text =
                context?.getString(
                    R.string.exp_date_x,
                    TmaDateTimeHelper.formatyyyyMMMdd.parse(pax.travelDocs.firstOrNull { it.isPassport }?.expiryDate ?: return)
                )
        } else {
            // This branch hides the expiry row and shows the label that nameForPaxType picks for
            // the paxType.
            holder.itemView.findViewById<TextView>(R.id.checkin_pax_list_exp).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.checkin_pax_list_type).text =
                context?.getString(nameForPaxType(passengers[position].paxType, false))
        }
    }

    /**
     * The holder keeps no view references, so each bind looks up its views with findViewById.
     */
    class CartPaxViewHolder(v: View) : RecyclerView.ViewHolder(v) {

    }
}
