/*
 * Loads the currency list through a network-bound resource, localizes each name and keeps the list
 * sorted in memory so getRate can look up conversion rates. loadCurrencies builds the request,
 * runs it on the io scheduler and delivers it on the ui scheduler. The resource hooks localize the
 * list, replace the database rows and store the ETag for the next request. Each finished load,
 * whether it succeeds or fails, adds one to the liveTracker count.
 */
package com.pritarel.tma.base.repository

import io.reactivex.disposables.CompositeDisposable
import okhttp3.Headers
import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.pritarel.tma.base.data.local.database.dao.CurrencyDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.currencies.Currency
import app.network3.NetworkBoundResource
import com.pritarel.tma.base.utils.LiveTracker
import com.pritarel.tma.base.utils.SchedulersFacade
import java.math.BigDecimal

class CurrencyRepository(
    private val tmaService: TMAService,
    private val currencyDao: CurrencyDao?,
    private val firestore: FirebaseFirestore?,
    private val localizationRepository: LocalizationRepository,
    private val schedulersFacade: SchedulersFacade,
    private val remoteConfig: RemoteConfig
) {
    /**
     * In-memory list that getRate searches; it is replaced by saveResponseHeaders and refilled in
     * sorted order by localizeAndStoreCurrencies.
     */
    var currencies = ArrayList<Currency>()
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Returns null if no currency has the code or it has no such rate; otherwise it builds the
     * BigDecimal from the rate's string form, so a rate printed as 1.1 becomes exactly 1.1.
     */
    fun getRate(code: String, rateCode: String) = currencies.find { it.currencyCode3C == code }?.rates?.get(rateCode)?.let { BigDecimal(it.toString()) }
    /**
     * A missing DAO counts as an empty cache.
     */
    fun isCurrencyCacheEmpty() = currencyDao?.all?.isEmpty() ?: true

    fun loadCurrencies(
        tmaPreferences: TMAPreferences,
        liveTracker: LiveTracker,
        forceRefresh: Boolean = false,
        useCache: Boolean = false
    ) {
        disposables.add(
            buildCurrencyRequest(tmaPreferences, forceRefresh, useCache).subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())
                .subscribe(
                    { resource ->
                        // An error (a 304 included) carries the cached currencies that
                        // saveCallResult has already localized
                        if (resource.isSuccessful) {
                            resource.data?.let { localizeAndStoreCurrencies(it) }
                        }
                        // The count goes up on success and on error, so observers can tell that a
                        // load attempt has finished.
                        liveTracker.setValue((liveTracker.getValue() ?: 0) + 1)
                    },
                    { error ->
                        liveTracker.setValue((liveTracker.getValue() ?: 0) + 1)
                        Log.d("CURRENCIESLOADING", "Loading currencies ${error.localizedMessage}")
                    }
                )
        )
    }

    /**
     * Mutates the given items in place; a name whose localization is empty falls back to
     * fallbackName.
     */
    private fun localizeAndStoreCurrencies(data: List<Currency>) {
        data.map {
            it.apply {
                name = localizationRepository.getLocalized(name)
                if (name.isEmpty()) {
                    name = fallbackName
                }
            }
        }.toList().let {
            // An empty result leaves the current list untouched instead of clearing it.
            if (it.isNotEmpty()) {
                currencies.clear()
                currencies.addAll(it.sortedBy { currency -> currency.order })
                Resource.success(currencies)
            }
        }
    }

    private fun buildCurrencyRequest(preferences: TMAPreferences, forceRefresh: Boolean, useCache: Boolean) =
        object : NetworkBoundResource<ArrayList<Currency>>(remoteConfig) {
            override fun saveCallResult(item: ArrayList<Currency>?) {
                item?.let { localizeAndStoreCurrencies(it) }
            }

            override fun saveResponseHeaders(data: ArrayList<Currency>, headers: Headers) {
                if (data.isNotEmpty()) {
                    // Takes the unsorted list by reference and rewrites the whole table, so the
                    // database always mirrors the latest non-empty response.
                    currencies = data
                    currencyDao?.deleteAll()
                    currencyDao?.insertAll(data)
                }

                headers?.get("ETag")?.let {
                    if (it.isNotEmpty()) {
                        preferences.setETagForCollection("currencies", it)
                    }
                }
            }

            override fun loadFromDb(): ArrayList<Currency>? {
                return currencyDao?.all?.let { ArrayList(it) }
            }

            // With useCache the network is skipped and only the database copy is used.
            override fun shouldFetch() = !useCache

            override fun createCall() = tmaService.getFireStoreCurrencies(
                ifNoneMatch = if (forceRefresh) "refresh" else preferences.getETagForCollection("currencies"),
                headers = remoteConfig.defaultHeaderMap()
            )
        }.load(true)
}
