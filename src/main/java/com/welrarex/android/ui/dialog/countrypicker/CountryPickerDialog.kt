/*
 * Shows a full-size bottom sheet listing the countries from the activity's SharedViewModel, lets
 * the user narrow the list by typed or spoken text, and hands the chosen country to a callback.
 * Only newInstance sets the title, prefix flag and callback, so instances should come from it.
 * onViewCreated wires the search box, then localizes the names, then sorts and binds the list, in
 * that order, because sorting reads the names that initList rewrites. getPrefix and voice matching
 * read the same countries list that initList fills.
 */
package com.welrarex.android.ui.dialog.countrypicker

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pritarel.tma.base.models.country.Country
import com.welrarex.android.R
import com.welrarex.android.tmaclient.base.dialog.BaseBottomSheet
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.utils.WelrarexLanguage
import com.welrarex.android.utils.getAppLanguage
import java.util.Locale

class CountryPickerDialog : BaseBottomSheet() {

    private lateinit var viewAdapter: CountryAdapter
    /**
     * Country code passed through ARG_CODE, which getPrefix looks up in countries.
     */
    var code: String? = null

    private var title: String? = null
    private var displayPhonePrefix = true
    /**
     * Held only in memory, not in arguments, so it is null after the fragment is recreated by the
     * system; onCreate then closes the picker.
     */
    private var callback: ((country: Country) -> Unit)? = null

    /**
     * buildList fills these with the matching entries of countries; a code that is not present
     * leaves its field null, so the pinning steps skip that country.
     */
    private var mexico: Country? = null
    private var unitedStates: Country? = null
    private var costaRica: Country? = null
    private var guatemala: Country? = null
    private var elSalvador: Country? = null

    private val sharedViewModel: SharedViewModel by activityViewModels()

    /**
     * Stays empty until initList runs, so before the view exists getPrefix returns an empty string
     * and voice matching finds nothing.
     */
    private var countries: List<Country> = ArrayList()

    override fun getTitleText(): String? {
        return title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            code = it.getString(ARG_CODE)
        }
        // Recreated by the system: the title, prefix flag and callback set in newInstance can't
        // be kept, so the picker closes instead of listing countries whose taps reach no one.
        if (savedInstanceState != null && callback == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bs_country_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initSearchView()
        initList()
        buildList()
        sharedViewModel.voiceResult.removeObserver {  }
        // Spoken text arrives through the activity-scoped view model; null values are ignored
        // here, and onNewVoiceResult also drops results while the dialog is not showing.
        sharedViewModel.voiceResult.observe(viewLifecycleOwner) { it?.let { onNewVoiceResult(it) } }

    }

    override fun onStart() {
        super.onStart()
        // The size is set only when a dialog exists; a fragment shown without one has none to
        // resize.
        if (dialog != null) {
            setFullSize()
        }
    }

