/*
 * Lets the user set how many adults, children and infants are on a ticket, plus a MexPassport
 * count, and optionally pick saved traveller profiles to fill those slots. All counts live in one
 * ObservableTicket that is bound to the layout. The chosen profiles are kept in three per-type
 * lists, and their concatenation is kept in selectedList. onViewCreated reads the ticket and
 * profiles from the arguments, splits the prior selection by pax type, wires the plus and minus
 * buttons, and builds the traveller list only when profiles exist. Toggling a profile adjusts the
 * group lists and counters and reports through onTravellersUpdate; every dismissal reports the
 * final state through onTicketSelected.
 */
package com.welrarex.android.ui.booking.searchflight

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt
import com.pritarel.tma.base.models.flight.Ticket
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.welrarex.android.R
import com.welrarex.android.databinding.DialogTicketTypeBinding
import com.welrarex.android.model.ObservableTicket

import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Buttons are not bound to the ticket's enable rules. Every handler recomputes the enabled state
 * of the buttons it affects by hand, so a new rule must be repeated in each handler that changes
 * the counters involved.
 */
class TicketTypeFragmentDialog : BaseDialogFragmentHilt() {

    companion object {

        /**
         * onSaveInstanceState writes the current state back into the arguments under these same
         * keys, so a recreated dialog restores itself through the same path in onViewCreated.
         */
        const val keyTicket = "TICKET"
        const val keyProfileList = "PROFILE_LIST"
        const val keySelectedList = "SELECTED_LIST"

        const val tagTicketTypeFragmentDialog = "TicketTypeFragmentDialog"

        /**
         * This is the only place the lateinit listener is set. The caller still has to supply
         * arguments separately; without them the dialog opens with a default ObservableTicket and
         * no profile list. retainInstance keeps this instance, and so the listener, across
         * configuration changes.
         */
        fun build(onSelectedTicketsListener: OnSelectedTicketListener): TicketTypeFragmentDialog {
            return TicketTypeFragmentDialog().apply {
                isCancelable = true
                retainInstance = true
                onSelectedTicketListener = onSelectedTicketsListener
            }
        }
    }

    /**
     * onTravellersUpdate fires after each profile toggle in the traveller list, and
     * onTicketSelected fires on every dismissal. Both receive the dialog's own selectedList
     * instance, which it keeps mutating afterwards.
     */
    interface OnSelectedTicketListener {
        fun onTicketSelected(ticket: Ticket, selected: ArrayList<Profile>)
        fun onTravellersUpdate(ticket: Ticket, selected: ArrayList<Profile>)
    }

    /**
     * This default is replaced from the arguments in onViewCreated. binding.ticket is assigned
     * only after that, so the layout observes the final instance.
     */
    private var observableTicket = ObservableTicket()
    private var availableList: ArrayList<Profile> = arrayListOf()
    /**
     * Ordered as adults, then children, then infants once refreshTravellerList has run. The same
     * list object goes to the adapter and to the listener.
     */
    private var selectedList: ArrayList<Profile> = arrayListOf()
    private lateinit var onSelectedTicketListener: OnSelectedTicketListener

    /**
     * The sizes of these group lists are compared with the ticket counters. A minus button can
     * then drop a profile before the count falls below the number of profiles selected for that
     * type.
     */
    private var selectedAdults: ArrayList<Profile> = arrayListOf()
    private var selectedChildren: ArrayList<Profile> = arrayListOf()
    private var selectedInfants: ArrayList<Profile> = arrayListOf()
    /**
     * Initialised only by initTravellersList, which runs only when the profile list is non-empty.
     */
    private lateinit var travellerAdapter: TravellerAdapter
    lateinit var binding: DialogTicketTypeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent and not attached; the dialog window hosts the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_ticket_type, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        view.findViewById<ImageView>(R.id.button_passport_minus).setImageResource(R.drawable.button_arrow_up_down_primary)

