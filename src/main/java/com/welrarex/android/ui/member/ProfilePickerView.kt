/*
 * Shows a dialog listing the stored traveller profiles from MainViewModel, with login and sign-up
 * buttons, an add button and row taps that hand off to MainActivity to create or edit a profile.
 * Swiping a row removes it from the adapter at once but only queues the profile in lisOfProfiles.
 * A snackbar offers undo, and the queued profiles are passed to LoginViewModel.deleteProfile when
 * that snackbar times out or the fragment stops. The header count is rewritten after every change
 * to the list, and the callback given to newInstance runs on each dismissal.
 */
package com.welrarex.android.ui.member

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt
import com.pritarel.tma.base.models.user.Profile
import com.ralrimex.android.analytics.TMAAnalytics
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.welrarex.android.R
import com.welrarex.android.ui.dialog.alertmodal.AlertModalData
import com.welrarex.android.ui.dialog.alertmodal.AlertModalDialog
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.main.MainViewModel
import com.welrarex.android.ui.signup.SignUpActivity
import com.welrarex.android.utils.getLanguageCode
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Every navigation action casts requireActivity() to MainActivity, so the dialog must be shown
 * from a MainActivity or those clicks throw ClassCastException.
 */
class ProfilePickerView() : BaseDialogFragmentHilt(), RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {

    private var title: String? = null
    private var callback: (() -> Unit)? = null
    private var profileListAdapter: TravellerProfilesAdapter? = null
    private var deleteProfileDialog: AlertModalDialog? = null
    /**
     * Row index that the reused delete dialog's confirm action reads; it stays -1 until
     * showDeleteProfileDialog runs.
     */
    private var deleteProfilePosition: Int = -1
    private val vm: MainViewModel by viewModels()

    private val loginViewModel: LoginViewModel by viewModels()

    lateinit var deletedItem: Profile
    private lateinit var snackbar: Snackbar

    lateinit var root: View

    /**
     * Profiles swiped away but not yet deleted. Undo takes one back out, and each entry still here
     * is sent to deleteProfile on snackbar timeout and in onStop.
     */
    private val lisOfProfiles: MutableList<Profile> = mutableListOf()

