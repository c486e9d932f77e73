/*
 * Hosts the settings screen inside a single frame and swaps SettingsPreferenceFragment instances
 * into the ResourceIds.fragment container. When the view is created, it takes two view models
 * scoped to the activity. It passes the currency list from FlightSearchViewModel to the child
 * through its arguments and shares BookingViewModel with it through the factory. Opening a nested
 * preference screen replaces the child with a new one rooted at that screen's key. BaseFragment's
 * analytics hooks get the screen name and two extra parameters, and the extra parameters need
 * onViewCreated to have run first.
 */
package app.settings2

import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import analytics.PageNames
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceFragmentCompat.OnPreferenceStartScreenCallback
import androidx.preference.PreferenceScreen
import app.booking.BookingViewModel
import app.booking.FlightSearchViewModel
import app.res.ResourceIds
import app.ui.base.BaseFragment
import app.ui.binding.FrameOnlyBinding
import app.util.AppHelpers
import com.pritarel.tma.base.models.currencies.Currency
import kotlin.collections.listOf

class SettingsContainerFragment : BaseFragment(), OnPreferenceStartScreenCallback {
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = frameOnlyBinding!!

    private var frameOnlyBinding: FrameOnlyBinding? = null

    private lateinit var sharedViewModel: FlightSearchViewModel
    private lateinit var mainViewModel: BookingViewModel

    override fun onPreferenceStartScreen(
        caller: PreferenceFragmentCompat,
        pref: PreferenceScreen
    ): Boolean {
        // Builds a fresh child rather than navigating inside the current one. The currency list
        // comes from this fragment's own arguments under the same key. ARG_PREFERENCE_ROOT makes
        // the child's onCreatePreferences receive pref.key as its root, so only that nested screen
        // is shown. Returning true reports the screen start as handled.
        val transaction = activity?.supportFragmentManager?.beginTransaction()

        val fragment = SettingsPreferenceFragment.create(mainViewModel)

        val currencies = arguments?.getParcelableArrayList<Currency>("currencies")
        val bundle = Bundle()
        bundle.putParcelableArrayList("currencies", currencies)
        bundle.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, pref.key)
        fragment.arguments = bundle

        transaction?.apply {
            replace(ResourceIds.fragment, fragment)
            commit()
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sharedViewModel = ViewModelProvider(requireActivity()).get(FlightSearchViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(BookingViewModel::class.java)

        val availableCurrencies = sharedViewModel.getCurrenciesRepository().value

        val bundle = Bundle()
        // The unchecked cast needs the repository value to be a non-null list; a null value makes
        // it throw.
        bundle.putParcelableArrayList("currencies", availableCurrencies as ArrayList<out Parcelable>)

        val fragment = SettingsPreferenceFragment.create(mainViewModel)
        fragment.arguments = bundle

        val transaction = fragmentManager?.beginTransaction()

        transaction?.apply {
            replace(ResourceIds.fragment, fragment)
            commit()
        }

    }

    override fun getScreenName(): String {
        return PageNames.settingsScreen()
    }

    override fun getExtraItems(): List<AnalyticsParam> {
        // Reads mainViewModel, so calling this before onViewCreated throws because the lateinit
        // field is still unset.
        val customerType = AnalyticsParam("customer_type", mainViewModel.getUserId())
        val languageCode = AnalyticsParam(
            "language_code",
            AppHelpers.getLocaleCode(requireContext())
        )
        return listOf(customerType, languageCode)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        frameOnlyBinding = FrameOnlyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        frameOnlyBinding = null
    }

    companion object {

    }
}
