/*
 * Shows the stored traveller profiles in a fixed-size dialog where the user can tap a row to open
 * that profile, swipe a row left to remove it with an undo snackbar, or go to login or sign-up.
 * Each onResume builds a fresh adapter filled from sessionViewModel.bookingsList. Swiped profiles
 * wait in deletedProfiles until undo takes them back out. Pending profiles are passed to
 * profileViewModel.saveProfile(it, false) when the snackbar times out and again on every onPause.
 * newInstance sets the title and dismiss callback, onCreateView creates the binding that the other
 * lifecycle methods read, and onDismiss clears it.
 */
package com.welrarex.android.ui.member

import com.ralrimex.android.analytics.TMAAnalytics
import app.analytics.Analytics
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.welrarex.android.ui.member.LoginViewModel as AccountViewModel
import app.booking.BookingViewModel
import app.hilt.BaseDialogFragment
import com.welrarex.android.R
import app.ui.binding.ListScreenBinding
import app.util.AppHelpers
import com.welrarex.android.ui.member.ProfilePickerAdapter as TravellerProfilesAdapter
import com.google.android.material.snackbar.Snackbar
import com.pritarel.tma.base.models.user.Profile
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.signup.SignUpActivity

class ProfileListDialog : BaseDialogFragment(), SwipeDeleteCallback.SwipeActionListener {

    /**
     * Both view models come from viewModels(), so they are scoped to this dialog fragment.
     */
    private val sessionViewModel: BookingViewModel by viewModels()
    private val profileViewModel: AccountViewModel by viewModels()

    private var _binding: ListScreenBinding? = null
    /**
     * Non-null only from onCreateView until onDismiss; reading it outside that span throws a
     * NullPointerException.
     */
    private val binding: ListScreenBinding
        get() = _binding!!
    private var adapter: TravellerProfilesAdapter? = null
    private var title: String? = null
    private var onDismissCallback: (() -> Unit)? = null

    private lateinit var snackbar: Snackbar;
    /**
     * Profiles swiped away and not undone; onUndoDelete is the only place in this class that
     * removes entries.
     */
    private val deletedProfiles: MutableList<Profile> = mutableListOf();

    override fun getDialogSizeMode(): BaseDialogFragment.DialogSizeMode {
        return BaseDialogFragment.DialogSizeMode.FIXED
    }

    override fun onResume() {
        super.onResume()

        Analytics.setScreenName(ProfileListDialog::class.java.simpleName.take(255))
        // A new adapter is built on every resume and refilled from bookingsList; tapping a row
        // hands its profile to openMainWithProfile.
        adapter = TravellerProfilesAdapter { openMainWithProfile(it) }
        adapter?.updateProfiles(sessionViewModel.bookingsList)

        // The count comes before the label string, e.g. three profiles give "3 " followed by the
        // label.
        binding.emptyText.text =
            "${sessionViewModel.bookingsList.size} ${getString(R.string.member_profiles_count_label)}";

        binding.recyclerView.adapter = adapter
    }

    override fun onPause() {
        super.onPause()

        // Every pending profile is passed with false; the list is not cleared here, so the same
        // profiles are passed again on later pauses.
        deletedProfiles.forEach {
            profileViewModel.saveProfile(it, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // language_code and locale are both filled from the same locale code.
        TMAAnalytics.getInstance().logViewPageEvent(
            activity, null, "Profile List", null,
            AnalyticsParam("customer_type", sessionViewModel.userId),
            AnalyticsParam(
                "language_code",
                AppHelpers.getLocaleCode(requireContext())
            ),
            AnalyticsParam(
                "currency_code",
                sessionViewModel.currency3
            ),
            AnalyticsParam(
                "locale",
                AppHelpers.getLocaleCode(requireContext())
            )
        );

        // Only a false result is shown to the user, as a short toast; a true result does nothing
        // here.
        profileViewModel.insertLocalProfileResult.observe(viewLifecycleOwner){ result ->
            if(!result){
                Toast.makeText(context, getString(R.string.member_profile_error_message), Toast.LENGTH_SHORT).show()
            }
        }

        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )

        // No drag directions, left swipes only; this dialog receives the swipe through
        // onItemSwiped.
        val swipeHandler = SwipeDeleteCallback(0, ItemTouchHelper.LEFT, this, requireContext())

        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)

        // Sets the count before the first onResume runs; onResume then writes the same text again.
        binding.emptyText.text =
            "${sessionViewModel.bookingsList.size} ${getString(R.string.member_profiles_count_label)}";
    }

