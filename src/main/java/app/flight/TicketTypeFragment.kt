/*
 * Runs a dialog where the user sets how many adults, children, infants and other passengers to
 * book, and ticks saved traveller profiles for them. Counts live in a PassengerSelectionState.
 * Ticked profiles are split by paxType into adult, child and infant lists, which
 * rebuildSelectedList merges into selectedList for the adapter. Ticking a profile can raise the
 * matching count by clicking that type's add button in code; a remove button drops the last ticked
 * profile of its type when the count would fall below the ticks. State is read from and saved back
 * to the arguments bundle, and the listener from newInstance hears each tick change and the
 * dismissal.
 */
package app.flight

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import app.analytics.Analytics
import app.flight.passenger.PassengerSelectionState
import app.hilt.BaseDialogFragment
import app.res.AppConstants
import app.res.DrawableRes
import com.welrarex.android.R
import app.res.ResourceIdsA
import app.res.StringResourceIds
import app.ui.binding.ExpandableDetailBinding

import com.pritarel.tma.base.models.flight.Ticket
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.utils.TMADateUtils

class TicketTypeFragment : BaseDialogFragment() {

    companion object {
        /**
         * This is the only place the listener is set, so an instance built any other way leaves it
         * uninitialised; onCreate and onDismiss check for that.
         */
        fun newInstance(onSelectedTicketsListener: OnTicketsSelectedListener): TicketTypeFragment {
            return TicketTypeFragment().apply {
                this.d3(true)
                this.I2(true)
                this.setSelectionListener(onSelectedTicketsListener)
            }
        }
    }

    interface OnTicketsSelectedListener {
        /**
         * Receives the final counts and the fragment's own selectedList object, not a copy.
         */
        fun onSelectionDismissed(ticket: Ticket, travelers: ArrayList<Profile>)
        /**
         * Sent after each tick or untick that is not rejected early, with the same live
         * selectedList that later rebuilds clear and refill.
         */
        fun onSelectionChanged(ticket: Ticket, travelers: ArrayList<Profile>)
    }

    /**
     * Assigned in onCreateView; every view access below depends on that having run first.
     */
    lateinit var binding: ExpandableDetailBinding
    private lateinit var onSelectedTicketListener: OnTicketsSelectedListener

    /**
     * Holds the booked count per passenger type. Starts empty and is replaced in onViewCreated
     * when the arguments carry a ticket.
     */
    private var ticket: PassengerSelectionState = PassengerSelectionState()
    private var profileList: ArrayList<Profile> = arrayListOf()
    /**
     * After any rebuild it holds adults first, then children, then infants.
     */
    private var selectedList: ArrayList<Profile> = arrayListOf()

    /**
     * Only created when profileList is non-empty, and rebuildSelectedList pushes every selection
     * change into it.
     */
    private lateinit var travellerAdapter: ProfileAdapter

    /**
     * Ticked profiles per type. Membership is tested with equality, so a profile is never added
     * twice to the same list.
     */
    private var adultList: ArrayList<Profile> = arrayListOf()
    private var childList: ArrayList<Profile> = arrayListOf()
    private var infantList: ArrayList<Profile> = arrayListOf()

