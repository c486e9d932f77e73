/*
 * Shows a searchable list of countries taken from FlightSearchViewModel and passes the one the
 * user picks to a callback. newInstance puts the code and the code filter into the arguments and
 * keeps the title, include flag and callback in fields; onCreate reads the arguments back. Once
 * the view exists, onViewCreated wires the search field, then filters and renames the countries,
 * then orders them and builds the adapter. Typed text filters the adapter, while queries from the
 * view model's searchEvents can also pick a country directly. The binding exists only between
 * onCreateView and onDismiss.
 */
package app.booking.countries

import app.booking.FlightSearchViewModel
import app.ui.binding.SearchListBinding
import app.ui.dialog.BaseDialogFragment
import app.util.AppHelpers
import android.app.SearchManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.pritarel.tma.base.models.country.Country
import java.util.Locale

class CountryPickerDialog : BaseDialogFragment() {
    /**
     * Taken from the "code" argument in onCreate, or replaced later through setCountryCode.
     */
    private var countryCode: String? = null
    private var title: String? = null
    /**
     * Country codes to keep; null or empty keeps every country.
     */
    private var filteredList: List<String>? = null

    private var onCountrySelected: ((Country) -> Unit)? = null
    private var _binding: SearchListBinding? = null
    /**
     * Throws if read before onCreateView or after onDismiss has cleared _binding.
     */
    private val binding get() = _binding!!
    private lateinit var viewAdapter: CountryAdapter
    private val viewModel: FlightSearchViewModel by viewModels()

    /**
     * Replaced by loadCountries; setupCountryShortcuts gives the adapter a reordered copy and
     * leaves this list in filtered order.
     */
    private var countries: MutableList<Country> = ArrayList()
    /**
     * Each shortcut stays null when its code is absent from the loaded list.
     */
    private var mexico: Country? = null
    private var us: Country? = null
    private var cr: Country? = null
    private var gt: Country? = null
    private var sv: Country? = null

    private var includeAll = true

    //region Country shortcuts
    private fun setupCountryShortcuts() {
        // If two entries share a code, the later one wins.
        for (country in countries) {
            if (country.countryCode == CountryCode.MEXICO.code) {
                mexico = country
            }
            if (country.countryCode == CountryCode.UNITED_STATES.code) {
                us = country
            }
            if (country.countryCode == CountryCode.COSTA_RICA.code) {
                cr = country
            }
            if (country.countryCode == CountryCode.GUATEMALA.code) {
                gt = country
            }
            if (country.countryCode == CountryCode.EL_SALVADOR.code) {
                sv = country
            }
        }
        // This sorted copy shadows the field, so only the adapter sees the shortcut ordering.
        val countries = countries.sortedWith { f1, f2 ->
            compareValues(
                f1.name,
                f2.name
            )
        }.toMutableList()

        // The shortcuts are taken out before being re-inserted, so none appears twice.
        countries.remove(mexico)
        countries.remove(us)
        countries.remove(cr)
        countries.remove(gt)
        countries.remove(sv)

        // Shortcuts go to the top, in this order, skipping the missing ones
        var position = 0
        // Example: with only Mexico and Costa Rica present, Mexico goes to index 0, Costa Rica to
        // index 1, and the name-sorted rest follows.
        if (mexico != null) countries.add(position++, mexico!!)
        if (us != null) countries.add(position++, us!!)
        if (cr != null) countries.add(position++, cr!!)
        if (gt != null) countries.add(position++, gt!!)
        // Last shortcut, so position needs no increment.
        if (sv != null) countries.add(position, sv!!)

        // viewAdapter is first assigned here; the search listener and filterCountries depend on
        // this having run.
        binding.recyclerView.layoutManager = LinearLayoutManager(this.context)
        viewAdapter = CountryAdapter(countries, includeAll, onCountrySelected)
        binding.recyclerView.adapter = viewAdapter
    }

    private fun loadCountries() {

        // Filter the country list
        this.countries = viewModel.countries.filter {
            // Example: a filter of ["MX", "US"] keeps just those two codes.
            if (!this.filteredList.isNullOrEmpty()) {
                this.filteredList!!.contains(it.countryCode)
            } else true
        } as MutableList<Country>

        val language = AppHelpers.getAppLanguage(requireContext())
        // In English the view model's name stays and the Spanish name becomes fallbackName;
        // otherwise the shown name is replaced by the Spanish one. Locale("", code) treats the
        // code as a region, e.g. "MX" displays as "México" in Spanish.
        if (language.toString() == "EN") {
            for (country in countries) {
                val defaultCountry = country.name
                // fallback a español
                val spanishCountry = Locale("", country.countryCode)
                val spanishCountryName = spanishCountry.getDisplayCountry(Locale("ES"))

                country.fallbackName = spanishCountryName
                country.name = defaultCountry
            }
        } else {
            for (country in countries) {
                // Ahora en ES
                val sp = Locale("", country.countryCode)
                val spp = sp.getDisplayCountry(Locale("ES"))

                country.name = spp
                country.fallbackName = country.fallbackName
            }
        }

        // setupSearch has already expanded the field; with fewer than 10 entries it drops focus
        // again.
        if (this.countries.size < 10) binding.searchView.clearFocus()
    }

