/*
 * Backs a RecyclerView with a mutable list of profiles. Each row shows the full name, plus the
 * passport number and expiry when a passport document exists, and a tap passes that profile to the
 * given listener. Callers can replace the list wholesale, remove or insert single rows with
 * matching item notifications, or merge in a set of passengers that replaces the previous set and
 * re-sorts by first name. Each holder records its content layout as viewForeground during bind,
 * for swipe callbacks that move that view on its own.
 */
package com.welrarex.android.ui.member

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pritarel.tma.base.models.user.Profile
import app.ui.binding.TextRowsBinding

class ProfilePickerAdapter(
    private val listener: (Profile) -> Unit
) : RecyclerView.Adapter<ProfilePickerAdapter.ProfileViewHolder>() {

    private var allProfiles: ArrayList<Profile> = ArrayList()

    /**
     * Holds the passenger list last passed to updateProfiles, so the next call can take those
     * entries out again; it is the caller's list itself, not a copy.
     */
    private var selectedProfiles: ArrayList<Profile> = ArrayList()
    /**
     * The list actually shown; every position-based method indexes it and throws
     * IndexOutOfBoundsException for positions outside 0 until size.
     */
    private var profiles: ArrayList<Profile> = ArrayList()

    fun getProfileName(position: Int): String {
        val profile: Profile = profiles[position]
        return profile.name.first + " " + profile.name.last
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfilePickerAdapter.ProfileViewHolder =
        ProfileViewHolder(TextRowsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(viewHolder: ProfilePickerAdapter.ProfileViewHolder, position: Int) {
        onBindItem(viewHolder, position)
    }


    fun onBindItem(viewHolder: ProfileViewHolder, position: Int) {
        val profile = profiles[position]
        viewHolder.bind(profile, listener)
    }

    fun setProfiles(profileList: List<Profile>) {
        // Copies profileList in and redraws everything; selectedProfiles is left unchanged.
        profiles.clear()
        profiles.addAll(profileList)
        notifyDataSetChanged()
    }

    fun getProfile(position: Int): Profile {
        return profiles[position]
    }

    /**
     * Paired with addProfileAt: removing a profile and adding it back at the same position
     * restores the previous order, and the item-level notifications let the list animate.
     */
    fun removeProfileAt(position: Int) {
        profiles.removeAt(position)
        notifyItemRemoved(position)
    }

    fun addProfileAt(profile: Profile, position: Int) {
        profiles.add(position, profile)
        notifyItemInserted(position)
    }

    /**
     * Example: with profiles [Ann, Bob] and no earlier passengers, updateProfiles([Cid]) gives
     * [Ann, Bob, Cid]. A later updateProfiles([Dee]) first removes Cid, giving [Ann, Bob, Dee].
     * removeAll matches entries by equals.
     */
    fun updateProfiles(passengers: ArrayList<Profile>) {
        profiles.removeAll(selectedProfiles)
        selectedProfiles = passengers
        profiles.addAll(passengers)
        profiles.sortWith(ProfileNameComparator())
        notifyDataSetChanged()
    }

    override fun getItemCount() = profiles.size

    /**
     * Orders by first name only; sortWith is stable, so profiles with equal first names keep their
     * relative order.
     */
    class ProfileNameComparator : Comparator<Profile> {
        override fun compare(left: Profile, right: Profile): Int {
            return compareValues(left.name.first, right.name.first)
        }
    }

    class ProfileViewHolder(private val binding: TextRowsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Set on each bind; reading it before the holder is bound throws
         * UninitializedPropertyAccessException.
         */
        lateinit var viewForeground: View

        fun bind(profile: Profile, listener: (Profile) -> Unit) {
            with(binding) {
                with(itemView) {
                    visibility = View.VISIBLE
                    val foregroundView = binding.contentLayout
                    viewForeground = foregroundView
                    binding.firstText.text = profile.name.first + " " + profile.name.last
                    // Only the first passport document is used; other travel documents are
                    // ignored.
                    val travelDocument = profile.travelDocuments.firstOrNull { it.isPassport }
                    // Texts and visibilities are reset first because holders are recycled; without
                    // this, a profile with no passport would show the previous row's document
                    // data.
                    binding.fifthText.text = null
                    binding.fourthText.text = null
                    binding.secondText.visibility = View.GONE
                    binding.thirdText.visibility = View.GONE
                    travelDocument?.let {
                        binding.fifthText.text = travelDocument.documentNumber
                        binding.fourthText.text = travelDocument.expiryDate

                        // Each label is shown only when its value is non-empty. For example, a
                        // passport with a number but no expiry shows secondText and keeps
                        // thirdText hidden.
                        if (travelDocument.documentNumber.isNullOrEmpty().not()) {
                            binding.secondText.visibility = View.VISIBLE
                        }

                        if (travelDocument.expiryDate.isNullOrEmpty().not()) {
                            binding.thirdText.visibility = View.VISIBLE
                        }
                    }
                    setOnClickListener {
                        listener.invoke(profile)
                    }
                }
            }
        }
    }
}
