/*
 * Keeps a shared in-memory list of currencies that the lookup methods search by three-letter code,
 * so they return null until a load has filled it. The main load is an anonymous network-bound
 * resource whose hooks build the service call with a stored ETag, write the response to the DAO,
 * and fall back to database rows when the fetch fails. The subscriber then localizes names, sorts
 * by order and replaces the list on the UI scheduler. An older suspend loader reads the Firestore
 * collection directly.
 */
package com.pritarel.tma.base.repository

import android.util.Log

import com.google.firebase.firestore.FirebaseFirestore
import com.pritarel.tma.base.data.local.database.dao.CurrencyDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.currencies.Currency
import com.pritarel.tma.base.repository.resources.NetworkBoundFlowableResource
import com.pritarel.tma.base.utils.SchedulersFacade
import com.pritarel.tma.base.utils.SingleLiveEvent

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

import java.math.BigDecimal

import javax.inject.Singleton

import kotlinx.coroutines.tasks.await

import okhttp3.Headers

import retrofit2.Response

@Singleton
class CurrenciesRepository (
     private val tmaService: TMAService,
    private val currencyDao: CurrencyDao,
    private val firestore: FirebaseFirestore,
    private val localizationRepository: LocalizationRepository,
    private val schedulersFacade: SchedulersFacade
) {
    /**
     * Reassigned by the resource hooks and cleared and refilled by both loaders, so callers
     * holding this reference may see it change.
     */
    var currencies: ArrayList<Currency> = ArrayList()
    private val disposables: CompositeDisposable by lazy { CompositeDisposable()  }

    fun loadFireStoreCurrencies(tmaPreferences: TMAPreferences,
                                liveTracker: SingleLiveEvent<Int>,
                                refresh: Boolean = false) {
        // Work runs on the io scheduler and results arrive on the ui scheduler, so the tracker and
        // the list are updated there.
        disposables.add(loadFirestoreCurrenciesRX(tmaPreferences,refresh).subscribeOn(schedulersFacade.io())
            .observeOn(schedulersFacade.ui())
            .subscribe({ result ->
                result.data?.map {
                    // Mutates each item in place, and an empty localized name falls back to
                    // fallbackName.
                    it.name = localizationRepository.getLocalized(it.name)
                    if (it.name.isEmpty()) it.name = it.fallbackName
                    it
                }?.let { currencies ->
                    if (currencies.isNotEmpty()) {
                        this.currencies.clear()
                        // An empty result skips this branch, so the previous list is kept.
                        this.currencies.addAll(currencies.sortedBy { it.order })
                        Resource.success(this.currencies)
                    }
                }
                // Incremented on success and on error alike, so a tracker starting at null reads 1
                // after one load whatever the outcome.
                liveTracker.value = (liveTracker.value ?: 0) + 1
            }, { error ->
                Log.d("CURRENCIESLOADING", "Loading currencies ${error.localizedMessage}")
                liveTracker.value = (liveTracker.value ?: 0) + 1
            }))
    }


    private fun loadFirestoreCurrenciesRX(
        tmaPreferences: TMAPreferences,
        refresh: Boolean = false
    ) =
        object: NetworkBoundFlowableResource<ArrayList<Currency>>() {
            override fun saveCallResult(data: ArrayList<Currency>, headers: Headers?) {
                // The break makes this run at most once, so it acts as a non-empty check: empty
                // data leaves the table and the list as they were.
                while (data.isNotEmpty()) {
                    currencies = data
                    currencyDao.deleteAll()
                    currencyDao.insertAll(data)
                    break
                }

                headers?.let {
                    // A missing or empty ETag keeps the previously stored one, which createCall
                    // sends next time.
                    val eTag = it["ETag"]
                    if (!eTag.isNullOrEmpty()) {
                        tmaPreferences.setETagForCollection("currencies", eTag)
                    }
                }
            }

            override fun onFetchFailed(dbData: ArrayList<Currency>?) {
                // Only replaces the list when database rows exist.
                dbData?.let { data ->
                    currencies = data
                }
            }

            override fun loadFromDb(): ArrayList<Currency> {
                return ArrayList(currencyDao.all)
            }

            override fun createCall(): Flowable<Response<ArrayList<Currency>>> {
                // With refresh true the literal "refresh" is sent instead of the stored tag.
                val eTag = if (refresh) "refresh" else tmaPreferences.getETagForCollection(
                    "currencies"
                )
                // A missing device id is sent as an empty string.
                return tmaService.getFireStoreCurrencies(eTag, mapOf("device-id" to (tmaPreferences.getDeviceId() ?: "")))
            }

            override fun shouldFetch(): Boolean {
                return true
            }
        }.loadData(true)

        @Deprecated("Deprecated due to cost issues, use loadFireStoreCurrencies() instead given that endpoint exists")
    suspend fun loadCurrencyData(): Resource<List<Currency>> {
        // Reads the whole collection, drops missing documents and ones that map to null, then
        // sorts by order.
        val result = firestore.collection("currencies").get().await()
            .filter { it.exists() }
            .mapNotNull { it.toObject(Currency::class.java) }
            .toList()
            .sortedBy { it.order }


        // An empty result returns error 106 and leaves the list unchanged.
        return if (result.isEmpty()) Resource.error(106) else {
            currencies.clear()
            currencies.addAll(result)

            Resource.success(currencies)
        }
    }

    /**
     * Returns the first match, or null if the code is absent.
     */
    fun getCurrencyForCode(code: String): Currency? = currencies.find { currency ->
        currency.currencyCode3C == code
    }

    /**
     * Converts through toString, so a Double rate of 0.1 becomes BigDecimal 0.1, not its long
     * binary expansion.
     */
    fun getCurrencyRateForCode(code: String, rateCode: String): BigDecimal? = currencies.find { currency ->
        currency.currencyCode3C == code
    }?.rates?.get(rateCode)?.let { BigDecimal(it.toString()) }

    fun getRoundingFactor(code: String): Double? = currencies.find { currency ->
        currency.currencyCode3C == code
    }?.roundingFactor

    fun getDOubleCurrencyRateForCode(code: String, rateCode: String): Double? = currencies.find { currency ->
        currency.currencyCode3C == code
    }?.rates?.get(rateCode)
}