    /**
     * Builds the profile list. Its tick callback sorts the profile into a type, updates the
     * matching list and count, rebuilds the selection and notifies the listener.
     */
    private fun setupTravellerAdapter() {
        travellerAdapter = ProfileAdapter(
            profileList,
            ArrayList(),
            selectedList,
            false,
            { profile, checkboxState ->
                // Age in years, or -1 when no date of birth is known
                val age =
                    if (!profile.dateOfBirth.isNullOrEmpty()) TMADateUtils.getDiffYears(
                        TMADateUtils.formatServerBirthday.parse(
                            profile.dateOfBirth
                        )
                    ) else -1
                if (checkboxState) {
                    // A profile counts as an infant when its known age is under 2 or it is already
                    // tagged INF. Otherwise it is a child when under 12 or tagged CHD, and an
                    // adult in every other case.
                    if ((age != -1 && age < 2) || profile.paxType == "INF") {
                        // Infants may not outnumber adults, so when they are already level no
                        // count is added and the new infant can only replace an existing one.
                        if (ticket.infantCount() >= ticket.adultCount()) {
                            // Example: 1 adult, 1 infant booked and one baby ticked; ticking a
                            // second baby gives size 1 >= 1, so the first baby is dropped and the
                            // new one takes its place.
                            if (infantList.size >= ticket.infantCount()) {
                                // With no adult and no infant booked there is no infant to
                                // replace; the rebuild unticks the profile.
                                if (infantList.isEmpty()) {
                                    rebuildSelectedList()
                                    return@ProfileAdapter
                                }
                                // The previously ticked infant that is dropped is the one added
                                // last.
                                infantList.remove(infantList.last())

                                if (infantList.find { prof -> prof == profile } == null) {
                                    profile.paxType = "INF"
                                    addInfant(profile)
                                }

                                // Rebuilding here makes the adapter untick the profile that was
                                // swapped out.
                                rebuildSelectedList()
                            } else {
                                if (infantList.find { prof -> prof == profile } == null) {
                                    profile.paxType = "INF"
                                    addInfant(profile)
                                }
                            }
                        } else {
                            // Adults outnumber infants here. If the new infant exceeds the booked
                            // infant count, clicking the add button runs its listener to raise the
                            // count. Example: 2 adults, 0 infants booked; ticking a baby makes the
                            // list size 1, which is more than 0, so the count goes to 1.
                            if (infantList.find { prof -> prof == profile } == null) {
                                profile.paxType = "INF"
                                addInfant(profile)
                            }

                            if (infantList.size > ticket.infantCount()) {
                                binding.infantAddButton.performClick()
                            }
                        }
                    } else if ((age != -1 && age < 12) || profile.paxType == "CHD") {
                        // When the passenger cap is reached, the profile is not added. The rebuild
                        // then leaves it unticked.
                        if (ticket.totalPassengers() < AppConstants.MAX_PASSENGERS_PER_PNR) {
                            if (childList.find { prof -> prof == profile } == null) {
                                profile.paxType = "CHD"
                                addChild(profile)
                            }

                            // A tick beyond the booked child count raises that count through the
                            // add button's listener.
                            if (childList.size > ticket.childCount()) {
                                binding.childAddButton.performClick()
                            }
                        } else {
                            rebuildSelectedList()
                        }
                    } else {
                        if (ticket.totalPassengers() < AppConstants.MAX_PASSENGERS_PER_PNR) {
                            if (adultList.find { prof -> prof == profile } == null) {
                                profile.paxType = "ADT"
                                addAdult(profile)
                            }

                            // The same rule as for children: a tick beyond the booked adult count
                            // clicks the add button to raise it.
                            if (adultList.size > ticket.adultCount()) {
                                binding.adultAddButton.performClick()
                            }
                        } else {
                            rebuildSelectedList()
                        }
                    }
                } else {
                    // On untick, the profile is removed and the count of its type goes down by
                    // one. For infants and children that happens inside the update*Buttons call.
                    if ((age != -1 && age < 2) || profile.paxType == "INF") {
                        removeInfantSelection(profile)
                        updateInfantButtons()
                    } else if ((age != -1 && age < 12) || profile.paxType == "CHD") {
                        removeChildSelection(profile)
                        updateChildButtons()
                    } else {
                        removeAdultSelection(profile)

                        // The adult count is lowered only while more than one adult is booked.
                        // Example: with 1 adult booked, unticking that adult keeps the count at 1.
                        if (ticket.adultCount() > 1) {
                            updateAllButtons()
                        }
                    }
                }
                // Runs for every path that does not return early, so the adapter and listener
                // always see the merged lists.
                rebuildSelectedList()
                onSelectedTicketListener.onSelectionChanged(ticket.toTicket(), this.selectedList)
            }
        ) {

        }
        binding.recyclerView.adapter = travellerAdapter
    }