        arguments?.let {
            // A fresh launch passes a Ticket under keyTicket, while a recreated dialog finds the
            // saved ObservableTicket under the same key. The second cast wins, and if neither type
            // matches, the default ticket stays.
            if (!it.isEmpty) {
                (it.get(keyTicket) as? Ticket)?.let { ticket ->
                    observableTicket = ObservableTicket(ticket)
                }
                // onSaveInstanceState stores the ObservableTicket itself.
                (it.get(keyTicket) as? ObservableTicket)?.let { saved ->
                    observableTicket = saved
                }
                availableList = it.getParcelableArrayList<Profile>(keyProfileList) ?: arrayListOf()
                selectedList = it.getParcelableArrayList<Profile>(keySelectedList) ?: arrayListOf()
                // Pax types are compared as enum name strings. Anything that is not INF or CHD,
                // including null, counts as an adult. Example: a selection of [A:ADT, B:CHD,
                // C:null] gives adults [A, C], children [B] and infants [].
                selectedInfants = ArrayList(selectedList.filter { p -> p.paxType == TmaPaxType.INF.name })
                selectedChildren = ArrayList(selectedList.filter { p -> p.paxType == TmaPaxType.CHD.name })
                selectedAdults = ArrayList(selectedList.filter { p -> p.paxType != TmaPaxType.INF.name && p.paxType != TmaPaxType.CHD.name })

                // The selected flag on dialog_imgbtn_right is the open/closed state that
                // expandTravellerList toggles. Starting it as true matches the expanded list.
                if (availableList.size > 0) {
                    requireView().findViewById<ConstraintLayout>(R.id.dialog_right_control).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatImageView>(R.id.dialog_imgbtn_right).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatImageView>(R.id.dialog_imgbtn_right).isSelected = true

                    view.findViewById<ExpandableLayout>(R.id.traveller_list_container).expand()

                    initTravellersList()
                } else {
                    // With no profiles the list is collapsed and its control hidden. The right
                    // text set visible below sits inside this hidden control.
                    view.findViewById<ExpandableLayout>(R.id.traveller_list_container).collapse()
                    requireView().findViewById<ConstraintLayout>(R.id.dialog_right_control).visibility = View.GONE
                }
            }
        }

        // These run whether or not arguments were present.
        requireView().findViewById<TextView>(R.id.dialog_title).text = getString(R.string.passengers)
        requireView().findViewById<TextView>(R.id.dialog_textbtn_right).text = getString(R.string.profiles)
        requireView().findViewById<TextView>(R.id.dialog_textbtn_right).visibility = View.VISIBLE

        requireView().findViewById<ConstraintLayout>(R.id.dialog_right_control)?.setOnClickListener {
            expandTravellerList()
        }

