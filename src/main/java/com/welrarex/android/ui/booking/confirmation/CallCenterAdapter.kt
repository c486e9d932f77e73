/*
 * Shows a list of ArbitraryValue entries as contact rows, each with its name and the "en" entry of
 * its urlValue map as the phone number. Tapping a row passes that same "en" value to listener,
 * which is fixed when the adapter is built but can be reassigned later. updateCallCenterList swaps
 * in a whole new list and redraws every row.
 */
package com.welrarex.android.ui.booking.confirmation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pritarel.tma.base.models.arbitraryValue.ArbitraryValue
import com.welrarex.android.R

class CallCenterAdapter(
    var listener: (String) -> Unit,
) : RecyclerView.Adapter<CallCenterAdapter.CallCenterViewHolder>() {
    private var callCenterList: List<ArbitraryValue> = listOf()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): CallCenterViewHolder =
        CallCenterViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.call_center_contact_item, parent, false),
        )

    override fun onBindViewHolder(
        holder: CallCenterViewHolder,
        position: Int,
    ) {
        holder.onBind(callCenterList[position], position, listener)
    }

    override fun getItemCount(): Int = callCenterList.size

    fun updateCallCenterList(list: List<ArbitraryValue>) {
        callCenterList = list
        // Without this call the RecyclerView would keep showing the old rows and the old item
        // count.
        notifyDataSetChanged()
    }

    class CallCenterViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view) {
        fun onBind(
            callCenter: ArbitraryValue,
            position: Int,
            onClick: (String) -> Unit,
        ) {
            itemView.findViewById<TextView>(R.id.contactName).text = callCenter.name
            itemView.findViewById<TextView>(R.id.phoneNumber).text =
                callCenter.urlValue["en"]
            // Only the row at position 0 hides its divider; every later row shows one.
            itemView.findViewById<View>(R.id.bottomDivider).visibility =
                if (position == 0) View.GONE else View.VISIBLE
            itemView.setOnClickListener {
                // A row whose "en" value is missing or blank ignores taps, so the forced non-null
                // read below only runs on a real value.
                if (callCenter.urlValue["en"].isNullOrBlank().not()) {
                    onClick(callCenter.urlValue["en"]!!)
                }
            }
        }
    }
}
