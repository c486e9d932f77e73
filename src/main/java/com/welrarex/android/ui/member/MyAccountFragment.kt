/*
 * Shows the signed-in member's account screen: a header with name and membership, a list of
 * traveller profiles, and rows that open password, saved-card and credit screens. View models come
 * from the hosting MemberActivity, and requests for the user, profiles and credit are started in
 * onViewCreated and onResume. Credit results arrive through a LiveData observer that toggles the
 * credit row and keeps one credit fragment up to date. Swiping a profile left removes it from the
 * adapter at once but only queues it in lisOfProfiles. A Snackbar offers undo, and queued profiles
 * are deleted through loginViewModel when the Snackbar times out or the fragment stops.
 */
package com.welrarex.android.ui.member

import android.os.Bundle
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.User
import com.ralrimex.android.analytics.TMAAnalyticsPage
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.welrarex.android.R
import com.welrarex.android.ui.base.FOBaseFragment
import com.welrarex.android.ui.main.MainViewModel
import com.welrarex.android.utils.getLanguageCode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Acts as click listener for the account rows and as swipe listener for the profile list, so
 * onClick and onSwiped are driven by views wired up in this fragment.
 */
class MyAccountFragment : FOBaseFragment(), View.OnClickListener,
    RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    private lateinit var profileListAdapter: TravellerProfilesAdapter
    private lateinit var loginViewModel: LoginViewModel
    private lateinit var mainViewModel: MainViewModel
    /**
     * The three child screens are created on first use and cached, so repeated taps reuse one
     * instance instead of building a new one.
     */
    private var savedCardsFragment: SavedCardsFragment? = null
    private var passwordAndSecurityFragment: PasswordAndSecurityFragment? = null
    /**
     * Created only by the credit observer once a successful, non-null credit result arrives; until
     * then the credit row has nothing to open.
     */
    private var invexeCreditFragment: InvexeCreditFragment? = null
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Holds the most recently swiped profile; the undo action reads this field when tapped, so it
     * restores whatever profile was swiped last.
     */
    private lateinit var deletedItem: Profile
    /**
     * Parses membership expiry strings in year-month-day form before they are reformatted as
     * month/year for display.
     */
    private val utcFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    /**
     * Profiles swiped away but not yet deleted; undo removes an entry, while a Snackbar timeout or
     * onStop deletes every entry and clears the list.
     */
    private var lisOfProfiles = mutableListOf<Profile>()
    private lateinit var snackbar: Snackbar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_my_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both casts require the host to be MemberActivity; any other host throws
        // ClassCastException here.
        loginViewModel = (requireActivity() as MemberActivity).loginViewModel
        mainViewModel = (requireActivity() as MemberActivity).mainViewModel
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())

        // Profiles opened from this adapter are editable; onResume builds a read-only adapter only
        // if this one was never created.
        profileListAdapter = TravellerProfilesAdapter(onItemClicked = { profile ->
            (activity as MemberActivity).apply {
                showProfileInfo(profile, readOnly = false)
            }
        })

        requireView().findViewById<RecyclerView>(R.id.my_account_profile_list).apply {
            adapter = profileListAdapter
        }
        // Shows a count of 0 until profile data arrives and the label is rewritten.
        requireView().findViewById<TextView>(R.id.tFamilyFriend).apply {
            text =
                String.format(resources.getString(R.string.travellers), "0")
        }

        requireView().findViewById<RecyclerView>(R.id.my_account_profile_list).itemAnimator =
            DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.my_account_profile_list).addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )

        // The flag comes from newInstance; when it is missing or false, getUser may use cached
        // data instead of refreshing.
        if (arguments?.getBoolean(FORCELOAD) == true) {
            loginViewModel.getUser(true)
        } else {
            loginViewModel.getUser(forceRefresh = false)
        }

        loginViewModel.getUserProfiles()

        // A null or failed result, or a successful one with null data, hides the credit row; only
        // successful data shows it and creates or updates the credit fragment.
        loginViewModel.invexCredit.observe(viewLifecycleOwner) { credit ->
            val haveCredit = credit?.isSuccessful == true
            if (haveCredit) {

                val invexCredit = credit.data
                if (credit.isSuccessful && invexCredit != null) {
                    view.findViewById<TextView>(R.id.invex_credit)?.apply {
                        visibility = View.VISIBLE
                    }

                    // The first successful result builds the fragment with the data; later results
                    // update the existing fragment so it is never rebuilt.
                    if (invexeCreditFragment == null)
                        invexeCreditFragment = InvexeCreditFragment(invexCredit)
                    else
                        invexeCreditFragment?.updateInvexCredit(invexCredit)
                } else {
                    view.findViewById<TextView>(R.id.invex_credit)?.apply {
                        visibility = View.GONE
                    }
                }
            } else {
                view.findViewById<TextView>(R.id.invex_credit)?.apply {
                    visibility = View.GONE
                }
            }
        }

        // Configured with no drag directions and a left swipe, reporting swipes to this fragment
        // through onSwiped.
        val itemTouchHelperCallback: ItemTouchHelper.SimpleCallback =
            RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this, requireContext())
        ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.my_account_profile_list))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    /**
     * Fills the header from the user, or finishes the whole activity when the result or its data
     * is null, so the screen never shows without a user.
     */
    fun handleUserResults(profileResult: Resource<User>?) {
        profileResult?.let {
            if (it.data != null) {
                updateUserInfo(it.data!!)
            } else requireActivity().finish()
        } ?: requireActivity().finish()
    }

    /**
     * A null result or null data leaves the list and count unchanged; otherwise the count is read
     * back from the adapter after the new profiles are set.
     */
    private fun handleUserProfilesResult(profileResult: Resource<ArrayList<Profile>>?) {
        profileResult?.data?.let {
            (requireView().findViewById<RecyclerView>(R.id.my_account_profile_list).adapter as TravellerProfilesAdapter?)?.setOnlineProfiles(
                it
            )

            requireView().findViewById<TextView>(R.id.tFamilyFriend).apply {
                text = String.format(
                    resources.getString(R.string.travellers),
                    (requireView().findViewById<RecyclerView>(R.id.my_account_profile_list).adapter?.itemCount
                        ?: 0).toString()
                )
            }
        }

    }

    /**
     * Requires at least one profile on the user, because first() throws on an empty list.
     */
    private fun updateUserInfo(user: User) {

        requireView().findViewById<TextView>(R.id.tName)?.apply {
            text = "${user.profiles.first().name.first}  ${user.profiles.first().name.last}"
        }

        user.membership?.let { membership ->
            val date = utcFormat.parse(membership.expires) ?: Date()
            val monthYearSDF = SimpleDateFormat("MM/yy", Locale.getDefault())
            requireView().findViewById<TextView>(R.id.tMembershipExp).apply {
                text = String.format(
                    resources.getString(R.string.membership_exp), membership.tier,
                    monthYearSDF.format(date)
                )
            }
        } ?: run {
            // Without a membership, the subtitle shows the first profile's email, or the username
            // when there is no profile or no email.
            requireView().findViewById<TextView>(R.id.tMembershipExp).apply {
                text = user.profiles.firstOrNull()?.email ?: user.username
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.layout_name)?.apply {
            setOnClickListener {
                (activity as MemberActivity).apply {
                    showProfileInfo(user)
                }
            }
        }

        // Click listeners are attached only here, so these rows ignore taps until user data has
        // been loaded; every tap goes to onClick.
        view?.findViewById<TextView>(R.id.password_and_security)?.apply {
            setOnClickListener(this@MyAccountFragment)
        }
        view?.findViewById<TextView>(R.id.saved_cards)?.apply {
            setOnClickListener(this@MyAccountFragment)
        }

        view?.findViewById<TextView>(R.id.invex_credit)?.apply {
            setOnClickListener(this@MyAccountFragment)
        }

        view?.findViewById<TextView>(R.id.tAddNew)?.apply {
            setOnClickListener(this@MyAccountFragment)
        }
    }

    /**
     * The isAdded check stops a second tap from adding the same instance again while it is already
     * showing.
     */
    private fun showPasswordAndSecurity() {
        if (passwordAndSecurityFragment == null)
            passwordAndSecurityFragment = PasswordAndSecurityFragment.build()

        if (passwordAndSecurityFragment?.isAdded == false) {
            val ft: FragmentTransaction = parentFragmentManager.beginTransaction()
            // Sets the enter and exit animations, then the ones used when the transaction is
            // popped back.
            ft.setCustomAnimations(
                R.anim.slide_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.slide_out
            )
            passwordAndSecurityFragment?.show(ft, "PasswordAndSecurityFragment")
        }
    }

    /**
     * Follows the same create-once and show-if-not-added steps as showPasswordAndSecurity.
     */
    private fun showSavedCards() {
        if (savedCardsFragment == null)
            savedCardsFragment = SavedCardsFragment.build()

        if (savedCardsFragment?.isAdded == false) {
            val ft: FragmentTransaction = parentFragmentManager.beginTransaction()
            ft.setCustomAnimations(
                R.anim.slide_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.slide_out
            )
            savedCardsFragment?.show(ft, "SavedCardsFragment")
        }
    }

    private fun showInvexCreditProfile() {
        // While the fragment is still null the comparison yields null, not false, so nothing is
        // shown.
        if (invexeCreditFragment?.isAdded == false) {
            val ft: FragmentTransaction = parentFragmentManager.beginTransaction()
            ft.setCustomAnimations(
                R.anim.slide_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.slide_out
            )
            invexeCreditFragment?.show(ft, "InvexeCreditFragment")
        }
    }

    /**
     * Ignores the passed extras and always returns these four pairs; language_code and locale
     * carry the same value.
     */
    override fun getDefaultAnalyticsExtras(vararg extras: KeyValuePair): Array<KeyValuePair?> {
        return arrayOf(
            KeyValuePair("customer_type", mainViewModel.analyticsCustomerType()),
            KeyValuePair("language_code", requireContext().getLanguageCode()),
            KeyValuePair("currency_code", mainViewModel.appCurrency()),
            KeyValuePair("locale", requireContext().getLanguageCode()),
        )
    }

    override fun analyticsViewName(): String {
        return TMAAnalyticsPage.TMA_VIEW_PROFILE_DETAILS
    }

    /**
     * Runs on every return to the screen: credit is requested again and the list is replaced with
     * the profiles returned by getAllProfiles.
     */
    override fun onResume() {
        super.onResume()
        loginViewModel.getUserInvexCredit()
        val offlineProfiles = loginViewModel.getAllProfiles()
        if (!::profileListAdapter.isInitialized) {
            profileListAdapter = TravellerProfilesAdapter(onItemClicked = { profile ->
                (activity as MemberActivity).apply {
                    showProfileInfo(profile, readOnly = true)
                }
            }).apply {
                requireView().findViewById<RecyclerView>(R.id.my_account_profile_list).adapter = this
            }
        }
        // The count comes from the offline list size, not from the adapter's item count as in the
        // other count updates.
        requireView().findViewById<TextView>(R.id.tFamilyFriend).apply {
            text = String.format(
                resources.getString(R.string.travellers),
                offlineProfiles.size.toString()
            )
        }

        profileListAdapter.refresh(offlineProfiles)
    }

    /**
     * Routes clicks from the four rows wired in updateUserInfo; the add row opens an empty
     * Profile.
     */
    override fun onClick(v: View?) {
        if (v == null) return

        when (v.id) {
            R.id.saved_cards -> {
                showSavedCards()
            }
            R.id.password_and_security -> {
                showPasswordAndSecurity()
            }
            R.id.invex_credit -> {
                showInvexCreditProfile()
            }
            R.id.tAddNew -> {
                (activity as MemberActivity).apply {
                    showProfileInfo(Profile(), readOnly = true)
                }
            }
        }
    }

    /**
     * Name and profile are read before removeItem because removal shifts the positions of the
     * items below. For example, swiping position 2 of 5 items leaves 4 and shows a count of 4;
     * undo puts the profile back at position 2 and the count returns to 5.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {
        if (viewHolder is TravellerProfilesAdapter.MyTravellerProfilesViewHolder) {
            val name =
                (requireView().findViewById<RecyclerView>(R.id.my_account_profile_list).adapter as TravellerProfilesAdapter).nameForPosition(
                    viewHolder.adapterPosition
                )

            deletedItem =
                (requireView().findViewById<RecyclerView>(R.id.my_account_profile_list).adapter as TravellerProfilesAdapter).profileForPosition(
                    viewHolder.adapterPosition
                )
            // Stored in a local so the undo action reinserts the profile at the position it was
            // swiped from.
            val deleteIndex: Int = viewHolder.adapterPosition
            // Queued rather than deleted at once, so undo can cancel the deletion.
            lisOfProfiles.add(deletedItem)
            (requireView().findViewById<RecyclerView>(R.id.my_account_profile_list).adapter as TravellerProfilesAdapter).removeItem(
                viewHolder.adapterPosition
            )
            requireView().findViewById<TextView>(R.id.tFamilyFriend).apply {
                text = String.format(
                    resources.getString(R.string.travellers),
                    (requireView().findViewById<RecyclerView>(R.id.my_account_profile_list).adapter?.itemCount
                        ?: 0).toString()
                )
            }
            // showing snack bar with Undo option
            snackbar = Snackbar.make(
                requireView().findViewById(R.id.account_content),
                name + " " + resources.getString(R.string.deleted),
                Snackbar.LENGTH_LONG
            )
            snackbar.setAction(resources.getString(R.string.undo)) {
                // undo is selected, restore the deleted item
                (requireView().findViewById<RecyclerView>(R.id.my_account_profile_list).adapter as TravellerProfilesAdapter).restoreItem(
                    deletedItem, deleteIndex
                )
                requireView().findViewById<TextView>(R.id.tFamilyFriend).apply {
                    text = String.format(
                        resources.getString(R.string.travellers),
                        (requireView().findViewById<RecyclerView>(R.id.my_account_profile_list).adapter?.itemCount
                            ?: 0).toString()
                    )
                }
                // Removing the profile from the queue keeps a later timeout or onStop from
                // deleting it.
                lisOfProfiles.remove(deletedItem)
            }
            snackbar.setActionTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            snackbar.show()
        }

        // A new callback is added on each swipe, and deletion runs only when the Snackbar times
        // out. Dismissals by the undo action, a swipe or a newer Snackbar leave the queue for a
        // later timeout or for onStop.
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                if (event == DISMISS_EVENT_TIMEOUT) {
                    for (profile in lisOfProfiles) {
                        loginViewModel.deleteProfile(profile)
                    }
                    lisOfProfiles.clear()
                }
            }
        })
    }

    /**
     * Commits every queued deletion when the fragment stops, even if its Snackbar is still
     * visible.
     */
    override fun onStop() {
        super.onStop()
        for (profile in lisOfProfiles) {
            loginViewModel.deleteProfile(profile)
        }
        lisOfProfiles.clear()
    }

    private fun launchHelp() {

    }

    companion object {
        const val FORCELOAD = "forceLoad"
        /**
         * Stores the force-refresh flag read in onViewCreated; retainInstance keeps this instance
         * across configuration changes.
         */
        fun newInstance(forceLoad: Boolean): MyAccountFragment {
            return MyAccountFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(FORCELOAD, forceLoad)
                }
                retainInstance = true
            }
        }
    }
}
