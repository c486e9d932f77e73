/*
 * Shows traveller profiles as rows of a RecyclerView, with each row's name and passport details
 * filled in and taps sent to the listener. The items list is the only source for positions, counts
 * and lookups. The online and offline batches are merged into it, sorted by first name. Each new
 * batch replaces its own earlier batch.
 */
package com.welrarex.android.ui.member

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.pritarel.tma.base.models.user.Profile
import com.welrarex.android.R

class TravellerProfilesAdapter(
    val listener: (Profile) -> Unit
) : RecyclerView.Adapter<TravellerProfilesAdapter.MyTravellerProfilesViewHolder>() {

    /**
     * The batch last passed to setOnlineProfiles, kept so the next call can remove those entries
     * from items.
     */
    private var onlineProfiles = ArrayList<Profile>()
    private var offlineProfiles = ArrayList<Profile>()
    private var items = ArrayList<Profile>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyTravellerProfilesViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.profile_picker_row, parent, false)
        return MyTravellerProfilesViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: MyTravellerProfilesViewHolder,
        position: Int
    ) {
        holder.bind(items[position], listener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun removeItem(position: Int) {
        // The position must be within 0 until size, or an IndexOutOfBoundsException is thrown
        // before the notify call.
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    fun restoreItem(profile: Profile, position: Int) {
        // The position may equal size, which appends the profile.
        items.add(position, profile)
        notifyItemInserted(position)
    }

    fun profileForPosition(pos: Int): Profile {
        return items[pos]
    }

    fun nameForPosition(pos: Int): String {
        return items[pos].name.first + " " + items[pos].name.last
    }

    /**
     * Replaces items entirely but leaves onlineProfiles and offlineProfiles unchanged, so a later
     * set call still removes profiles equal to those old batches.
     */
    fun refresh(profiles: List<Profile>) {
        items.clear()
        items.addAll(profiles)
        notifyDataSetChanged()
    }

    fun setOnlineProfiles(profiles: ArrayList<Profile>) {
        items.removeAll(onlineProfiles)
        onlineProfiles = profiles
        items.addAll(profiles)
        // The sort is stable, so [Zoe, Ann, Ann'] becomes [Ann, Ann', Zoe], and rows with equal
        // first names keep their insertion order.
        items.sortBy { it.name.first }
        notifyDataSetChanged()
    }

    fun setOfflineProfiles(profiles: ArrayList<Profile>) {
        items.removeAll(offlineProfiles)
        offlineProfiles = profiles
        items.addAll(profiles)
        items.sortBy { it.name.first }
        notifyDataSetChanged()
    }

    class MyTravellerProfilesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Assigned on every bind, so reading it before the first bind throws
         * UninitializedPropertyAccessException.
         */
        lateinit var viewForeground: View

        fun bind(
            profile: Profile,
            listener: (Profile) -> Unit
        ) {
            itemView.visibility = View.VISIBLE
            viewForeground = itemView.findViewById<ConstraintLayout>(R.id.profile_picker_row_foreground)
            itemView.findViewById<TextView>(R.id.profile_picker_row_name).text = profile.name.first + " " + profile.name.last
            // Only the first travel document marked as a passport is shown.
            val passport = profile.travelDocuments.find { it.isPassport }
            // Recycled holders keep the previous row's text and visibility, so the passport fields
            // are reset before the new profile is applied.
            itemView.findViewById<TextView>(R.id.profile_picker_row_passport_value).text = ""
            itemView.findViewById<TextView>(R.id.profile_picker_row_passport_exp_value).text = ""
            itemView.findViewById<TextView>(R.id.profile_picker_row_passport).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.profile_picker_row_passport_exp).visibility = View.GONE
            if (passport != null) {
                itemView.findViewById<TextView>(R.id.profile_picker_row_passport_value).text = passport.documentNumber
                itemView.findViewById<TextView>(R.id.profile_picker_row_passport_exp_value).text = passport.expiryDate
                // The number is written even when empty, but its label is shown only for a
                // non-empty value.
                if(!passport.documentNumber.isNullOrEmpty()) {
                    itemView.findViewById<TextView>(R.id.profile_picker_row_passport).visibility = View.VISIBLE
                }
                if(!passport.expiryDate.isNullOrEmpty()) {
                    itemView.findViewById<TextView>(R.id.profile_picker_row_passport_exp).visibility = View.VISIBLE
                }
            }
            itemView.run {
                setOnClickListener { listener(profile) }
            }
        }
    }
}