    override fun getTitle() = title
    override fun getContentView() = binding.detailsBinding

    private fun setupSearch() {
        // The searchable info comes from the hosting activity's component.
        val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchView = binding.searchView
        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(searchManager .getSearchableInfo(requireActivity().componentName))
        searchView.isIconified = false  // Do not iconify the widget; expand it by default
        searchView.isSubmitButtonEnabled = false

        // Typing and submitting both only narrow the adapter; neither selects a country. Returning
        // true marks the event as handled.
        searchView.setOnQueryTextListener(object :
            android.widget.SearchView.OnQueryTextListener,
            SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                if (newText != null) viewAdapter.filter(newText)
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                if (query != null) viewAdapter.filter(query)
                return true
            }
        })
    }

    private fun applyQuery(query: String?) {
        // Queries are ignored while the dialog is hidden.
        if (query != null && isDialogShowing()) {
            filterCountries(query)
        }
    }

    /**
     * Blank queries change nothing. Otherwise the query is shown in the field without submitting;
     * the first country whose name or code equals it ignoring case goes straight to the callback
     * and the adapter is not filtered. Example: "mx" selects the country with code "MX"; "mex"
     * only filters.
     */
    private fun filterCountries(query: String?) {
        if (query.isNullOrBlank()) {
            return
        }
        binding.searchView.setQuery(query, false)
        for (country in countries) {
            if (country.name.lowercase(Locale.ROOT)
                    .length == query.lowercase(Locale.getDefault()).length &&
                country.name.equals(query, true)
            ) {
                onCountrySelected?.invoke(country)
                return
            } else if (country.countryCode
                    .lowercase(Locale.getDefault())
                    .length == query.lowercase(Locale.getDefault())
                    .length &&
                country.countryCode.equals(query, true)
            ) {
                onCountrySelected?.invoke(country)
                return
            }
        }

        viewAdapter.filter(query)
    }

    companion object {
        /**
         * includeAll, title and callback are not in the arguments.
         */
        fun newInstance(
            code: String?,
            title: String?,
            includeAll: Boolean = true,
            filteredList: List<String>? = ArrayList(),
            onCountrySelected: ((Country) -> Unit)?
        ): CountryPickerDialog {
            val fragment = CountryPickerDialog()
            val bundle = Bundle()
            // Only the code and the filter list go into the arguments. The title, includeAll and
            // the callback live only in fields, so they are unset after the fragment is recreated;
            // onCreate then closes the dialog.
            bundle.putString("code", code)
            bundle.putStringArray("filtered_list", filteredList?.toTypedArray())
            fragment.arguments = bundle
            if (code != null) fragment.countryCode = code
            if (title != null) fragment.title = title
            fragment.includeAll = includeAll
            if (onCountrySelected != null) fragment.onCountrySelected = onCountrySelected
            return fragment
        }
    }

    override fun onStart() {
        super.onStart()

        // Width is applied only when this fragment is shown as a dialog.
        if (dialog != null) {
            applyDialogWidth()
        }
    }

    /**
     * loadCountries must run before setupCountryShortcuts, which reads the filtered list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupSearch()
        loadCountries()
        setupCountryShortcuts()

        // Tied to the view lifecycle, so events stop once the view is destroyed.
        viewModel.searchEvents.observe(viewLifecycleOwner) { applyQuery(it) }
    }

    /**
     * False when there is no dialog.
     */
    fun isDialogShowing() = dialog?.isShowing ?: false

    fun setCountryCode(code: String) {
        this.countryCode = code
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any binding access after this throws until a new view is inflated.
        this._binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments

        if (bundle != null) {
            countryCode = bundle.getString("code")
            // A missing array becomes an empty list, which loadCountries treats as no filter.
            filteredList = bundle.getStringArray("filtered_list")?.toList() ?: emptyList()
        }
        // Recreated by the system: the title, include flag and callback set in newInstance can't
        // be kept, so the dialog closes instead of listing countries whose taps reach no one.
        if (savedInstanceState != null && onCountrySelected == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the container here; the fragment attaches the returned root.
        this._binding = SearchListBinding.inflate(inflater, container, false)
        return binding.root
    }
}