    private fun initSearchView() {
        val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager

        val pendingFlights = requireView().findViewById<SearchView>(R.id.search_view)
        pendingFlights.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
        pendingFlights.isIconified = false
        pendingFlights.isSubmitButtonEnabled = false
        // The listener implements both the framework and the AppCompat query listener; each submit
        // or edit reruns the adapter filter and returns true to mark the event as handled.
        pendingFlights.setOnQueryTextListener(object : android.widget.SearchView.OnQueryTextListener,
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                query?.let {
                    viewAdapter.filter(it)
                }
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                newText?.let {
                    viewAdapter.filter(it)
                }
                return true
            }
        })
    }

    private fun initList() {
        countries = sharedViewModel.countryList() as MutableList<Country>
        val language = getAppLanguage(requireContext())
        // With English as the app language, name is kept and fallbackName gets the region's
        // display name in the locale built from WelrarexLanguage.ES; in every other language that
        // display name replaces name itself.
        if(language.toString() == WelrarexLanguage.EN.name){
            countries.forEach{
                val fallbackName = Locale("", it.countryCode).getDisplayCountry(Locale(WelrarexLanguage.ES.name))
                it.fallbackName = fallbackName
                it.name = it.name
            }
        }else{
            countries.forEach{
                val name = Locale("", it.countryCode).getDisplayCountry(Locale(WelrarexLanguage.ES.name))
                it.name = name
                it.fallbackName = it.fallbackName
            }
        }

    }

    private fun buildList() {
        countries.forEach { country ->
            if (country.countryCode == CountriesPriorities.MEXICO.value) {
                mexico = country
            }
            if(country.countryCode == CountriesPriorities.UNITED_STATES.value){
                unitedStates = country
            }
            if(country.countryCode == CountriesPriorities.COSTA_RICA.value){
                costaRica  = country
            }
            if(country.countryCode == CountriesPriorities.GUATEMALA.value){
                guatemala  = country
            }
            if(country.countryCode == CountriesPriorities.EL_SALVADOR.value){
                elSalvador = country
            }
        }

        // Alphabetical order, with the priority countries moved to the top
        val sortedList = countries.sortedWith( compareBy { it.name })
        // Each pinned country is removed and then inserted at a fixed index, so the top reads
        // Mexico, United States, Costa Rica, Guatemala, El Salvador when all five exist; if Mexico
        // is absent, United States lands at index 1, behind the alphabetically first remaining
        // country.
        val newList = sortedList.toMutableList()
        mexico?.let { newList.remove(it) }
        unitedStates?.let { newList.remove(it) }
        costaRica?.let { newList.remove(it) }
        guatemala?.let { newList.remove(it) }
        elSalvador?.let { newList.remove(it) }
        mexico?.let { newList.add(0, it) }
        unitedStates?.let { newList.add(1, it) }
        costaRica?.let { newList.add(2, it) }
        guatemala?.let { newList.add(3, it) }
        elSalvador?.let { newList.add(4, it) }

        val viewManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.list_countries).apply {
            layoutManager = viewManager
        }

        // The adapter gets the reordered copy, while countries keeps its original order for
        // getPrefix and voice matching; callback may be null here.
        viewAdapter = CountryAdapter(countries = newList, displayPhonePrefix = this.displayPhonePrefix, callback = callback)

        requireView().findViewById<RecyclerView>(R.id.list_countries).adapter = viewAdapter
    }

    /**
     * False when no dialog has been created.
     */
    val isShowing get() = dialog?.isShowing ?: false

    companion object {

        const val ARG_CODE = "code"

        /**
         * Only code is written to the arguments, so onCreate can read it back; title, prefix flag
         * and callback live only in fields and are lost when the system recreates the fragment. A
         * null title or callback leaves its field null.
         */
        fun newInstance(
            code: String?,
            title: String?,
            displayPhoneCode: Boolean = true,
            callback: ((country: Country) -> Unit)?
        ): CountryPickerDialog {
            return CountryPickerDialog().apply {
                val bundle = Bundle()
                bundle.putString(ARG_CODE, code)
                arguments = bundle

                code?.let { this@apply.code = it }
                title?.let { this@apply.title = it }
                displayPhonePrefix = displayPhoneCode
                callback?.let { this@apply.callback = it }
            }
        }

    }

    /**
     * Scans for the first country whose countryCode equals code; returns an empty string when code
     * is null or has no match, or while countries is still empty.
     */
    fun getPrefix(): String {
          countries.forEach { country ->
              if (country.countryCode == code) {
                  return country.phoneCode
              }
        }
        return ""
    }

    private fun onNewVoiceResult(voiceResult: String?) {
        // Results that arrive while the dialog is hidden are dropped, not queued.
        if(voiceResult != null && isShowing){
            updateVoiceResult(voiceResult)
        }
    }

    /**
     * Blank text does nothing. Otherwise the text is placed in the search box without submitting
     * it. The first country whose name or countryCode equals the text, ignoring case, is passed to
     * the callback and the method returns before filtering. With no match, the list is filtered by
     * the text instead.
     */
    private fun updateVoiceResult(voice: String?) {
        voice?.let {
            if (it.isNotBlank()) {
                val query = requireView().findViewById<SearchView>(R.id.search_view)
                query.setQuery(voice, false)

                countries.forEach { country ->
                    if (country.name.lowercase().length == voice.lowercase().length && country.name.equals(
                            voice,
                            ignoreCase = true
                        )
                    ) {
                        callback?.invoke(country)
                        return
                    } else if (country.countryCode.lowercase().length == voice.lowercase().length && country.countryCode.equals(voice, ignoreCase = true)) {
                            callback?.invoke(country)
                            return
                    }
                }
                viewAdapter.filter(voice)
            }
        }
    }
}
