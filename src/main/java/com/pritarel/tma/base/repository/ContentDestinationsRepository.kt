/*
 * Loads destination content from the remote service, mirrors it into a local table and keeps in
 * memory only the entries for the system language. loadFireStoreDestinationContent runs the
 * flowable from loadFirestoreDestinationContentRX on the io scheduler and handles its emissions on
 * the ui scheduler. A non-empty emission replaces the destinations list with its language-filtered
 * entries. Every emission or error adds one to liveTracker. The anonymous resource builds a
 * conditional request from the stored ETag, rewrites the table and ETag after a response, and
 * falls back to the cached rows when the fetch fails.
 */
package com.pritarel.tma.base.repository

import android.util.Log
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreDestinationDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.content.ContentFirestoreDestination
import com.pritarel.tma.base.repository.resources.NetworkBoundFlowableResource
import com.pritarel.tma.base.utils.SchedulersFacade
import com.pritarel.tma.base.utils.SingleLiveEvent
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import okhttp3.Headers
import retrofit2.Response
import javax.inject.Singleton

@Singleton
open class ContentDestinationsRepository(
    val tmaService: TMAService,
    val contentFirestoreDestinationDao: ContentFirestoreDestinationDao,
    val localizationRepository: LocalizationRepository,
    val schedulersFacade: SchedulersFacade
) {

    /**
     * Each call to loadFireStoreDestinationContent adds its subscription here.
     */
    val disposables by lazy { CompositeDisposable() }
    /**
     * Read by callers after liveTracker advances. onFetchFailed may swap in a different list
     * object, so holders of an old reference can see stale data.
     */
    var destinations: ArrayList<ContentFirestoreDestination> = arrayListOf()

    open fun loadFireStoreDestinationContent(tmaPreferences: TMAPreferences, liveTracker: SingleLiveEvent<Int>, refresh: Boolean = false) {
        disposables.add(loadFirestoreDestinationContentRX(tmaPreferences, refresh)
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())
                .subscribe({
                    // A null data value becomes an empty list, so the block below is skipped.
                    val destinations = it.data?.toList() ?: emptyList()
                    // An empty emission leaves the previously loaded destinations in place instead
                    // of clearing them.
                    if (destinations.isNotEmpty()){
                        this.destinations.clear()
                        // The language is resolved again for each element. For example, if it
                        // resolves to "en", an entry with language "fr" is dropped.
                        this.destinations.addAll(destinations.filter { destination -> destination.language == localizationRepository.settingsRepository.resolveSystemLanguage().value  })
                        Resource.success(this.destinations)
                    }
                    // Counts every successful emission, including empty ones, so observers can
                    // tell a load step finished; an error advances it too.
                    liveTracker.value = (liveTracker.value ?: 0) + 1
                }, {
                    liveTracker.value = (liveTracker.value ?: 0) + 1
                    // Errors are only logged; destinations keeps whatever it held before.
                    Log.d("DESTINATIONCONTENTLOAD", "Loading content error ${it.localizedMessage}")
                }))
    }

    private fun loadFirestoreDestinationContentRX(tmaPreferences: TMAPreferences, refresh: Boolean = false): Flowable<Resource<ArrayList<ContentFirestoreDestination>>> {
        return object : NetworkBoundFlowableResource<ArrayList<ContentFirestoreDestination>>() {
            override fun saveCallResult(data: ArrayList<ContentFirestoreDestination>, headers: Headers?) {
                // An empty response does not wipe the table, so the last non-empty set stays
                // cached.
                if (data.isNotEmpty()) {
                    contentFirestoreDestinationDao.deleteAll()
                    contentFirestoreDestinationDao.insertAll(data)
                }
                // The ETag is saved even when the body was empty, and only if the header is
                // present and non-empty.
                headers?.let { headers ->
                    headers["ETag"]?.let {
                        if (!it.isNullOrEmpty()) {
                            tmaPreferences.setETagForCollection("contentDestinations", it)
                        }
                    }
                }
            }

            /**
             * Assigns the cached rows as they are, without the language filter applied in the
             * subscriber.
             */
            override fun onFetchFailed(dbData: ArrayList<ContentFirestoreDestination>?) {
                dbData?.let {
                    this@ContentDestinationsRepository.destinations = it
                }
            }

            /**
             * Copies the DAO result into a fresh ArrayList to match the resource's type.
             */
            override fun loadFromDb(): ArrayList<ContentFirestoreDestination> {
                return ArrayList(contentFirestoreDestinationDao.all)
            }

            override fun createCall(): Flowable<Response<ArrayList<ContentFirestoreDestination>>> {
                return tmaService.getFireStoreContentDestinations(
                        ifNoneMatch =  if (refresh) "refresh" else tmaPreferences.getETagForCollection("contentDestinations"),
                        headers =  mapOf("device-id" to (tmaPreferences.getDeviceId() ?: ""))
                )
            }

            /**
             * The network call is attempted on every load, whatever the cache holds.
             */
            override fun shouldFetch(): Boolean {
                return true
            }

        }.loadData(true)
    }
}
