package com.welrarex.android.ui.mmb.checkin.passports.panel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pritarel.tma.base.models.user.Profile

/** Lists saved profiles under a travel-document panel's header; a tap hands the profile to onClick. */
class PrefillPassportAdapter(private val onClick: (Profile) -> Unit = PrefillProfileHandler) :
    RecyclerView.Adapter<PrefillPassportAdapter.ViewHolder>() {

    private val profiles = ArrayList<Profile>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun addData(list: List<Profile>) {
        // Appends to the rows already there; nothing here removes earlier profiles.
        profiles.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val profile = profiles[position]
        (holder.itemView as TextView).text = profile.name.toString()
        // Set on every bind, so a recycled row hands over the profile now at its position.
        holder.itemView.setOnClickListener { onClick(profile) }
    }

    override fun getItemCount() = profiles.size
}