    private fun setSelectionListener(listener: OnTicketsSelectedListener) {
        onSelectedTicketListener = listener
    }

    /**
     * Clears and refills the same list object instead of replacing it, so the adapter and listener
     * keep a valid reference.
     */
    private fun rebuildSelectedList() {
        selectedList.clear()
        selectedList.addAll(adultList)
        selectedList.addAll(childList)
        selectedList.addAll(infantList)
        travellerAdapter.updateSelection(selectedList)
    }

    private fun removeAdultSelection(profile: Profile) {
        adultList.remove(profile)
    }

    private fun addAdult(profile: Profile) {
        adultList.add(profile)
    }

    private fun removeChildSelection(profile: Profile) {
        childList.remove(profile)
    }

    private fun addChild(profile: Profile) {
        childList.add(profile)
    }

    private fun removeInfantSelection(profile: Profile) {
        infantList.remove(profile)
    }

    private fun addInfant(profile: Profile) {
        infantList.add(profile)
    }

    /**
     * Despite the name, this first lowers the adult count by one, then refreshes the buttons of
     * every type against the new counts.
     */
    private fun updateAllButtons() {
        ticket.decrementAdults()
        this.binding.adultRemoveButton.isEnabled = ticket.adultCount() > 0
        this.binding.adultAddButton.isEnabled = ticket.canAddPassenger()
        this.binding.childRemoveButton.isEnabled = ticket.childCount() > 1 || (ticket.childCount() == 1 && ticket.adultCount() > 0)
        this.binding.childAddButton.isEnabled = ticket.canAddPassenger()
        this.binding.infantAddButton.isEnabled = ticket.canIncrementInfants()
        // Infants can be removed while any are booked.
        this.binding.infantRemoveButton.isEnabled = ticket.infantCount() > 0
        this.binding.doneButton.isEnabled = ticket.totalPassengers() > 0

        updateConfirmEnabled()
    }

    /**
     * Lowers the child count by one before refreshing the child, adult and done buttons.
     */
    private fun updateChildButtons() {
        ticket.decrementChildren()
        this.binding.childAddButton.setEnabled(ticket.canAddPassenger())
        this.binding.childRemoveButton.setEnabled(ticket.canDecrementChildren())
        this.binding.adultAddButton.setEnabled(ticket.canAddPassenger())

        this.binding.doneButton.setEnabled(ticket.totalPassengers() > 0)

        updateConfirmEnabled()
    }

    /**
     * Lowers the infant count by one before refreshing the infant buttons.
     */
    private fun updateInfantButtons() {
        ticket.decrementInfants()
        this.binding.infantAddButton.isEnabled = ticket.canIncrementInfants()
        this.binding.infantRemoveButton.isEnabled = ticket.infantCount() > 0
        updateConfirmEnabled()
    }

    /**
     * Refreshes only the buttons for other passengers. Every count change ends here.
     */
    private fun updateConfirmEnabled() {
        this.binding.otherRemoveButton.isEnabled = ticket.canDecrementOthers()
        this.binding.otherAddButton.isEnabled = ticket.canIncrementOthers()
    }

    /**
     * Flips the header icon's selected state, then calls expandableLayout.e() when it becomes
     * selected and c() when it does not.
     */
    private fun toggleSelectAll() {
        binding.header.toggleIcon.isSelected = !binding.header.toggleIcon.isSelected
        if (binding.header.toggleIcon.isSelected) {
            binding.expandableLayout.e()
        } else {
            binding.expandableLayout.c()
        }
    }