    companion object {

        const val tag = "ProfilePickerView"

        // A null title or callback leaves that field null, giving an empty title view and no
        // dismissal callback.
        fun newInstance(title: String?, callback: (() -> Unit)?): ProfilePickerView {
            val view = ProfilePickerView()
            if (title != null) view.title = title
            if (callback != null) view.callback = callback
            return view
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        root = inflater.inflate(R.layout.profile_picker_view, container, false)

        root.findViewById<View>(R.id.authentication_buttons).findViewById<AppCompatButton>(R.id.button_left).text = getString(R.string.login)
        root.findViewById<View>(R.id.authentication_buttons).findViewById<AppCompatButton>(R.id.button_right).text = getString(R.string.sign_up)
        // Logs the page event before navigating, then dismisses, which also fires the callback
        // through onDismiss.
        root.findViewById<View>(R.id.authentication_buttons).findViewById<AppCompatButton>(R.id.button_left).setOnClickListener {
            TMAAnalytics.getInstance().logViewPageEvent(activity, null, "Profile Login", null, KeyValuePair("customer_type", vm.analyticsCustomerType()), KeyValuePair("language_code", getLanguageCode(requireContext())), KeyValuePair("currency_code", vm.appCurrency()), KeyValuePair("locale", getLanguageCode(requireContext())))
            (requireActivity() as MainActivity).goToMember()
            dismiss()
        }

        root.findViewById<View>(R.id.authentication_buttons).findViewById<AppCompatButton>(R.id.button_right).setOnClickListener {
            // Opens SignUpActivity with no extras, then dismisses this dialog.
            startActivity(activity?.let { AnkoInternals.createIntent(it, SignUpActivity::class.java, arrayOf()) })
            dismiss()
        }

        root.findViewById<TextView>(R.id.dialog_title).text = title
        root.findViewById<View>(R.id.dialog_imgbtn_left).visibility = View.VISIBLE
        root.findViewById<View>(R.id.dialog_imgbtn_left).setOnClickListener { dismiss() }
        root.findViewById<ConstraintLayout>(R.id.dialog_right_control).visibility = View.GONE

        root.findViewById<TextView>(R.id.add_profile).setOnClickListener { newProfile() }
        return root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        TMAAnalytics.getInstance().logViewPageEvent(activity, null, "Profile List", null, KeyValuePair("customer_type", vm.analyticsCustomerType()), KeyValuePair("language_code", getLanguageCode(requireContext())), KeyValuePair("currency_code", vm.appCurrency()), KeyValuePair("locale", getLanguageCode(requireContext())))

        // Observed on the view lifecycle, so the toast only appears while the view exists. A false
        // result shows the profile-exists message, while true or null shows nothing.
        loginViewModel.insertLocalProfileResult.observe(this.viewLifecycleOwner, {
            if(it == false) {
                Toast.makeText(context, getString(R.string.profile_exists), Toast.LENGTH_SHORT).show()
            }
        })

        requireView().findViewById<RecyclerView>(R.id.profile_picker_list).itemAnimator = DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.profile_picker_list).addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // Text is the count followed by the plural label, so three profiles gives "3 " plus the
        // profiles string. onResume overwrites it with the same value straight after.
        root.findViewById<TextView>(R.id.profile_picker_list_header).let {
            it.text = "${vm.allProfiles.size} ${getString(R.string.profiles)}"
        }

        // Hooks swipe handling to the list with this fragment as listener, so swipes end up in
        // onSwiped.
        val itemTouchHelperCallback = RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this, requireContext())
        ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.profile_picker_list))
    }

    // Set list of profiles here
    override fun onResume() {
        super.onResume()
        // A new adapter is built on each resume from vm.allProfiles, so the list and header show
        // whatever that list holds on return from the add or edit screens.
        profileListAdapter = TravellerProfilesAdapter({ editProfile(it)})
        profileListAdapter?.setOfflineProfiles(vm.allProfiles)
        root.findViewById<TextView>(R.id.profile_picker_list_header).text = "${vm.allProfiles.size} ${getString(R.string.profiles)}"
        requireView().findViewById<RecyclerView>(R.id.profile_picker_list).adapter = profileListAdapter
    }

    override fun size(): DIALOG_SIZE = DIALOG_SIZE.FIXED

    private fun newProfile(){
        (requireActivity() as MainActivity).addNewProfile()
    }

    private fun editProfile(profile: Profile)
    {
        (requireActivity() as MainActivity).goToEditProfile(profile.primId)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal, so the close icon and the login and sign-up buttons all
        // reach the callback here.
        callback?.invoke()
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {
        if (viewHolder is TravellerProfilesAdapter.MyTravellerProfilesViewHolder) {
            //remove item from the backing data structure
            val name = (requireView().findViewById<RecyclerView>(R.id.profile_picker_list).adapter as TravellerProfilesAdapter).nameForPosition(viewHolder.adapterPosition)
            //backup a deleted item and its index
            val deletedItem = (requireView().findViewById<RecyclerView>(R.id.profile_picker_list).adapter as TravellerProfilesAdapter).profileForPosition(viewHolder.adapterPosition)
            // Kept so undo can put the profile back in the same row; a swipe on row 2 restores
            // into index 2.
            val deletedIndex = viewHolder.adapterPosition
            lisOfProfiles.add(deletedItem)
            //remove item from adapter
            (requireView().findViewById<RecyclerView>(R.id.profile_picker_list).adapter as TravellerProfilesAdapter).removeItem(viewHolder.adapterPosition)
            // Header uses the adapter's count after removal, so four rows become "3 " plus the
            // label.
            root.findViewById<TextView>(R.id.profile_picker_list_header).text = "${requireView().findViewById<RecyclerView>(R.id.profile_picker_list).adapter?.itemCount ?: 0} ${getString(R.string.profiles)}"
            //showing snackbar with undo option
            snackbar = Snackbar.make(requireView().findViewById(R.id.picker_content), "$name ${resources.getString(R.string.deleted)}", Snackbar.LENGTH_LONG)
            // The action lambda captures this swipe's profile and index, so each snackbar undoes
            // only its own row.
            snackbar.setAction(resources.getString(R.string.undo)) {
                //undo is selected, restore deleted item
                (requireView().findViewById<RecyclerView>(R.id.profile_picker_list).adapter as TravellerProfilesAdapter).restoreItem(deletedItem, deletedIndex)
                root.findViewById<TextView>(R.id.profile_picker_list_header).text = "${requireView().findViewById<RecyclerView>(R.id.profile_picker_list).adapter?.itemCount ?: 0} ${getString(R.string.profiles)}"
                // Undo drops the profile from the pending list, so neither the timeout nor onStop
                // deletes it.
                lisOfProfiles.remove(deletedItem)
            }
            snackbar.setActionTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            snackbar.show()


        }


        // Only a timeout sends the queue for deletion. Dismissals from the undo action, a swipe of
        // the snackbar or a newer snackbar replacing it delete nothing. Because the whole list is
        // walked, swiping two rows in quick succession sends both profiles when the second
        // snackbar times out.
        snackbar.addCallback(object: Snackbar.Callback(){
            override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                if(event == DISMISS_EVENT_TIMEOUT) {
                   for (profile in lisOfProfiles) {
                     loginViewModel.deleteProfile(profile)
                   }

                }
            }
        })
    }

    fun showDeleteProfileDialog(position: Int) {
        // The dialog is built once and reused; its confirm action reads the position from the
        // latest call.
        deleteProfilePosition = position
        if (deleteProfileDialog == null) {
            deleteProfileDialog = AlertModalDialog.build(
                AlertModalData(
                    requireContext().getString(R.string.confirm_to_delete),
                    requireContext().getString(R.string.member_will_be_deleted_),
                    requireContext().getString(R.string.confirm),
                    requireContext().getString(R.string.cancel)
                ),
                {
                    // Reads the adapter and position current at confirm time; deleteProfile
                    // ignores a null result.
                    deleteProfile(profileListAdapter?.profileForPosition(deleteProfilePosition))
                    deleteProfileDialog?.dismiss()
                },
                {
                    deleteProfileDialog?.dismiss()
                }
            )
        }
        // Shown on the parent fragment manager under a fixed tag each time this method runs.
        deleteProfileDialog?.show(parentFragmentManager, "DeleteProfileDialog")
    }

    private fun deleteProfile(profile: Profile?)
    {
        // Skips null and any profile equal to a default Profile(), so nothing is deleted or
        // redrawn for those.
        if(profile != null && profile != Profile()) {
            loginViewModel.deleteProfile(profile)
            // After asking LoginViewModel to delete, the adapter and header are rebuilt from
            // vm.allProfiles, in the same way as in onResume.
            profileListAdapter = TravellerProfilesAdapter({ editProfile(it) })
            profileListAdapter?.setOfflineProfiles(vm.allProfiles)
            root.findViewById<TextView>(R.id.profile_picker_list_header).let {
                it.text = "${vm.allProfiles.size} ${getString(R.string.profiles)}"
            }
            requireView().findViewById<RecyclerView>(R.id.profile_picker_list).adapter = profileListAdapter
        }
    }

    override fun onStop() {
        super.onStop()
       // Sends every queued profile for deletion when the fragment stops, so a swipe followed by
       // leaving the screen before the snackbar times out still deletes that profile.
       for (profile in lisOfProfiles) {
            loginViewModel.deleteProfile(profile)
        }
    }
}
