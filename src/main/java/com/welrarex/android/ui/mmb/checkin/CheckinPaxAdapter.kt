/*
 * Lists passengers for check-in, one checkbox per row, and keeps the chosen passengers as
 * passenger numbers in selectedPax. Every checkbox change adds or removes one number, then passes
 * the whole list to callback. checkAllPassengers sets one of two flags and rebinds the rows, so
 * each bound checkbox is forced on or off and its listener updates selectedPax. With checkedIn
 * true, rows show only the name and type text, with no checkbox, icon or row tap.
 */
package com.welrarex.android.ui.mmb.checkin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.pritarel.tma.base.models.shared.Passenger
import com.welrarex.android.R
import com.welrarex.android.ui.mmb.MMBViewModel
import com.welrarex.android.utils.hasInfant
import com.welrarex.android.utils.nameForPaxType
import com.welrarex.android.utils.nameOfInfant
import com.welrarex.android.utils.nameOrType

class CheckinPaxAdapter(
    private val context: Context?,
    private val mmbViewModel: MMBViewModel,
    private val passengers: List<Passenger> = ArrayList(),
    private val checkedIn: Boolean,
    var callback: ((ArrayList<Int>) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds passengerNumber values, not row positions. The callback receives this same list
     * object, so it reflects later changes.
     */
    var selectedPax = arrayListOf<Int>()
    /**
     * After checkAllPassengers at most one of these two flags is true. A single manual toggle
     * clears only the flag it contradicts.
     */
    var allSelected = false
    var allUnselected = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.checkin_pax_list_item, parent, false)
        return CartPaxViewHolder(view)
    }

    class CartPaxViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    }

    override fun getItemCount(): Int {
        return passengers.size
    }


    fun checkAllPassengers(checked: Boolean) {
        allSelected = checked
        allUnselected = !checked
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.checkin_pax_list_name).text =
            passengers[position].nameOrType(context, passengers)
        // Adults travelling with an infant show the infant's name; anyone else shows the name of
        // their passenger type.
        holder.itemView.findViewById<TextView>(R.id.checkin_pax_list_type).text =
            if (passengers[position].hasInfant(mmbViewModel.booking))
                context?.getString(
                    R.string.adult_with_infant,
                    passengers[position].nameOfInfant(
                        context,
                        mmbViewModel.booking
                    )
                )
            else
                context?.getString(nameForPaxType(passengers[position].paxType, false))
        // The listener is cleared before the box is restored, so a recycled view does not fire the
        // previous row's listener and change selectedPax.
        holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkin_pax_checkbox)
            .setOnCheckedChangeListener(null)
        // Example: with selectedPax [3, 5], the row for passenger 5 starts checked and the row for
        // passenger 4 starts unchecked.
        holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkin_pax_checkbox).isChecked =
            selectedPax.any { it == passengers[position].passengerNumber }
        holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkin_pax_checkbox)
            .setOnCheckedChangeListener { _, checked ->
                if (checked) {
                    // Passenger numbers must be non-null here or the toggle throws.
                    selectedPax.add(passengers[position].passengerNumber!!)
                    allUnselected = false
                } else {
                    // remove takes the Int as an element, not an index, so [3, 5] minus 3 gives
                    // [5].
                    selectedPax.remove(passengers[position].passengerNumber!!)
                    allSelected = false
                }
                callback?.invoke(selectedPax)
            }

        // These forced states are set after the listener is attached, so any actual change runs it
        // and adds or removes the number. A box that is already in the forced state fires nothing,
        // so no duplicate is added.
        if (allSelected) {
            holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkin_pax_checkbox).isChecked =
                true
        }
        if (allUnselected) {
            holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkin_pax_checkbox).isChecked =
                false
        }
        // Tapping the row flips the checkbox, which goes through the same listener.
        holder.itemView.setOnClickListener {
            it.findViewById<AppCompatCheckBox>(R.id.checkin_pax_checkbox).isChecked =
                !it.findViewById<AppCompatCheckBox>(R.id.checkin_pax_checkbox).isChecked
        }

        // An ADT passenger with an infant gets the adult-infant icon, an ADT without one gets the
        // adult icon, and any other paxType gets the child icon.
        holder.itemView.findViewById<AppCompatImageView>(R.id.checkin_pax_list_icon)
            .setImageResource(
                if (passengers[position].paxType == "ADT") if (passengers[position].hasInfant(
                        mmbViewModel.booking
                    )
                ) {
                    R.drawable.ic_checkin_adt_infant
                } else {
                    R.drawable.ic_checkin_adt
                } else R.drawable.ic_checkin_chd
            )
        // This block runs last, so it overrides the row tap set above. Checked-in rows cannot
        // change the selection.
        if (checkedIn) {
            holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkin_pax_checkbox).visibility =
                View.GONE
            holder.itemView.setOnClickListener(null)
            holder.itemView.findViewById<AppCompatImageView>(R.id.checkin_pax_list_icon).visibility =
                View.GONE
        }
    }
}
