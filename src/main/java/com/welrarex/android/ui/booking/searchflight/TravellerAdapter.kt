/*
 * Shows each available traveller profile as a selectable name chip and keeps the choice in a
 * mutable list that is shared with every view holder. onBindViewHolder passes that list, the
 * blocked list and both callbacks into bind. bind sets the edge margins, then styles the chip as
 * selected, unselected or blocked by comparing first and last names, and installs a click handler.
 * A click changes selectedTravellers in place and reports the new state through listener.
 * setSelected and updateBlocked replace a list and then rebind every item.
 */
package com.welrarex.android.ui.booking.searchflight

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.pritarel.tma.base.models.user.Profile
import com.welrarex.android.R

/**
 * selectedTravellers is an ArrayList because click handlers add to it and remove from it directly,
 * so a caller that passes in its own list sees those changes.
 */
class TravellerAdapter(
    private val searchFlightViewModel: SearchFlightViewModel?,
    private val availableTravellers: List<Profile>,
    var blockedTravellers: List<Profile>,
    var selectedTravellers: ArrayList<Profile>,
    private val isSingleChoice:Boolean = false,
    val listener: (Profile, isSelected: Boolean) -> Unit,
    val listenerPreviouslySelected: (Profile) -> Unit,
) : RecyclerView.Adapter<TravellerAdapter.MyTravellerProfilesViewHolder>() {

    class MyTravellerProfilesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Remembers which profile this recycled holder showed last, so a rebind can report a
         * profile that lost its selection.
         */
        private var boundProfile: Profile? = null

        /**
         * max is the index of the last item, so five travellers give max 4; with a single
         * traveller only the position-0 branch runs.
         */
        fun bind(profile: Profile, position: Int, max: Int, selectedTravellers: ArrayList<Profile>, blockedTravellers: List<Profile>, listener: (Profile, isSelected: Boolean) -> Unit, listenerPreviouslySelected: (Profile) -> Unit, isSingleChoice: Boolean) = with(itemView) {

            visibility = View.VISIBLE
            // Read before boundProfile is overwritten, because the unselected branch below reports
            // the old profile and not the new one.
            val previousProfile = boundProfile
            boundProfile = profile

            // First and last items get a wider outer margin
            if(position == 0) {
                // setMargins takes raw pixels, so item 0 gets 16 px on the left and 4 px on the
                // right, and the last item gets the mirror image.
                val layoutParams = (findViewById<ConstraintLayout>(R.id.box_name).layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.apply {
                        setMargins(
                            16,
                            0,
                            4,
                            0
                        )
                    }
                findViewById<ConstraintLayout>(R.id.box_name)?.layoutParams = layoutParams
            } else if(position == max) {
                val layoutParams = (findViewById<ConstraintLayout>(R.id.box_name).layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.apply {
                        setMargins(
                            4,
                            0,
                            16,
                            0
                        )
                    }
                findViewById<ConstraintLayout>(R.id.box_name)?.layoutParams = layoutParams
            }

            findViewById<TextView>(R.id.text_name).text = "${profile.name.first} ${profile.name.last}"

            // A profile counts as selected when its first and last names match an entry, not by
            // object identity, so two profiles with the same name both show as selected.
            selectedTravellers.find {
                profile.name.first == it.name.first && profile.name.last == it.name.last
            }?.let {
                findViewById<TextView>(R.id.text_name).isSelected = true
                findViewById<ImageView>(R.id.button_close).visibility = VISIBLE
                findViewById<ConstraintLayout>(R.id.box_name).isSelected = true
            } ?: kotlin.run {
                // The text view is still selected from its previous bind, so a chip that was
                // selected has now been dropped from the list and the previous occupant is handed
                // to listenerPreviouslySelected.
                if(findViewById<TextView>(R.id.text_name).isSelected) {
                    previousProfile?.let { listenerPreviouslySelected(it) }
                }
                findViewById<TextView>(R.id.text_name).isSelected = false
                findViewById<ConstraintLayout>(R.id.box_name).isSelected = false
                findViewById<ImageView>(R.id.button_close).visibility = GONE
                // The default unselected style is applied first; the blocked check below overrides
                // it with the inactive background and light grey text.
                findViewById<ConstraintLayout>(R.id.box_name).setBackgroundResource(R.drawable.transparent_round_button)
                findViewById<TextView>(R.id.text_name).setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.default_grey,
                        null
                    )
                )
                blockedTravellers.find {
                    profile.name.first == it.name.first && profile.name.last == it.name.last
                }?.let {
                    findViewById<TextView>(R.id.text_name).setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.light_gray,
                            null
                        )
                    )
                    findViewById<ConstraintLayout>(R.id.box_name).setBackgroundResource(R.drawable.transparent_round_button_inactive)
                    findViewById<ConstraintLayout>(R.id.box_name).isSelected = false
                    findViewById<ImageView>(R.id.button_close).visibility = GONE
                }
            }

            setOnClickListener {
                // The view's selected flag, not the list, decides whether this click selects or
                // deselects.
                if (!findViewById<TextView>(R.id.text_name).isSelected) {
                    // A blocked, unselected chip ignores the click entirely: the list, the view
                    // state and listener are all left untouched.
                    blockedTravellers.find {
                        profile.name.first == it.name.first && profile.name.last == it.name.last
                    }?.let {
                        return@setOnClickListener
                    }
                    // In single-choice mode the list is emptied first, so after the add it holds
                    // only this profile.
                    if(isSingleChoice) {
                        selectedTravellers.clear()
                    }
                    findViewById<ImageView>(R.id.button_close).visibility = VISIBLE
                    selectedTravellers.add(profile)
                } else {
                    findViewById<ImageView>(R.id.button_close).visibility = GONE
                    selectedTravellers.remove(profile)
                }
                // Both flags are toggled only after the list has been updated, so listener below
                // receives the new state.
                findViewById<TextView>(R.id.text_name).isSelected = !findViewById<TextView>(R.id.text_name).isSelected
                findViewById<ConstraintLayout>(R.id.box_name).isSelected = !findViewById<ConstraintLayout>(R.id.box_name).isSelected

                findViewById<TextView>(R.id.text_name).setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.selectable_button_text_color,
                        null
                    )
                )
                listener(profile, findViewById<TextView>(R.id.text_name).isSelected)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TravellerAdapter.MyTravellerProfilesViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_search_traveller,
                parent,
                false
            )
        return MyTravellerProfilesViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: MyTravellerProfilesViewHolder,
        position: Int
    ) {
        // Positions index availableTravellers directly, and getItemCount returns the same list's
        // size.
        val travellerProfile = availableTravellers[position]
        holder.bind(
            travellerProfile,
            position,
            availableTravellers.size-1,
            selectedTravellers,
            blockedTravellers,
            listener,
            listenerPreviouslySelected,
            isSingleChoice
        )
    }

    /**
     * Holders read the list that was passed at bind time, so the full rebind is what makes their
     * click handlers use the new list.
     */
    fun setSelected(selected: ArrayList<Profile>) {
        selectedTravellers = selected
        notifyDataSetChanged()
    }

    /**
     * Rebinding every item restyles any chip whose blocked status changed.
     */
    fun updateBlocked(blockedTravellers: List<Profile>) {
        this.blockedTravellers = blockedTravellers
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return availableTravellers.size
    }

}
