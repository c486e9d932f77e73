/*
 * The fragment shows the signed-in member's account summary and a swipeable list of traveller
 * profiles, taking its view models from the hosting MemberActivity in onViewCreated. onViewCreated
 * requests the user and profiles and observes the credit data, which shows or hides the title and
 * creates or updates the credit dialog. onResume reloads the profiles into the adapter and
 * refreshes the count text. A left swipe takes a profile out of the adapter and queues it in
 * removedProfiles; undo puts it back, while a snackbar timeout or onPause passes every queued
 * profile to saveProfile(it, false) and empties the queue. onUserResource fills in the name, the
 * membership expiry or email, and the click listeners.
 */
package com.welrarex.android.ui.member

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import analytics.PageNames
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.welrarex.android.ui.member.LoginViewModel as AccountViewModel
import com.welrarex.android.ui.member.InvexeCreditFragment as InvexCreditDialog
import app.booking.BookingViewModel
import com.welrarex.android.R
import app.ui.base.BaseFragment
import app.ui.binding.MemberScreenBinding as ListScreenBinding2
import app.util.AppHelpers
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.payment.InvexCredit
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.User
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.welrarex.android.ui.member.ProfilePickerAdapter as TravellerProfilesAdapter

/**
 * Acts as its own click listener for the views wired in bindUser and as the swipe listener handed
 * to SwipeDeleteCallback.
 */
