/*
 * Loads SSR entries through a NetworkBoundResource in the same way as the FAQ content, with the
 * DAO cache optional and the ETag stored under "ssr". processList localizes each entry's name and
 * domestic name through localizationRepository before replacing ssrList. saveResponseHeaders
 * stores the received entries in ssrList and the DAO. The lookups by code read ssrList, which is
 * volatile and replaced as a whole rather than edited. loadSsrs subscribes on the io scheduler,
 * observes on the main one, and bumps liveTracker once per finished load.
 */
package com.pritarel.tma.base.repository

import com.google.firebase.firestore.FirebaseFirestore
import com.pritarel.tma.base.data.local.database.dao.SSRDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.ssr.SSRFireStore
import com.pritarel.tma.base.utils.LiveTracker
import com.pritarel.tma.base.utils.SchedulersFacade
import retrofit2.Response
import android.util.Log
import app.network3.NetworkBoundResource
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import okhttp3.Headers

class SsrRepository(
    private val tmaService: TMAService,
    private val ssrDao: SSRDao?,
    private val firestore: FirebaseFirestore?,
    private val localizationRepository: LocalizationRepository,
    private val schedulersFacade: SchedulersFacade,
    private val remoteConfig: RemoteConfig,
) {

    private val disposables by lazy { CompositeDisposable() }
    /**
     * Readers on other threads see each reassignment, because writers assign a new list rather
     * than adding to the old one.
     */
    @Volatile
    var ssrList : MutableList<SSRFireStore> = mutableListOf()

    private val ssrCodes = listOf(
        "AAFP",
        "Bag1-6",
        "BAG1",
        "COB1",
        "FLEX",
        "OVW1",
        "OVW2",
        "OVSZ",
        "PETC",
        "PRIO",
        "PRIR",
        "RSR",
        "RSR1",
        "SEAT"
    )

    /**
     * Mutates the given entries in place. name becomes its localized form if that is non-empty,
     * otherwise fallBackName if that is non-empty, otherwise it stays as it is. domesticName is
     * then taken from the already resolved name when it does not localize. Example: name "X"
     * localizes to "" and fallBackName is "Y", so name becomes "Y"; if domesticName also localizes
     * to "", it becomes "Y" as well.
     */
    private fun processList(list: List<SSRFireStore>) {
        val updatedList = list.map {
            var localizedName = localizationRepository.getLocalized(it.name)
            if (localizedName.isNotEmpty()) {
                it.name = localizedName
            } else if (it.fallBackName.isNotEmpty()) {
                it.name = it.fallBackName
            }

            // A null domesticName is looked up as an empty key.
            localizedName = localizationRepository.getLocalized(it.domesticName ?: "")
            if (localizedName.isNotEmpty()) {
                it.domesticName = localizedName
            } else {
                it.domesticName = it.name
            }

            it
        }.toList()

        // An empty result leaves the previous ssrList in place.
        if (updatedList.isNotEmpty()) {
            ssrList = updatedList.toMutableList()
            Resource.success(ssrList)
        }
    }

    private fun fetchSsrs(preferences: TMAPreferences, forceRefresh: Boolean, cacheOnly: Boolean) = object : NetworkBoundResource<ArrayList<SSRFireStore>>(remoteConfig) {
        override fun saveCallResult(data: ArrayList<SSRFireStore>?) {
            data?.let {
                processList(it)
            }
        }

        // When data is non-empty, the received entries are assigned without the localization that
        // processList applies. With a null ssrDao, only memory is updated.
        override fun saveResponseHeaders(data: ArrayList<SSRFireStore>, headers: Headers) {
            if (data.isNotEmpty()) {
                ssrList = data
                ssrDao?.deleteAll()
                ssrDao?.insertAll(data)
            }

            headers?.let { h ->
                val eTag = h["ETag"]
                if (!eTag.isNullOrEmpty()) {
                    preferences.setETagForCollection("ssr", eTag)
                }
            }
        }

        // Returns null when there is no DAO or its list is null; the return inside let leaves
        // loadFromDb directly.
        override fun loadFromDb(): ArrayList<SSRFireStore>? {
            ssrDao?.let {
                it.all?.let { list ->
                    return ArrayList(list)
                }
            }

            return null
        }

        override fun shouldFetch(): Boolean {
            return !cacheOnly
        }

        // forceRefresh sends the literal "refresh" in place of the stored "ssr" ETag.
        override fun createCall(): Flowable<Response<ArrayList<SSRFireStore>>> {
            return tmaService.getFireStoreSSRs(
                if (forceRefresh)
                    "refresh"
                else
                    preferences.getETagForCollection("ssr"),
                remoteConfig.defaultHeaderMap()
            )
        }
    }.load(true)

    /**
     * Returns the first entry with a matching code, or null when none matches.
     */
    fun getDomesticName(code: String): String? {
        return ssrList.find { it.code == code }?.domesticName
    }

    fun getImage(code: String): String? {
        return ssrList.find { it.code == code }?.image
    }

    fun getName(code: String): String? {
        // Locks the list instance that is current when the call is made; a later reassignment of
        // ssrList uses a different object.
        synchronized(ssrList) {
            return ssrList.find { it.code == code }?.name
        }
    }

    /**
     * Comparing with != false counts a null DAO or a null list as empty.
     */
    val isSsrsEmpty get() = ssrDao?.all?.isEmpty() != false

    fun loadSsrs(tmaPreferences: TMAPreferences, liveTracker: LiveTracker, forceRefresh: Boolean = false, cacheOnly: Boolean = false) {
        disposables.add(
            fetchSsrs(tmaPreferences, forceRefresh, cacheOnly)
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.getMain())
                .subscribe(
                    {
                        // An error (a 304 included) carries the cached list that
                        // saveCallResult has already processed, so only a success is processed here.
                        if (it.isSuccessful) {
                            it.data?.let { data -> processList(data) }
                        }

                        // Runs whether or not the response was processed, so each load adds
                        // exactly one to the counter.
                        liveTracker.value = (liveTracker.value ?: 0) + 1
                    },
                    {
                        // The error path also increments the counter, so a failed load is counted
                        // as finished.
                        liveTracker.value = (liveTracker.value ?: 0) + 1
                        Log.d("SSRLOADING", "Loading ssrs ${it.localizedMessage}")
                    }
                )
        )
    }
}