    /**
     * Sets the starting enabled state, then wires the adult buttons.
     */
    private fun setupAdultButtons() {
        binding.adultRemoveButton.isEnabled = ticket.adultCount() > 0
        binding.adultAddButton.isEnabled = ticket.canAddPassenger()
        binding.adultAddButton.setOnClickListener {
            ticket.incrementAdults()

            binding.adultRemoveButton.isEnabled = true
            binding.adultAddButton.isEnabled = ticket.canAddPassenger()

            // Updates for other types of passengers
            binding.infantAddButton.isEnabled = true
            // Adding an adult always enables infant add, while child add depends only on the
            // passenger cap.
            binding.childAddButton.isEnabled = ticket.totalPassengers() < AppConstants.MAX_PASSENGERS_PER_PNR
            binding.childRemoveButton.isEnabled = ticket.childCount() > 1 || (ticket.childCount() == 1 && ticket.adultCount() > 0)

            binding.doneButton.isEnabled = ticket.totalPassengers() > 0

            updateConfirmEnabled()
        }
        // Each press lowers the adult count through updateAllButtons, whether or not a profile is
        // dropped.
        binding.adultRemoveButton.setOnClickListener {
            // A profile is dropped only when the count would fall below the ticked adults.
            // Example: count 2 with 2 ticked drops the last one; count 3 with 2 ticked only lowers
            // the count.
            if (adultList.size > 0 && ticket.adultCount() <= adultList.size) {
                adultList.remove(adultList.last())
                rebuildSelectedList()
            }

            updateAllButtons()
        }
    }

    /**
     * Follows the same pattern as the adult buttons: the add button raises the count and the
     * remove button lowers it through updateChildButtons.
     */
    private fun setupChildButtons() {
        binding.childRemoveButton.isEnabled = ticket.childCount() > 1 || (ticket.childCount() == 1 && ticket.adultCount() > 0)
        binding.childAddButton.isEnabled = ticket.canAddPassenger()
        binding.childAddButton.setOnClickListener {
            ticket.incrementChildren()

            binding.childRemoveButton.isEnabled = ticket.canDecrementChildren()
            binding.childAddButton.isEnabled = ticket.canAddPassenger()
            binding.adultAddButton.isEnabled = ticket.canAddPassenger()

            binding.doneButton.isEnabled = ticket.totalPassengers() > 0

            updateConfirmEnabled()
        }
        binding.childRemoveButton.setOnClickListener {
            // The last ticked child is dropped only when the child count is not above the number
            // ticked.
            if (childList.size > 0 && ticket.childCount() <= childList.size) {
                childList.remove(childList.last())
                rebuildSelectedList()
            }

            updateChildButtons()
        }
    }

    /**
     * Sets the starting state and wires the infant buttons; the remove button lowers the count
     * through updateInfantButtons.
     */
    private fun setupInfantButtons() {
        binding.infantRemoveButton.isEnabled = ticket.infantCount() > 0
        binding.infantAddButton.isEnabled = ticket.canIncrementInfants()
        // This listener is also run from the tick callback, through performClick.
        binding.infantAddButton.setOnClickListener {
            ticket.incrementInfants()

            binding.infantRemoveButton.isEnabled = true
            binding.infantAddButton.isEnabled = ticket.canIncrementInfants()
            updateConfirmEnabled()
        }
        binding.infantRemoveButton.setOnClickListener {
            // The last ticked infant is dropped only when the infant count is not above the number
            // ticked.
            if (infantList.size > 0 && ticket.infantCount() <= infantList.size) {
                infantList.removeAt(infantList.size - 1)
                rebuildSelectedList()
            }

            updateInfantButtons()
        }
    }