class MemberFragment : BaseFragment(), View.OnClickListener,
    SwipeDeleteCallback.SwipeActionListener {

    /**
     * Created on first use and then reused, so later taps show the same dialog instance again.
     */
    private var savedCardsFragment: ChangePasswordDialog2? = null
    /**
     * Set only by the credit observer after a successful non-null result; until then
     * showInvexCreditFragment does nothing.
     */
    private var invexCreditFragment: InvexCreditDialog? = null
    private var passwordAndSecurityFragment: ChangePasswordDialog? = null
    private lateinit var loginViewModel: AccountViewModel
    private lateinit var mainViewModel: BookingViewModel
    private lateinit var profileListAdapter: TravellerProfilesAdapter
    private lateinit var preferences: SharedPreferences
    private lateinit var snackbar: Snackbar
    /**
     * Holds only the most recently swiped profile, which undoDelete reinserts and takes back out
     * of the queue.
     */
    private lateinit var deletedItem: Profile
    /**
     * Non-null only between onCreateView and onDestroyView; the observer and bindUser check it
     * because binding throws a NullPointerException outside that window.
     */
    private var _binding: ListScreenBinding2? = null
    /**
     * Parses the membership expiry string in bindUser, which is then shown again as month and
     * two-digit year.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * Profiles swiped away but not yet passed to saveProfile; the list is emptied after each flush
     * so no profile is saved twice.
     */
    private var removedProfiles = arrayListOf<Profile>()

    private val binding get() = _binding!!

    companion object {
        /**
         * The forceLoad flag is stored in the arguments for onViewCreated to read, and
         * retainInstance keeps this instance across configuration changes.
         */
        fun newInstance(forceLoad: Boolean) = MemberFragment().apply {
            arguments = Bundle().apply {
                putBoolean("forceLoad", forceLoad)
            }
            retainInstance = true
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        loginViewModel.getUserInvexCredit()
        val profiles = loginViewModel.getAllProfiles()

        // onViewCreated normally assigns the adapter first; this fallback adapter opens the edit
        // screen with true, whereas the one in onViewCreated passes false.
        if (!::profileListAdapter.isInitialized) {
            profileListAdapter = TravellerProfilesAdapter {
                (activity as MemberActivity).showProfileEdit(it, true)
            }
            binding.itemList.adapter = profileListAdapter
        }

        // The count comes from the fresh getAllProfiles list, so three profiles give the format
        // argument "3".
        binding.footerTextTwo.text =
            String.format(getString(R.string.member3_traveller_profiles_count), profiles.size.toString())
        profileListAdapter.setProfiles(profiles)
    }

    override fun onPause() {
        super.onPause()
        // Profiles removed by swipe are handed to saveProfile when the screen pauses.
        removedProfiles.forEach {
            loginViewModel.saveProfile(it, false)
        }
        removedProfiles.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both view models come from the hosting MemberActivity, so the cast throws if another
        // activity hosts the fragment.
        loginViewModel = (requireActivity() as MemberActivity).memberViewModel
        mainViewModel = (requireActivity() as MemberActivity).userViewModel
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())

        profileListAdapter = TravellerProfilesAdapter {
            (activity as MemberActivity).showProfileEdit(it, false)
        }

        binding.itemList.adapter = profileListAdapter
        binding.footerTextTwo.text = String.format(getString(R.string.member3_traveller_profiles_count), "0")
        binding.itemList.itemAnimator = DefaultItemAnimator()

        binding.itemList.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )

        val data = arguments
        // Both branches fetch the profiles and differ only in the getUser flag; missing arguments
        // count as false.
        if (data != null && data.getBoolean("forceLoad")) {
            loginViewModel.getUser(true)
            loginViewModel.getUserProfiles()
        } else {
            loginViewModel.getUser(false)
            loginViewModel.getUserProfiles()
        }

        // Tied to viewLifecycleOwner. A null or failed result hides the title. A successful result
        // with data shows it and builds the dialog once, later results updating that dialog.
        loginViewModel.getInvexCredit().observe(viewLifecycleOwner) {
            if (it == null || !it.isSuccessful) {
                if (_binding != null) binding.titleText.visibility = View.GONE
            } else {
                val resource = it.data as InvexCredit?
                if (it.isSuccessful && resource != null) {
                    if (_binding != null) binding.titleText.visibility = View.VISIBLE
                    if (invexCreditFragment == null) {
                        invexCreditFragment = InvexCreditDialog(resource)
                    } else {
                        invexCreditFragment?.updateInvexCredit(resource)
                    }
                } else {
                    if (_binding != null) binding.titleText.visibility = View.GONE
                }
            }
        }

        // Only left swipes are enabled; each one reaches onItemSwiped through this fragment.
        val swipeHandler =
            SwipeDeleteCallback(0, ItemTouchHelper.LEFT, this, requireContext())
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(binding.itemList)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)
        _binding = ListScreenBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun getScreenName(): String = PageNames.MemberPage

    /**
     * language_code and locale carry the same value from getLocaleCode, and customer_type is taken
     * from userId.
     */
    override fun buildTrackingParams(vararg extras: AnalyticsParam?): Array<AnalyticsParam> {
        return arrayOf(
            AnalyticsParam("customer_type", mainViewModel.userId),
            AnalyticsParam("language_code", AppHelpers.getLocaleCode(requireContext())),
            AnalyticsParam("currency_code", mainViewModel.currency3),
            AnalyticsParam("locale", AppHelpers.getLocaleCode(requireContext()))
        )
    }


    /**
     * A null resource or null data finishes the host activity; data of another type makes the cast
     * throw.
     */
    fun onUserResource(user: Resource<*>?) {
        val data = user?.data as User?
        if (data != null) {
            bindUser(data)
        } else {
            requireActivity().finish()
        }
    }

    private fun bindUser(model: User) {
        // Called from outside the view lifecycle, so it returns when detached or without a view.
        if (context == null || _binding == null) return

        // The display name comes from the first profile only, with first and last name joined by
        // two spaces.
        val profile = model.profiles.firstOrNull()
        if (profile != null) {
            binding.footerTextFour.text = profile.name.first + "  " + profile.name.last
        }

        // With a membership, the tier has "VClub" replaced, so "VClub Gold" shows as "v.club
        // Gold". A null parse result falls back to the current date.
        if (model.membership != null) {
            val membership = model.membership ?: return
            if (_binding == null) return
            val date = dateFormat.parse(membership.expires) ?: Date()
            val df = SimpleDateFormat("MM/yy", Locale.getDefault())
            val tier = membership.tier?.replace("VClub", "v.club")
            val exp = String.format(getString(R.string.member3_membership_expiry), tier, df.format(date))
            binding.footerTextThree.text = exp
        } else {
            // Without a membership, the first profile's email is shown, or the username when there
            // is no profile or its email is null.
            val firstProfile = model.profiles.firstOrNull()
            binding.footerTextThree.text = firstProfile?.email ?: model.username
        }

        binding.contentLayout.setOnClickListener {
            openMemberActivity(model, it)
        }

        // These four views route to onClick, which dispatches on view id.
        binding.emptyText.setOnClickListener(this)
        binding.errorText.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        binding.footerTextOne.setOnClickListener(this)
    }

    private fun openMemberActivity(model: User, view: View) {
        (activity as MemberActivity).showUserDetail(model)
    }

    /**
     * Name and profile are read at bindingAdapterPosition before removal, because removal shifts
     * the positions. The position is kept for undo, so swiping row 2 of 5 shows a count of 4, and
     * undo reinserts the profile at 2.
     */
    override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {
        if (viewHolder is TravellerProfilesAdapter.ProfileViewHolder) {
            val removedName =
                (binding.itemList.adapter as TravellerProfilesAdapter).getProfileName(viewHolder.bindingAdapterPosition)
            deletedItem =
                (binding.itemList.adapter as TravellerProfilesAdapter).getProfile(viewHolder.bindingAdapterPosition)
            val id = viewHolder.bindingAdapterPosition
            removedProfiles.add(deletedItem)
            (binding.itemList.adapter as TravellerProfilesAdapter).removeProfileAt(viewHolder.bindingAdapterPosition)
            binding.footerTextTwo.text = String.format(
                getString(R.string.member3_traveller_profiles_count),
                (binding.itemList.adapter?.itemCount ?: 0).toString()
            )
            snackbar = Snackbar.make(
                binding.headerLayout,
                removedName + " " + getString(R.string.member_profile_removed_message),
                Snackbar.LENGTH_LONG
            )
            snackbar.setAction(getString(R.string.undo)) {
                undoDelete(id, it)
            }
            snackbar.setActionTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.member_snackbar_action
                )
            )
            snackbar.show()
        }
        // A new callback is added on every swipe, and each timeout flushes the whole queue, not
        // only this swipe's profile.
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(snackbar: Snackbar, event: Int) {
                // Persist the removed profiles once the snackbar times out
                if (event == BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_TIMEOUT) {
                    removedProfiles.forEach {
                        loginViewModel.saveProfile(it, false)
                    }
                    removedProfiles.clear()
                }
            }
        })
    }

    /**
     * Reinserts deletedItem at the saved position and recounts from the adapter, so the footer
     * matches the list again.
     */
    private fun undoDelete(position: Int, view: View) {
        val pickerAdapter = binding.itemList.adapter as TravellerProfilesAdapter
        pickerAdapter.addProfileAt(deletedItem, position)
        binding.footerTextTwo.text = String.format(
            getString(R.string.member3_traveller_profiles_count),
            (binding.itemList.adapter?.itemCount ?: 0).toString()
        )
        // Dropping it from the queue keeps the profile out of the next flush in onPause or on
        // timeout.
        removedProfiles.remove(deletedItem)
    }

    private fun showInvexCreditFragment() {
        // Shows the dialog only once the observer has created it, and only if it isn't already
        // added, to avoid adding it twice.
        if (invexCreditFragment != null && invexCreditFragment?.isAdded == false) {
            val transaction = parentFragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.fade_in, R.anim.fade_out,
                    R.anim.fade_in, R.anim.fade_out
                )
            }
            invexCreditFragment?.show(transaction, "InvexeCreditFragment")
        }
    }

    private fun showPasswordAndSecurityFragment() {
        if (passwordAndSecurityFragment == null) {
            passwordAndSecurityFragment = ChangePasswordDialog.newInstance()
        }
        // The isAdded check stops a second show while the dialog is already on screen.
        if (passwordAndSecurityFragment != null && passwordAndSecurityFragment?.isAdded == false) {
            val transaction = parentFragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.fade_in, R.anim.fade_out,
                    R.anim.fade_in, R.anim.fade_out
                )
            }
            passwordAndSecurityFragment?.show(transaction, "PasswordAndSecurityFragment")
        }
    }

    private fun showSavedCardsFragment() {
        if (savedCardsFragment == null) {
            savedCardsFragment = ChangePasswordDialog2.newInstance()
        }
        if (savedCardsFragment != null && savedCardsFragment?.isAdded == false) {
            val transaction = parentFragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.fade_in, R.anim.fade_out,
                    R.anim.fade_in, R.anim.fade_out
                )
            }
            savedCardsFragment?.show(transaction, "SavedCardsFragment")
        }
    }

    /**
     * Ids not listed here are ignored, and a null view returns at once.
     */
    override fun onClick(view: View?) {
        if (view == null) return
        when (view.id) {
            R.id.password_and_security_option -> {
                showPasswordAndSecurityFragment()
            }
            R.id.saved_cards_option -> {
                showSavedCardsFragment()
            }
            R.id.invex_credit_option -> {
                showInvexCreditFragment()
            }
            // Opens the edit screen with a new empty Profile and true.
            R.id.add_item -> {
                (activity as MemberActivity).showProfileEdit(Profile(), true)
            }
        }
    }

}