        // The left button, the dismiss_layout tap and the select button all call dismiss(), so
        // onDismiss reports the ticket in each case. There is no separate cancel path.
        requireView().findViewById<View>(R.id.dialog_imgbtn_left).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<FrameLayout>(R.id.dismiss_layout).setOnClickListener {
            dismiss()
        }
        // Assigned after the arguments are read, so the binding observes the restored or passed
        // ticket rather than the default.
        binding.ticket = observableTicket
        requireView().findViewById<AppCompatButton>(R.id.select_ticket_button).setOnClickListener {
            dismiss()
        }
        // Each init sets the starting enabled state from the current counters and then attaches
        // the click listeners.
        initButtonsChildren()
        initButtonsInfants()
        initButtonsAdults()
        initButtonsMexPassport()

    }

    /**
     * The right image's selected flag doubles as the expansion state: it is flipped first, and the
     * list is then expanded or collapsed to match.
     */
    private fun expandTravellerList() {
        requireView().findViewById<AppCompatImageView>(R.id.dialog_imgbtn_right).isSelected = !requireView().findViewById<AppCompatImageView>(R.id.dialog_imgbtn_right).isSelected
        if (requireView().findViewById<AppCompatImageView>(R.id.dialog_imgbtn_right).isSelected) {
            requireView().findViewById<ExpandableLayout>(R.id.traveller_list_container).expand()

        } else {
            requireView().findViewById<ExpandableLayout>(R.id.traveller_list_container).collapse()
        }
    }

    private fun initTravellersList() {

        // The toggle callback classifies a profile by its age from dateOfBirth, using -1 when no
        // date exists, or by its stored paxType. Under 2 or INF means infant, under 12 or CHD
        // means child, and anything else means adult. Example: an ADT profile born 5 years ago
        // lands in the child branch and is rewritten to CHD. A CHD profile aged 30 also stays a
        // child, because its paxType matches.
        travellerAdapter =
                TravellerAdapter(
                        null,
                        availableList,
                        arrayListOf(),
                        selectedList,
                        false,
                        { profile, isSelected ->
                            val age = if (profile.dateOfBirth.isNullOrEmpty()) {
                                -1
                            } else {
                                //TODO: Handle birthday format exception when birthday is not correct
                                TMADateUtils.getDiffYears(TMADateUtils.formatServerBirthday.parse(profile.dateOfBirth))
                            }
                            if (isSelected) {
                                if ((age != -1 && age < 2) || //User with a known age below 2
                                        profile.paxType == TmaPaxType.INF.name) { //OR User that are selected as Infant

                                    // When infants already number at least the adults, the infant
                                    // counter is not raised. Instead a full infant group gives up
                                    // its last entry to this profile. Example: 1 adult, 1 infant,
                                    // selectedInfants [X]; selecting Y drops X and adds Y, and the
                                    // count stays 1.
                                    if (observableTicket.nbInfants >= observableTicket.nbAdults) {
                                        if (selectedInfants.size >= observableTicket.nbInfants) {
                                            // Here nbInfants is 0 and no infant is selected. The
                                            // refresh resets the adapter to selectedList, which
                                            // undoes the tick. The early return also skips the
                                            // report at the end of the callback.
                                            if (selectedInfants.isEmpty()) {
                                                refreshTravellerList()
                                                return@TravellerAdapter
                                            }
                                            selectedInfants.removeAt(selectedInfants.lastIndex)
                                            if (selectedInfants.firstOrNull { it == profile } == null) {
                                                profile.paxType = TmaPaxType.INF.name
                                                addInfantProfile(profile)
                                            }
                                            refreshTravellerList()
                                        } else {
                                            // A free infant slot exists, so the profile fills it
                                            // without touching the counter. A profile already
                                            // present returns without refreshing or reporting.
                                            if (selectedInfants.firstOrNull { it == profile } != null) {
                                                return@TravellerAdapter
                                            }
                                            profile.paxType = TmaPaxType.INF.name
                                            addInfantProfile(profile)
                                        }
                                    } else {
                                        // Infants are below the adult count. If the selection now
                                        // outnumbers the counter, the infant plus button's
                                        // listener is run so its plusInfant call and button
                                        // updates apply. Example: 2 adults, 0 infants; selecting
                                        // one infant makes the size 1, which is above 0, so the
                                        // plus click runs.
                                        if (selectedInfants.firstOrNull { it == profile } == null) {
                                            profile.paxType = TmaPaxType.INF.name

                                            addInfantProfile(profile)
                                        }
                                        if (selectedInfants.size > observableTicket.nbInfants) {
                                            requireView().findViewById<ImageView>(R.id.button_infant_plus).performClick()
                                        }
                                    }
                                } else if ((age != -1 && age < 12) || //User with a known age below 12
                                        profile.paxType == TmaPaxType.CHD.name) { //OR User that are selected as Child

                                    // Children and adults are added only while the ticket total is
                                    // below 9. Otherwise the refresh reverts the adapter's tick to
                                    // the current selection.
                                    if (observableTicket.total < 9) {


                                        if (selectedChildren.firstOrNull { it == profile } == null) {
                                            profile.paxType = TmaPaxType.CHD.name

                                            addChildProfile(profile)
                                        }

                                        // As with infants, the counter is pushed up through the
                                        // plus button's listener only when the selection outgrows
                                        // it. Example: nbChildren 1 with [A] selected; selecting B
                                        // makes the size 2, so child plus runs.
                                        if (selectedChildren.size > observableTicket.nbChildren) {
                                            requireView().findViewById<ImageView>(R.id.button_child_plus).performClick()
                                        }
                                    } else {
                                        refreshTravellerList()
                                    }
                                } else { //Any other case, consider it as adult
                                    if (observableTicket.total < 9) {
                                        if (selectedAdults.firstOrNull { it == profile } == null) {
                                            profile.paxType = TmaPaxType.ADT.name
                                            addAdultProfile(profile)
                                        }
                                        if (selectedAdults.size > observableTicket.nbAdults) {
                                            requireView().findViewById<AppCompatImageView>(R.id.button_adult_plus).performClick()
                                        }
                                    } else {
                                        refreshTravellerList()
                                    }
                                }
                            } else {//Not isSelected
                                // Deselection classifies the profile again by age and paxType.
                                // Because adding rewrote paxType, the profile is normally removed
                                // from the group it joined, and then that group's counter is
                                // decremented.
                                if ((age != -1 && age < 2) || //User with a known age below 2 OR
                                        profile.paxType == TmaPaxType.INF.name) { //User is previously selected as Infant

                                    removeInfantProfile(profile)
                                    minusInfant()

                                } else if ((age != -1 && age < 12) || //User with a known age below 12 OR
                                        profile.paxType == TmaPaxType.CHD.name) { //User is previously selected as Child

                                    removeChildProfile(profile)
                                    minusChildren()
                                } else { //Otherwise, remove him as Adult

                                    removeAdultProfile(profile)
                                    //Decrease the adult count ONLY if nbAdults is more than 1
                                    if (observableTicket.nbAdults > 1) {
                                        minusAdults()
                                    }
                                }
                            }
                            // Runs for every branch except the two early returns. It rebuilds
                            // selectedList and then reports the ticket with the new counts.
                            refreshTravellerList()
                            onSelectedTicketListener.onTravellersUpdate(observableTicket.toTicket(), selectedList)
                        },
                        {}
                )
        requireView().findViewById<RecyclerView>(R.id.travellerList).adapter = travellerAdapter

    }

    /**
     * State goes into the arguments bundle, not outState. The ObservableTicket itself is stored
     * under keyTicket, which is why onViewCreated accepts either type there.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        arguments?.putParcelable(keyTicket, observableTicket)
        arguments?.putParcelableArrayList(keyProfileList, availableList)
        arguments?.putParcelableArrayList(keySelectedList, selectedList)
        super.onSaveInstanceState(outState)
    }

    override fun size(): DIALOG_SIZE = DIALOG_SIZE.FIXED

    private fun initButtonsAdults() {
        // The starting state only; the listeners below recompute these after each change.
        requireView().findViewById<AppCompatImageView>(R.id.button_adult_minus).isEnabled = observableTicket.nbAdults > 0
        requireView().findViewById<AppCompatImageView>(R.id.button_adult_plus).isEnabled = observableTicket.enableAdultOrChildrenPlus()

        // After adding an adult, the adult minus and infant plus buttons are enabled outright.
        // Child plus depends on the total staying below 9.
        requireView().findViewById<AppCompatImageView>(R.id.button_adult_plus).setOnClickListener {
            observableTicket.plusAdult()
            requireView().findViewById<AppCompatImageView>(R.id.button_adult_minus).isEnabled = true
            requireView().findViewById<AppCompatImageView>(R.id.button_adult_plus).isEnabled = observableTicket.enableAdultOrChildrenPlus()
            requireView().findViewById<ImageView>(R.id.button_infant_plus).isEnabled = true
            requireView().findViewById<ImageView>(R.id.button_child_plus).isEnabled = observableTicket.total < 9
            // if the first adult is added then enable the children minus button
            requireView().findViewById<ImageView>(R.id.button_child_minus).isEnabled =
                    ((observableTicket.nbChildren > 1 ||
                    observableTicket.nbChildren == 1 && observableTicket.nbAdults > 0))
            requireView().findViewById<AppCompatButton>(R.id.select_ticket_button).isEnabled = observableTicket.total > 0
            enableMexPassportButtons()

        }

        // When the counter is at or below the number of selected adult profiles, the last selected
        // adult is dropped first, so the selection never exceeds the count. Example: nbAdults 2
        // with [A, B] drops B and leaves 1 with [A]. With nbAdults 3 and 2 selected, no profile is
        // dropped.
        requireView().findViewById<AppCompatImageView>(R.id.button_adult_minus).setOnClickListener {

            if (selectedAdults.size > 0) {
                if (observableTicket.nbAdults <= selectedAdults.size) {
                    selectedAdults.removeAt(selectedAdults.lastIndex)
                    refreshTravellerList()
                }
            }
            minusAdults()


        }
    }

    /**
     * This is shared by the adult minus button and profile deselection. It decrements and then
     * recomputes every dependent button; infant minus additionally requires an adult to remain.
     */
    private fun minusAdults() {
        observableTicket.minusAdult()

        requireView().findViewById<AppCompatImageView>(R.id.button_adult_minus).isEnabled = observableTicket.nbAdults > 0
        requireView().findViewById<AppCompatImageView>(R.id.button_adult_plus).isEnabled = observableTicket.enableAdultOrChildrenPlus()
        requireView().findViewById<ImageView>(R.id.button_child_minus).isEnabled =
                ((observableTicket.nbChildren > 1 ||
                observableTicket.nbChildren == 1 && observableTicket.nbAdults > 0))
        requireView().findViewById<ImageView>(R.id.button_child_plus).isEnabled = observableTicket.enableAdultOrChildrenPlus()
        requireView().findViewById<ImageView>(R.id.button_infant_plus).isEnabled = observableTicket.enableInfantPlus()
        requireView().findViewById<ImageView>(R.id.button_infant_minus).isEnabled = observableTicket.nbInfants > 0 && observableTicket.nbAdults > 0
        requireView().findViewById<AppCompatButton>(R.id.select_ticket_button).isEnabled = observableTicket.total > 0
        enableMexPassportButtons()
    }


    private fun initButtonsChildren() {
        // The initial child minus rule is written inline, while the plus and minus paths below use
        // enableChildrenMinus.
        requireView().findViewById<ImageView>(R.id.button_child_minus).isEnabled = observableTicket.nbChildren > 1 || (observableTicket.nbChildren == 1 && observableTicket.nbAdults > 0)
        requireView().findViewById<ImageView>(R.id.button_child_plus).isEnabled = observableTicket.enableAdultOrChildrenPlus()

        requireView().findViewById<ImageView>(R.id.button_child_plus).setOnClickListener {
            observableTicket.plusChild()
            requireView().findViewById<ImageView>(R.id.button_child_minus).isEnabled = observableTicket.enableChildrenMinus()
            requireView().findViewById<ImageView>(R.id.button_child_plus).isEnabled = observableTicket.enableAdultOrChildrenPlus()
            requireView().findViewById<AppCompatImageView>(R.id.button_adult_plus).isEnabled = observableTicket.enableAdultOrChildrenPlus()
            requireView().findViewById<AppCompatButton>(R.id.select_ticket_button).isEnabled = observableTicket.total > 0
            enableMexPassportButtons()
        }

        // Same pattern as adult minus: a selected child profile is dropped first when the counter
        // would otherwise fall below the selection size.
        requireView().findViewById<ImageView>(R.id.button_child_minus).setOnClickListener {
            if (selectedChildren.size > 0) {
                if (observableTicket.nbChildren <= selectedChildren.size) {
                    selectedChildren.removeAt(selectedChildren.lastIndex)
                    refreshTravellerList()
                }
            }
            minusChildren()
        }
    }

    /**
     * Unlike minusAdults, this leaves the infant buttons untouched.
     */
    private fun minusChildren() {
        observableTicket.minusChild()
        requireView().findViewById<ImageView>(R.id.button_child_plus).isEnabled = observableTicket.enableAdultOrChildrenPlus()
        requireView().findViewById<ImageView>(R.id.button_child_minus).isEnabled = observableTicket.enableChildrenMinus()
        requireView().findViewById<AppCompatImageView>(R.id.button_adult_plus).isEnabled = observableTicket.enableAdultOrChildrenPlus()
        requireView().findViewById<AppCompatButton>(R.id.select_ticket_button).isEnabled = observableTicket.total > 0
        enableMexPassportButtons()

    }

    private fun initButtonsInfants() {
        // Only the infant count is checked here, while minusAdults also requires an adult before
        // enabling infant minus.
        requireView().findViewById<ImageView>(R.id.button_infant_minus).isEnabled = observableTicket.nbInfants > 0
        requireView().findViewById<ImageView>(R.id.button_infant_plus).isEnabled = observableTicket.enableInfantPlus()

        // Adding an infant updates only the infant buttons; the select button and the MexPassport
        // buttons keep their state.
        requireView().findViewById<ImageView>(R.id.button_infant_plus).setOnClickListener {
            observableTicket.plusInfant()
            requireView().findViewById<ImageView>(R.id.button_infant_minus).isEnabled = true
            requireView().findViewById<ImageView>(R.id.button_infant_plus).isEnabled = observableTicket.enableInfantPlus()
        }

        // Same pattern: when the counter is at or below the number of selected infants, the last
        // one is removed before decrementing.
        requireView().findViewById<ImageView>(R.id.button_infant_minus).setOnClickListener {
            if (selectedInfants.size > 0) {
                if (observableTicket.nbInfants <= selectedInfants.size) {
                    selectedInfants.removeAt(selectedInfants.size - 1)
                    refreshTravellerList()
                }
            }
            minusInfant()
        }
    }

    private fun minusInfant() {
        observableTicket.minusInfant()
        requireView().findViewById<ImageView>(R.id.button_infant_plus).isEnabled = observableTicket.enableInfantPlus()
        requireView().findViewById<ImageView>(R.id.button_infant_minus).isEnabled = observableTicket.nbInfants > 0
    }

    /**
     * The MexPassport counter is not tied to any profile. Each click recalculates just its two
     * buttons, and adult and child changes also call enableMexPassportButtons.
     */
    private fun initButtonsMexPassport() {
        enableMexPassportButtons()

        requireView().findViewById<ImageView>(R.id.button_passport_plus).setOnClickListener {
            observableTicket.plusMexPassport()
            enableMexPassportButtons()
        }
        requireView().findViewById<ImageView>(R.id.button_passport_minus).setOnClickListener {
            observableTicket.minusMexPassport()
            enableMexPassportButtons()
        }
    }

    fun enableMexPassportButtons() {
        requireView().findViewById<ImageView>(R.id.button_passport_minus).isEnabled = observableTicket.enableMexPassportMinus()
        requireView().findViewById<ImageView>(R.id.button_passport_plus).isEnabled = observableTicket.enableMexPassportPlus()
    }

    /**
     * The list is cleared in place, so the instance held by the adapter and the listener remains
     * the same one. Entries are reordered by group: a selection of [childB, adultA] becomes
     * [adultA, childB].
     */
    private fun refreshTravellerList() {
        //Rebuild the selection as adults, then children, then infants
        selectedList.clear()
        selectedList.addAll(selectedAdults)
        selectedList.addAll(selectedChildren)
        selectedList.addAll(selectedInfants)

        travellerAdapter.setSelected(selectedList)
    }

    override fun onDestroyView() {
        //Keep a retained dialog from being dismissed together with its view
        dialog?.takeIf { this.retainInstance }?.setDismissMessage(null)

        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is lateinit, so this check is what keeps a dialog built without build()
        // from throwing on dismiss.
        if (this::onSelectedTicketListener.isInitialized) {
            // Every dismissal reports, including a back press or an outside tap while cancelable,
            // since all of them end here.
            onSelectedTicketListener.onTicketSelected(observableTicket.toTicket(), selectedList)
        }
        super.onDismiss(dialog)
    }

    /**
     * These helpers change only the group lists; the traveller list's callback reports the ticket
     * once the counts have changed and selectedList is rebuilt.
     */
    private fun addInfantProfile(profile: Profile) {
        // There is no duplicate check here; callers test firstOrNull before adding.
        selectedInfants.add(profile)
    }

    private fun addChildProfile(profile: Profile) {
        selectedChildren.add(profile)
    }

    private fun addAdultProfile(profile: Profile) {
        selectedAdults.add(profile)
    }

    private fun removeInfantProfile(profile: Profile) {
        // Removes the first equal element, and does nothing when the profile is absent from this
        // group.
        selectedInfants.remove(profile)
    }

    private fun removeChildProfile(profile: Profile) {
        selectedChildren.remove(profile)
    }

    private fun removeAdultProfile(profile: Profile) {
        selectedAdults.remove(profile)
    }
}