    override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {
        if (viewHolder is TravellerProfilesAdapter.ProfileViewHolder) {


            // The name and the profile are read before removeProfileAt, because removing a row
            // shifts every later row up by one.
            val profileName = (binding.recyclerView.adapter as TravellerProfilesAdapter).getProfileName(viewHolder.adapterPosition)
            val deletedItem = (binding.recyclerView.adapter as TravellerProfilesAdapter).getProfile(viewHolder.adapterPosition)
            // Kept so undo can put the row back where it was, e.g. swiping row 2 of 5 leaves 4
            // rows, and undo re-adds the profile at index 2.
            val position = viewHolder.adapterPosition

            deletedProfiles.add(deletedItem);

            (binding.recyclerView.adapter as TravellerProfilesAdapter).removeProfileAt(viewHolder.adapterPosition)
            // Counted from the adapter after the removal, so five rows become "4 " plus the label.
            binding.emptyText.text =
                "${binding.recyclerView.adapter?.itemCount ?: 0} ${getString(R.string.member_profiles_count_label)}";


            snackbar = Snackbar.make(binding.contentLayout, "$profileName ${resources.getString(R.string.member_profile_removed_message)}", Snackbar.LENGTH_LONG)
            snackbar.setAction(resources.getString(R.string.member_undo_action)){
                // The lambda captures this swipe's profile and index, so each snackbar's undo
                // restores only its own row.
                onUndoDelete(deletedItem, position, it);
            }

                snackbar.setActionTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.member_snackbar_action
                    )
                );

            snackbar.show()

        }

        // Adds a callback each time this runs. Only a timeout saves; an undo tap or a newer
        // snackbar replacing this one dismisses it with another event and saves nothing.
        snackbar.addCallback(object: Snackbar.Callback(){

            override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                if(event == DISMISS_EVENT_TIMEOUT){
                    // Passes every pending profile, not just the one from this swipe.
                    deletedProfiles.forEach {
                        profileViewModel.saveProfile(it, false)
                    }
                }
            }
        })


    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The binding is dropped before the caller's callback runs, so the callback cannot reach
        // this dialog's views.
        _binding = null
        onDismissCallback?.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the dialog fragment adds the returned root itself.
        _binding = ListScreenBinding.inflate(
            inflater,
            container,
            false
        )

        binding.toolbarInclude.firstButton.text = getString(R.string.member_login_label)
        binding.toolbarInclude.secondButton.text = getString(R.string.member_add_profile_label)

        binding.toolbarInclude.firstButton.setOnClickListener { onLoginClicked(it) }
        binding.toolbarInclude.secondButton.setOnClickListener { onAddClicked(it) }

        binding.statusInclude.titleText.text = title
        binding.statusInclude.rightIcon.visibility = View.VISIBLE
        binding.statusInclude.rightIcon.setOnClickListener { onCancelClicked(it) }
        binding.statusInclude.trailingIcon.visibility = View.GONE

        // Tapping the title goes back to the default member screen without dismissing this dialog.
        binding.titleText.setOnClickListener { onBackClicked(it) }

        return binding.root
    }

    /**
     * Passes the profile's primId; the cast throws ClassCastException if the host activity is not
     * MainActivity.
     */
    private fun openMainWithProfile(profile: Profile) {
        (requireActivity() as MainActivity).openMemberActivity(profile.primId)
    }

    private fun returnToMain() {
        (requireActivity() as MainActivity).openMemberScreenDefault()
    }

    /* Listeners */

    private fun onLoginClicked(view: View) {
        TMAAnalytics.getInstance().logViewPageEvent(
            activity, null, "Profile Login", null,
            AnalyticsParam("customer_type", sessionViewModel.userId),
            AnalyticsParam(
                "language_code",
                AppHelpers.getLocaleCode(requireContext())
            ),
            AnalyticsParam(
                "currency_code",
                sessionViewModel.currency3
            ),
            AnalyticsParam(
                "locale",
                AppHelpers.getLocaleCode(requireContext())
            )
        );

        (requireActivity() as MainActivity).openMemberScreen()
        // Dismisses only after MainActivity has been told to open the member screen.
        dismiss()
    }

    private fun onAddClicked(view: View) {

        // If the activity is already gone, nothing starts, but the dialog is still dismissed.
        activity?.let { startActivity(Intent(it, SignUpActivity::class.java)) }
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onBackClicked(view: View) {
        returnToMain()
    }

    private fun onUndoDelete(deletedItem: Profile, position: Int, view: View){
        (binding.recyclerView.adapter as TravellerProfilesAdapter).addProfileAt(deletedItem, position)
        // Counted after reinsertion, e.g. four rows become five again.
        binding.emptyText.text =
            "${binding.recyclerView.adapter?.itemCount ?: 0} ${getString(R.string.member_profiles_count_label)}";

        // remove drops the first entry equal to deletedItem, so a later timeout or pause no longer
        // passes it to saveProfile.
        deletedProfiles.remove(deletedItem);
    }

    companion object {
        /**
         * Title and callback are stored in plain fields, not fragment arguments, so a dialog
         * recreated by the system has a null title and no dismiss callback.
         */
        fun newInstance(title: String?, onDismissCallback: (() -> Unit)?): ProfileListDialog {
            val dialog = ProfileListDialog()
            title?.let { dialog.title = it }
            onDismissCallback?.let { dialog.onDismissCallback = it }
            return dialog
        }
    }
}
