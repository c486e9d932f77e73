/*
 * Builds the preference UI from root_preferences, filling the language list with display names and
 * the currency list from the "currencies" argument, and sends GPS and notification taps to the
 * system app-details page. While resumed it listens to shared-preference changes. A language or
 * GPS change sets an update flag preference and restarts the activity with REFRESH_CONTENT. A
 * currency change made during certain booking steps is rolled back until a dialog confirms it.
 * mainViewModel must be set through newInstance before any currency change arrives.
 */
package com.welrarex.android.ui.settings

import android.Manifest
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.currencies.Currency
import com.pritarel.tma.base.utils.LocaleHelper
import com.welrarex.android.R
import com.welrarex.android.ui.dialog.alertmodal.AlertModalData
import com.welrarex.android.ui.dialog.alertmodal.AlertModalDialog
import com.welrarex.android.ui.main.MainViewModel
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import java.util.Locale

class SettingsFragmentPreferences : PreferenceFragmentCompat(), HasAndroidInjector,
    SharedPreferences.OnSharedPreferenceChangeListener {


    companion object {
        /**
         * mainViewModel is assigned as a property rather than stored in the arguments Bundle.
         */
        fun newInstance(mainViewModel: MainViewModel): SettingsFragmentPreferences {

            return SettingsFragmentPreferences().apply {
                this.mainViewModel = mainViewModel
            }
        }

        /**
         * This is the intent extra key, set to true on the intent used to restart the activity.
         */
        const val REFRESH_CONTENT = "refresh_content"
    }

    /**
     * It is non-null while a currency confirmation dialog is pending, and it is checked in
     * onSharedPreferenceChanged and showCurrencyAlertModal to avoid opening a second dialog.
     */
    private var currencyChangeInBookingFlow: AlertModalDialog? = null

    lateinit var mainViewModel: MainViewModel

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // rootKey comes from ARG_PREFERENCE_ROOT, which SettingsFragment.onPreferenceStartScreen
        // sets, so a nested screen is shown as the root.
        setPreferencesFromResource(R.xml.root_preferences, rootKey)
        val languagePreference = findPreference<ListPreference>(getString(R.string.preference_language))
        updateLanguageValues(languagePreference)
        val currencies = arguments?.getParcelableArrayList<Currency>("currencies")
        val currencyPreference = findPreference<ListPreference>(getString(R.string.preference_currency))
        updateCurrencyValues(currencyPreference, currencies)

        val gpsPermission: SwitchPreferenceCompat? =
            findPreference(getString(R.string.preference_gps_permission))
        // Returning false rejects the new value, so the switch is not stored from the tap, and
        // checkPermission later sets it from the granted permissions.
        gpsPermission?.setOnPreferenceChangeListener { _, _ ->
            Log.d("PREFERENCE_C", "On preference change gps")
            val i = Intent()
            i.action = ACTION_APPLICATION_DETAILS_SETTINGS
            val uri =
                Uri.fromParts("package", requireActivity().packageName, null)
            i.data = uri

            context?.startActivity(i)
            false
        }

        val notificationPermission: CheckBoxPreference? =
            findPreference(getString(R.string.preference_push_notification))
        // Returning false leaves the click unhandled, so the checkbox still toggles by default
        // after the settings page is opened.
        notificationPermission?.setOnPreferenceClickListener {
            val i = Intent()
            i.action = ACTION_APPLICATION_DETAILS_SETTINGS
            val uri =
                Uri.fromParts("package", requireActivity().packageName, null)
            i.data = uri


            context?.startActivity(i)


            false
        }
    }

    /**
     * The switch is checked only when both fine and coarse location are granted; for example,
     * coarse alone leaves it unchecked. Because onResume calls this after registering the
     * listener, a changed value here also reaches onSharedPreferenceChanged.
     */
    private fun checkPermission() {
        findPreference<SwitchPreferenceCompat>(getString(R.string.preference_gps_permission))?.isChecked =
            ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
    }

    // Replaces each language code entry with its display name, in place
    private fun updateLanguageValues(lp: ListPreference?) {
        if (lp == null) return
        val array = lp.entries
        array.forEachIndexed { index, i ->
            val locale = Locale(i.toString())
            lp.entries[index] = locale.displayLanguage
        }

    }

    /**
     * Labels and stored values are both set to the three-letter codes, so the user sees exactly
     * what is saved, and null currencies set both to null.
     */
    private fun updateCurrencyValues(lp: ListPreference?, currencies: ArrayList<Currency>?) {
        lp?.entries =
            currencies?.map { it?.currencyCode3C }?.toTypedArray()
        lp?.entryValues =
            currencies?.map { it?.currencyCode3C }?.toTypedArray()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val textView = view.findViewById<TextView>(R.id.app_version)
        textView?.text =
            getString(R.string.app_version, "2.9.3")

    }

    /**
     * This runs only between onResume and onPause, which is when the listener is registered.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == getString(R.string.preference_language)) {
            Log.d("PREFERENCE_U", "On preference change language")
            findPreference<SwitchPreferenceCompat>(getString(R.string.preference_update_language))?.isChecked =
                true
            LocaleHelper.setLocale(context, findPreference<ListPreference>(key)?.value)
            // The activity's own intent is reused with REFRESH_CONTENT, the activity is finished,
            // and then the same intent is started again.
            val intent = activity?.intent
            intent?.putExtra(REFRESH_CONTENT, true)
            activity?.finish()
            intent?.let { startActivity(it) }
        } else if (key == getString(R.string.preference_gps_permission)) {
            Log.d("PREFERENCE_U", "On preference change gps")
            findPreference<SwitchPreferenceCompat>(getString(R.string.preference_update_gps))?.isChecked =
                true
            val intent = activity?.intent
            intent?.putExtra(REFRESH_CONTENT, true)
            activity?.finish()
            intent?.let { startActivity(it) }
        } else if (key == getString(R.string.preference_currency)) {
            val preference = findPreference<ListPreference>(getString(R.string.preference_currency))
            val newCurreny = preference?.value
            val bookingState = mainViewModel.searchResults.value
            // During a booking the currency is reverted until the user confirms the change
            if (bookingState == BookingState.SELECT_FLIGHT || bookingState == BookingState.ADDONS || bookingState == BookingState.PAYMENT || bookingState == BookingState.ORDER_CONFIRMATION) {
                // For example, with an app currency of EUR, picking USD during PAYMENT resets the
                // value to EUR, and the nested callback that this reset triggers sees EUR equal to
                // appCurrency() and stops. Outside the four listed states the new value is kept.
                if (mainViewModel.appCurrency() != newCurreny && currencyChangeInBookingFlow == null) {
                    preference?.value = mainViewModel.appCurrency()
                    showCurrencyAlertModal(preference, newCurreny)
                }
            }
        } else if (key == getString(R.string.preference_push_notification)) {
        }
    }

    /**
     * On confirm, setting pref.value fires onSharedPreferenceChanged again while this field is
     * still non-null, so the guard there opens no new dialog before the field is cleared.
     */
    private fun showCurrencyAlertModal(pref: ListPreference?, value: String?) {
        // The dialog is built when none is pending and cleared when closed, so each change shows
        // its own pending value.
        if (currencyChangeInBookingFlow == null) {
            // The empty first AlertModalData value leaves that field blank, and the message,
            // confirm and dismiss labels come from string resources.
            currencyChangeInBookingFlow = AlertModalDialog.build(
                AlertModalData(
                    "",
                    getString(R.string.curreny_change_alert),
                    getString(R.string.dnr_continue),
                    getString(R.string.dismiss)
                ),
                onConfirmClick = {
                    pref?.value = value
                    currencyChangeInBookingFlow?.dismiss()
                    currencyChangeInBookingFlow = null
                },
                onCancelClick = {
                    currencyChangeInBookingFlow?.dismiss()
                    currencyChangeInBookingFlow = null
                }
            )
        }

        // The dialog is shown through this fragment's child fragment manager, so it belongs to
        // this fragment.
        currencyChangeInBookingFlow?.show(childFragmentManager, "DeleteProfileDialog")

    }

    /**
     * The listener is registered before checkPermission so that a permission change made outside
     * the app flows through onSharedPreferenceChanged.
     */
    override fun onResume() {
        super.onResume()
        val preferenceScreen = preferenceManager.sharedPreferences
        preferenceScreen?.registerOnSharedPreferenceChangeListener(this)
        checkPermission()
    }

    override fun onPause() {
        // The listener is removed before super.onPause so that no changes are handled while the
        // fragment is paused.
        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)

        super.onPause()
    }

    override fun androidInjector(): AndroidInjector<Any> =
        TODO("Not yet implemented")

}
