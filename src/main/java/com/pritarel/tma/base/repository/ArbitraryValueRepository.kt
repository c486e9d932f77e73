/*
 * Keeps an in-memory list of arbitrary values and answers lookups by type or name from it. load
 * runs fetchRemote on the io scheduler and observes on the ui scheduler. Each emission that is not
 * a 304 goes through localizeAndStore, which swaps names for translations and refills the list. On
 * a network answer, saveResponseHeaders also replaces the list, rewrites the DAO table and saves
 * the response ETag for the "arbitraryValue" collection. createCall sends that ETag on the next
 * load unless forceRefresh is set. Lookups return null or empty until a load has filled the list.
 */
package com.pritarel.tma.base.repository

import retrofit2.Response
import io.reactivex.Flowable
import android.util.Log
import app.network3.NetworkBoundResource
import com.google.firebase.firestore.FirebaseFirestore
import com.pritarel.tma.base.data.local.database.dao.ArbitraryValueDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.arbitraryValue.ArbitraryValue
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import okhttp3.Headers
import com.pritarel.tma.base.utils.LiveTracker
import com.pritarel.tma.base.utils.SchedulersFacade

class ArbitraryValueRepository(
    private val tmaService: TMAService,
    private val arbitraryValueDao: ArbitraryValueDao,
    private val firestore: FirebaseFirestore?,
    private val localizationRepository: LocalizationRepository,
    private val schedulersFacade: SchedulersFacade, private val remoteConfig: RemoteConfig
) {
    /**
     * Reads every stored row only to test for emptiness; stays true until saveResponseHeaders has
     * written a non-empty answer.
     */
    fun isStorageEmpty(): Boolean {
        return arbitraryValueDao.all.isEmpty()
    }

    /**
     * The map step changes each item in place, so the input list and localizedValues hold the same
     * objects with updated names.
     */
    private fun localizeAndStore(arbitraryValues: List<ArbitraryValue>) {

        val localizedValues = arbitraryValues.map {

            val localizedName = localizationRepository.getLocalized(key = it.name)

            // Only replace the name when a translation exists
            if (localizedName.isNotEmpty()) {
                it.name = localizedName
            }
            it
        }

        // An empty input leaves the current in-memory values untouched rather than wiping them.
        if (localizedValues.isNotEmpty()) {

            this.arbitraryValues.clear()
            this.arbitraryValues.addAll(localizedValues)

            Resource.success(this.arbitraryValues)
        }
    }

    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Shared cache read by every getter below; saveResponseHeaders may replace the list object
     * itself, not just its contents.
     */
    var arbitraryValues: MutableList<ArbitraryValue> = emptyList<ArbitraryValue>().toMutableList()

    /**
     * With duplicate types the first match in list order wins; a missing key or an empty list
     * gives null.
     */
    fun getBooleanValue(key: String): Boolean? {
        return arbitraryValues.firstOrNull { it.type == key }?.booleanType
    }

    fun getIntValue(key: String): Int? {
        return arbitraryValues.firstOrNull { it.type == key }?.intType
    }

    fun getUrlValueByType(key: String): Map<String, String>? {
        return arbitraryValues.firstOrNull { it.type == key }?.urlValue
    }

    /**
     * Compares against name, which localizeAndStore may have replaced with a translation, so the
     * key must be the localized name.
     */
    fun getUrlValueByName(key: String): Map<String, String>? {
        return arbitraryValues.firstOrNull { it.name == key }?.urlValue
    }

    fun filterByType(type: String): List<ArbitraryValue> {
        return arbitraryValues.filter { it.type == type }
    }

    private fun fetchRemote(
        tmaPreferences: TMAPreferences,
        forceRefresh: Boolean,
        cacheOnly: Boolean
    ): Flowable<Resource<ArrayList<ArbitraryValue>>> {
        return object :
            NetworkBoundResource<ArrayList<ArbitraryValue>>(
                remoteConfig
            ) {
            override fun saveCallResult(data: ArrayList<ArbitraryValue>?) {
                if (data == null) return

                localizeAndStore(data)
            }

            override fun saveResponseHeaders(data: ArrayList<ArbitraryValue>, headers: Headers) {

                if (data.isNotEmpty()) {
                    // Holds the names as received until localizeAndStore runs on this data.
                    this@ArbitraryValueRepository.arbitraryValues = data
                    arbitraryValueDao.deleteAll()
                    arbitraryValueDao.insertAll(data)
                }
                // Only a non-empty ETag is saved, so an answer without one keeps the previously
                // stored tag.
                headers?.get("ETag")?.takeIf { it.isNotEmpty() }?.also { etag ->
                    tmaPreferences.setETagForCollection("arbitraryValue", etag)
                }
            }

            override fun loadFromDb(): ArrayList<ArbitraryValue> {
                return ArrayList(arbitraryValueDao.all)
            }

            override fun shouldFetch(): Boolean {
                // With cacheOnly set, only the DAO rows are used and no request is made.
                return !cacheOnly
            }

            override fun createCall(): Flowable<Response<ArrayList<ArbitraryValue>>> {
                // forceRefresh sends the literal "refresh" in place of the stored ETag, so the
                // saved tag is not offered to the server.
                val etag = if (forceRefresh) {
                    "refresh"
                } else {
                    tmaPreferences.getETagForCollection("arbitraryValue")
                }

                return tmaService.getFireStoreArbitraryValues(
                    etag,
                    remoteConfig.defaultHeaderMap()
                )
            }
        }.load(true)
    }

    fun load(
        tmaPreferences: TMAPreferences,
        liveTracker: LiveTracker,
        forceRefresh: Boolean = false,
        cacheOnly: Boolean = false
    ) {
        val arbitraryValuesObservable =
            fetchRemote(tmaPreferences, forceRefresh, cacheOnly)
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())

        disposables.add(
            arbitraryValuesObservable.subscribe(
                {

                    // 304: the stored values are still current
                    if (it.error.errorCode != 304) {

                        // data may be null on an error emission; then the list is left as it was.
                        val resource = it.data
                        resource?.let { list ->
                            localizeAndStore(list)
                        }
                    }

                    // Counts each emission rather than each load call, so a load that emits twice
                    // adds 2.
                    liveTracker.pending = (liveTracker.pending ?: 0) + 1
                }, {
                    // Failures are counted too, so the tracker still advances when the request
                    // errors.
                    liveTracker.pending = (liveTracker.pending ?: 0) + 1
                    Log.d("ARBITRARYVALUESLOADING", "Loading arbitraryvalues ${it.localizedMessage}")
                }
            )
        )
    }
}
