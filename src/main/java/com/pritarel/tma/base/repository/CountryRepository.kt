/*
 * Keeps an in-memory list of localized countries, backed by a local database cache and by a remote
 * call that carries an ETag. loadCountries builds a NetworkBoundResource whose overrides read the
 * DAO, call the service, store the response with its ETag and localize the data. The request runs
 * on the io scheduler and its result arrives on the main scheduler. getCountryName reads the
 * shared countries list, so it gives localized names only after a load has filled that list.
 */
package com.pritarel.tma.base.repository

import android.util.Log
import app.network3.NetworkBoundResource
import com.google.firebase.firestore.FirebaseFirestore
import com.pritarel.tma.base.data.local.database.dao.CountryDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.country.Country
import com.pritarel.tma.base.utils.LiveTracker
import com.pritarel.tma.base.utils.SchedulersFacade
import io.reactivex.disposables.CompositeDisposable
import okhttp3.Headers

class CountryRepository(
    private val tmaService: TMAService,
    private val countryDao: CountryDao?,
    private val firestore: FirebaseFirestore?,
    private val localizationRepository: LocalizationRepository,
    private val schedulersFacade: SchedulersFacade,
    private val remoteConfig: RemoteConfig
) {
    /**
     * Holds each load subscription. It is created on first use.
     */
    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    var countries: ArrayList<Country> = arrayListOf()

    // Localizes country and state names, falling back to the stored name when no translation exists
    private fun localizeCountries(countries: List<Country>) {
        // map is used here for its side effects: each Country is changed in place and then
        // collected into a new list.
        countries.map { country ->
            country.name = localizationRepository.getLocalized(country.name)
            if (country.name.isEmpty()) country.name = country.fallbackName
            if (country.states.isNotEmpty()) {
                country.states.map { state ->
                    state.name = localizationRepository.getLocalized(state.name)
                    if (state.name.isEmpty()) state.name = state.fallbackName
                }
            }
            country
        }.toList().also {
            // An empty input leaves the previous countries untouched instead of wiping them.
            if (it.isNotEmpty()) {
                this.countries.clear()
                this.countries.addAll(it)
                Resource.success(this.countries)
            }
        }
    }

    /**
     * Falls back to the code itself, so an unknown "XX" returns "XX". It also returns the code
     * while the list is still empty.
     */
    fun getCountryName(code: String) =
        countries.firstOrNull { it.countryCode == code }?.name ?: code

    /**
     * A missing DAO counts as an empty cache.
     */
    fun isCacheEmpty() = countryDao?.all?.isEmpty() ?: true


    fun loadCountries(
        tmaPreferences: TMAPreferences,
        liveTracker: LiveTracker,
        refresh: Boolean = false,
        useCache: Boolean = false
    ) {
        disposables.add(
            createCountriesRequest(
                tmaPreferences,
                refresh,
                useCache
            )
                .subscribeOn(schedulersFacade.ioScheduler)
                .observeOn(schedulersFacade.mainScheduler)
                .subscribe(
                    {
                        // An error (a 304 included) carries the cached countries that
                        // saveCallResult has already localized
                        if (it.isSuccessful) {
                            it.data?.let { countries ->
                                localizeCountries(countries)
                            }
                        }
                        // pending goes up on success and on failure alike, so it counts finished
                        // loads rather than successful ones.
                        liveTracker.pending = (liveTracker.pending ?: 0) + 1
                    },
                    {
                        liveTracker.pending = (liveTracker.pending ?: 0) + 1
                        Log.d("COUNTRYLOADING", "Loading countries ${it.localizedMessage}")
                    }
                )
        )
    }

    /**
     * Builds the NetworkBoundResource for countries, with refresh and useCache captured from the
     * caller.
     */
    private fun createCountriesRequest(
        tmaPreferences: TMAPreferences,
        refresh: Boolean,
        useCache: Boolean
    ) =
        object :
            NetworkBoundResource<ArrayList<Country>>(remoteConfig) {
            override fun saveCallResult(data: ArrayList<Country>?) {
                data?.let { localizeCountries(it) }
            }

            override fun saveResponseHeaders(
                data: ArrayList<Country>,
                headers: Headers
            ) {
                // An empty response keeps the existing cache and in-memory list.
                if (data.isNotEmpty()) {
                    countries = data
                    // Deleting before inserting leaves the table holding exactly the latest
                    // non-empty response.
                    countryDao?.deleteAll()
                    countryDao?.insertAll(data)
                }
                headers?.let {
                    it["ETag"]?.let { etag ->
                        if (etag.isNotEmpty()) {
                            // The stored ETag is sent by createCall on the next non-refresh load.
                            tmaPreferences.setETagForCollection("countries", etag)
                        }
                    }
                }
            }

            // With useCache set to true, no network fetch is requested.
            override fun shouldFetch() = !useCache

            override fun loadFromDb(): ArrayList<Country>? {
                // Gives null when there is no DAO.
                return countryDao?.all?.toCollection(arrayListOf())
            }

            // When refresh is true, the literal "refresh" is sent in place of the stored ETag.
            override fun createCall() =
                tmaService.getFireStoreCountries(
                    if (refresh) "refresh" else tmaPreferences.getETagForCollection("countries"),
                    remoteConfig.defaultHeaderMap()
                )

        }.load(true)
}
