/*
 * Hosts the settings screen by inflating a layout with a container and placing a
 * SettingsFragmentPreferences child in it, passing the currency list in its arguments under
 * "currencies". Both view models come from the activity, so onViewCreated must run before
 * onPreferenceStartScreen or extraKeyValuePairs, which read mainViewModel. When a nested
 * preference screen is tapped, another preference fragment is opened, rooted at that screen's key.
 */
package com.welrarex.android.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import com.pritarel.tma.base.models.currencies.Currency
import com.ralrimex.android.analytics.TMAAnalyticsPage
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.welrarex.android.R
import com.welrarex.android.ui.base.FOBaseFragment
import com.welrarex.android.ui.dialog.alertmodal.AlertModalDialog
import com.welrarex.android.ui.main.MainViewModel
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.utils.getLanguageCode

class SettingsFragment : FOBaseFragment(),
    PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    /**
     * Both are activity-scoped, so they are shared with the activity and its other fragments, and
     * they are set in onViewCreated.
     */
    private lateinit var sharedViewModel: SharedViewModel
    private lateinit var mainViewModel: MainViewModel
    private var currencyChangeInBookingFlow: AlertModalDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.settings_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedViewModel =
            ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        val currencies = sharedViewModel.currenciesRepository.currencies
        val args = Bundle()
        args.putParcelableArrayList("currencies", currencies)
        // The view model is handed over as a property, while the currency list travels in the
        // Bundle.
        val fragment = SettingsFragmentPreferences.newInstance(mainViewModel).apply {
            arguments = args
        }

        // replace, rather than add, means a repeated onViewCreated swaps out the earlier child
        // instead of stacking another on top of it.
        childFragmentManager.beginTransaction()
            .replace(R.id.settings_container, fragment)
            .commit()
    }


    override fun onPreferenceStartScreen(
        caller: PreferenceFragmentCompat,
        pref: PreferenceScreen
    ): Boolean {
        // This uses the activity's fragment manager, not childFragmentManager. The new fragment
        // opens at the tapped screen, with the currency list from this fragment's arguments.
        val fragmentManager = activity?.supportFragmentManager?.beginTransaction()
        val args = Bundle()
        val fragment = SettingsFragmentPreferences.newInstance(mainViewModel)
        val currencies = arguments?.getParcelableArrayList<Currency>("currencies")
        args.putParcelableArrayList("currencies", currencies)
        args.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, pref.key)
        fragment.arguments = args

        fragmentManager?.replace(R.id.settings_container, fragment)?.commit()

        // Returning true tells the preference library that this screen change has been handled.
        return true
    }

    companion object {
        const val TAG = "SettingsFragment"
        fun build(): SettingsFragment {
            return SettingsFragment().apply {
                // This keeps the same fragment instance across configuration changes.
                retainInstance = true
            }
        }
    }

    override fun analyticsViewName() = TMAAnalyticsPage.TMA_VIEW_SETTINGS

    /**
     * These are the analytics extras, and they need mainViewModel set and the fragment attached,
     * because requireContext throws otherwise.
     */
    override fun extraKeyValuePairs(): List<KeyValuePair> {
        return arrayListOf(
            KeyValuePair("customer_type", mainViewModel.analyticsCustomerType()),
            KeyValuePair("language_code", getLanguageCode(requireContext()))
        )
    }
}
