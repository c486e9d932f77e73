/*
 * Shows the app's preferences from an XML resource, turning language codes into display names and
 * filling the currency list from the arguments it receives. The shared-preferences listener is
 * registered in onResume and removed in onPause, so stored changes are handled only while the
 * screen is resumed. A language or location change sets a matching flag preference and restarts
 * the activity with a refresh_content extra. A currency change during an active booking is reset
 * to the view model's currency, and a confirm dialog offers to restore it. Instances come from
 * create, because the currency branch reads mainViewModel.
 */
package app.settings2

import android.Manifest
import android.content.Intent
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.booking.BookingViewModel
import app.booking.dates.LocaleManager
import app.res.IntResourceIds
import app.res.XmlResourceIds
import app.ui.binding.ListItemSimpleBinding
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.ConfirmDialogConfig
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.currencies.Currency
import java.util.Locale

class SettingsPreferenceFragment :
    PreferenceFragmentCompat(), OnSharedPreferenceChangeListener {

    /**
     * Created once and reused; the currency branch only opens it while this is still null, and
     * nothing here sets it back to null.
     */
    private var deleteDialog: ConfirmDialog? = null

    lateinit var mainViewModel: BookingViewModel

    /**
     * The switch is on only when both fine and coarse location are granted. It runs from onResume
     * after the listener is registered, so a state change written here also reaches the location
     * branch of onSharedPreferenceChanged.
     */
    private fun updateLocationPermissionPreference() {
        val locationPermission = findPreference<SwitchPreferenceCompat>(getString(IntResourceIds.locationPermissionKey))
        locationPermission?.isChecked =
            ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Confirming writes previousValue back into the preference, and cancelling leaves it as the
     * caller set it. For example, choosing USD while the view model holds EUR: the caller resets
     * the preference to EUR, confirm puts USD back, and cancel keeps EUR.
     */
    private fun showDeleteProfileDialog(
        preference: ListPreference?,
        previousValue: String?,
    ) {
        if (deleteDialog == null) {
            deleteDialog = ConfirmDialog.newInstance(config = ConfirmDialogConfig(
                image = "",
                text = getString(IntResourceIds.currencyChangeDialogText),
                textPositiveAction = getString(IntResourceIds.currencyChangeDialogConfirm),
                textNegativeAction = getString(IntResourceIds.currencyChangeDialogCancel)
            ), positiveAction = {
                preference?.value = previousValue
                deleteDialog?.dismiss()
            }, negativeAction = {
                deleteDialog?.dismiss()
            })
        }
        deleteDialog?.show(fragmentManager!!, "DeleteProfileDialog")
    }


    override fun onPause() {
        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
        updateLocationPermissionPreference()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val footerBinding = ListItemSimpleBinding.bind(view)
        footerBinding.title.text = getString(IntResourceIds.versionLabel, "2.10.37")
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // rootKey comes from ARG_PREFERENCE_ROOT set by SettingsContainerFragment; when it is
        // non-null, only that nested screen is inflated.
        setPreferencesFromResource(XmlResourceIds.preferences, rootKey)

        val languagePreference =
            findPreference<ListPreference>(getString(IntResourceIds.languageKey))
        localizeEntries(languagePreference)

        val availableCurrencies = arguments?.getParcelableArrayList<Currency>("currencies")
        val currencyPreference = findPreference<ListPreference>(getString(IntResourceIds.currencyKey))
        updateCurrencyEntries(currencyPreference, availableCurrencies)

        val locationPermissionPreference =
            findPreference<SwitchPreferenceCompat>(getString(IntResourceIds.locationPermissionKey))
        // Returning false rejects the change, so the switch is not toggled here. The user changes
        // the permission in the system app details screen, and onResume brings the switch in line
        // afterwards.
        locationPermissionPreference?.setOnPreferenceChangeListener { _, _ ->
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", requireActivity().packageName, null)
            intent.data = uri
            context?.startActivity(intent)
            false
        }

        val notificationsPreference =
            findPreference<CheckBoxPreference>(getString(IntResourceIds.notificationsKey))
        // Opens the same app details screen as the location switch.
        notificationsPreference?.setOnPreferenceClickListener {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", requireActivity().packageName, null)
            intent.data = uri
            context?.startActivity(intent)
            false
        }
    }

    /**
     * Labels and stored values come from the same codes, so [EUR, USD] gives both arrays as EUR,
     * USD. A null Currency yields a null element, and a null list clears both arrays.
     */
    private fun updateCurrencyEntries(
        currencyPreference: ListPreference?,
        availableCurrencies: java.util.ArrayList<Currency?>?
    ) {
        currencyPreference?.entries =
            availableCurrencies?.map { it?.currencyCode3C }?.toTypedArray<CharSequence?>()
        currencyPreference?.entryValues =
            availableCurrencies?.map { it?.currencyCode3C }?.toTypedArray<CharSequence?>()
    }

    /**
     * Rewrites entries in place, treating each one as a language code: "fr" is shown as "French"
     * under an English default locale. entryValues stay unchanged, so the stored value is still
     * the code.
     */
    private fun localizeEntries(languagePreference: ListPreference?) {
        languagePreference?.let { preference ->
            for ((index, entry) in preference.entries.withIndex()) {
                val locale = Locale(entry.toString())
                preference.entries[index] = locale.displayLanguage
            }
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == getString(IntResourceIds.languageKey)) {
            val preference = findPreference<SwitchPreferenceCompat>(
                getString(IntResourceIds.languageUpdatedKey)
            )
            preference?.isChecked = true

            LocaleManager.setLanguage(context, findPreference<ListPreference>(key)?.value)

            // Restarts by finishing the activity and starting its own intent again with
            // refresh_content set to true.
            val intent = activity?.intent
            intent?.putExtra("refresh_content", true)
            activity?.finish()
            intent?.let { startActivity(it) }

        } else if (key == getString(IntResourceIds.locationPermissionKey)) {
            val preference = findPreference<SwitchPreferenceCompat>(
                getString(IntResourceIds.locationUpdatedKey)
            )
            preference?.isChecked = true

            val intent = activity?.intent
            intent?.putExtra("refresh_content", true)
            activity?.finish()
            intent?.let { startActivity(it) }

        } else if (key == getString(IntResourceIds.currencyKey)) {
            val currencyPreference = findPreference<ListPreference>(
                getString(IntResourceIds.currencyKey)
            )
            // Read after the change is stored, so this is the value just chosen, not the one
            // before it.
            val previousCurrencyValue = currencyPreference?.value

            // Only these four states count as an active booking; a null state or any other state
            // does not.
            val isBookingFlow = when (mainViewModel.getSearchResults().value) {
                BookingState.SELECT_FLIGHT,
                BookingState.ADDONS,
                BookingState.PAYMENT,
                BookingState.ORDER_CONFIRMATION -> true
                else -> false
            }
            // Resetting the value triggers this listener again with the currency key. At that
            // point the view model's currency equals the preference value, so no second dialog
            // opens.
            if (isBookingFlow && mainViewModel.getCurrency3() != previousCurrencyValue && deleteDialog == null) {
                currencyPreference?.value = mainViewModel.getCurrency3()
                showDeleteProfileDialog(currencyPreference, previousCurrencyValue)
            }

        } else if (key == getString(IntResourceIds.notificationsKey)) {
        }
    }

    companion object SettingsFactory {
        fun create(mainViewModel: BookingViewModel): SettingsPreferenceFragment {
            val fragment = SettingsPreferenceFragment()
            fragment.mainViewModel = mainViewModel
            return fragment
        }
    }
}