    /**
     * The other-passenger buttons change only their own count and have no linked profiles.
     */
    private fun setupSubmitButtons() {
        updateConfirmEnabled()
        binding.otherAddButton.setOnClickListener {
            ticket.incrementOthers()
            updateConfirmEnabled()
        }
        binding.otherRemoveButton.setOnClickListener {
            ticket.decrementOthers()
            updateConfirmEnabled()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.toggleIcon.setImageResource(DrawableRes.expandArrow)

        // With null or empty arguments, the default empty state and lists are kept.
        arguments?.takeIf { !it.isEmpty }?.let { bundle ->
            val bundleObject: Any? = bundle.get("TICKET")
            // TICKET may hold a Ticket or, after onSaveInstanceState, a PassengerSelectionState.
            // Both are turned into a fresh PassengerSelectionState.
            val loadedTicket =
                if (bundleObject is Ticket) bundleObject
                else if (bundleObject is PassengerSelectionState) bundleObject.toTicket()
                else null

            loadedTicket?.let {
                ticket = PassengerSelectionState(it)
            }
            // A missing list is read as empty.
            profileList = bundle.getParcelableArrayList("PROFILE_LIST") ?: ArrayList()
            selectedList = bundle.getParcelableArrayList("SELECTED_LIST") ?: ArrayList()
            // Splits the restored selection by paxType. Any other value, null included, counts as
            // adult.
            infantList = ArrayList(selectedList.filter { it.paxType == "INF" })
            childList = ArrayList(selectedList.filter { it.paxType == "CHD" })
            adultList = ArrayList(selectedList.filter { it.paxType != "INF" && it.paxType != "CHD" })

            // The toggle and the adapter exist only when there are profiles to show. Otherwise the
            // layout gets c() and the toggle is hidden.
            if (profileList.isNotEmpty()) {
                this.binding.header.toggleButton.visibility = View.VISIBLE
                this.binding.header.toggleIcon.visibility = View.VISIBLE
                this.binding.header.toggleIcon.isSelected = true

                this.binding.expandableLayout.e()

                setupTravellerAdapter()
            } else {
                this.binding.expandableLayout.c()
                this.binding.header.toggleButton.visibility = View.GONE
            }
        }

        binding.header.titleText.text = P0(StringResourceIds.headerTitle)
        binding.header.subtitleText.text = P0(StringResourceIds.headerSubtitle)
        binding.header.subtitleText.visibility = View.VISIBLE
        binding.header.toggleButton.setOnClickListener(::onToggleSelectAllClick)
        binding.header.closeButton.setOnClickListener(::onCancelClick)

        binding.closeButton.setOnClickListener(::onCloseClick)

        // Binds the ticket as loaded above, so it must run after the argument block.
        binding.setPresenter(ticket)
        binding.doneButton.setOnClickListener(::onBackClick)

        // Sets each type's starting button state from the loaded counts.
        setupChildButtons()
        setupInfantButtons()
        setupAdultButtons()
        setupSubmitButtons()
    }

    private fun onToggleSelectAllClick(view: View) {
        toggleSelectAll()
    }

    private fun onBackClick(view: View) {
        T2()
    }

    private fun onCloseClick(view: View) {
        T2()
    }

    private fun onCancelClick(view: View) {
        T2()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Dialog)
        // Recreated by the system: the listener set in newInstance can't be kept, so the dialog
        // closes rather than crash on the first traveller ticked.
        if (savedInstanceState != null && !::onSelectedTicketListener.isInitialized) {
            T2()
        }
    }

    override fun getDialogSizeMode(): DialogSizeMode {
        return DialogSizeMode.FIXED
    }

    override fun onResume() {
        super.onResume()
        // The class name, limited to 255 characters, is the screen name.
        val viewName: String = this::class.java.simpleName.take(255)
        Analytics.trackScreen(viewName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent and not attached, because the dialog adds the returned root
        // itself.
        this.binding = DataBindingUtil.inflate(inflater, ResourceIdsA.ticketTypeLayout, null, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is set only through newInstance, so it is notified only when one was given.
        if (::onSelectedTicketListener.isInitialized) {
            onSelectedTicketListener.onSelectionDismissed(ticket.toTicket(), this.selectedList)
        }
        super.onDismiss(dialog)
    }

    /**
     * Writes the state into the arguments rather than outState. The fragment keeps its arguments
     * across recreation, and onViewCreated reads them back. With null arguments nothing is saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        arguments?.apply {
            putParcelable("TICKET", ticket)
            putParcelableArrayList("PROFILE_LIST", profileList)
            putParcelableArrayList("SELECTED_LIST", selectedList)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        val dialog: Dialog? = this.dialog
        // When J0() returns true, clearing the dismiss message means the dialog's later dismissal
        // sends no message.
        if (dialog != null && J0()) {
            dialog.setDismissMessage(null)
        }

        super.onDestroyView()
    }

}
