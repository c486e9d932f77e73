/*
 * Loads content destinations through a NetworkBoundResource built for each call. It keeps the
 * entries matching the stored language setting in the in-memory contentDestinations list and
 * writes the fetched list into the DAO. loadFireStoreDestinationContent fetches on the I/O
 * scheduler, delivers on the main scheduler and increments the shared LiveTracker on each emitted
 * resource and on an error. Each request sends either the literal "refresh" or the ETag stored for
 * "contentDestinations", and a new non-empty ETag from the response replaces the stored one.
 */
package com.pritarel.tma.base.repository

import android.util.Log
import com.pritarel.tma.base.utils.LiveTracker
import com.pritarel.tma.base.utils.SchedulersFacade
import app.network3.NetworkBoundResource
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreDestinationDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.content.ContentFirestoreDestination
import io.reactivex.Flowable
import retrofit2.Response
import io.reactivex.disposables.CompositeDisposable
import okhttp3.Headers

open class ContentDestinationRepository(
        val tmaService: TMAService,
        val contentFirestoreDestinationDao: ContentFirestoreDestinationDao,
        private val localizationRepository: LocalizationRepository,
        private val schedulersFacade: SchedulersFacade,
        private val remoteConfig: RemoteConfig
) {
    val disposables by lazy { CompositeDisposable() }
    /**
     * Holds only entries whose language equals the stored language; filterByLanguage replaces its
     * whole contents and leaves it as it was on empty input.
     */
    val contentDestinations = arrayListOf<ContentFirestoreDestination>()

    open fun loadFireStoreDestinationContent(tmaPreferences: TMAPreferences,
                                             liveTracker: LiveTracker,
                                             refresh: Boolean = false,
                                             isEmpty: Boolean = false) {
        val disposable = createFetchObservable(tmaPreferences, refresh, isEmpty)
                .subscribeOn(schedulersFacade.ioScheduler)
                .observeOn(schedulersFacade.mainScheduler)
                .subscribe({ resource ->
                    // -- 304: the collection did not change since the stored ETag
                    if (resource.error.errorCode != 304) {
                        resource.data?.let { filterByLanguage(it) }
                    }
                    // The tracker counts emissions rather than calls, and a null value counts as
                    // 0, so the first completed emission sets it to 1.
                    liveTracker.value = (liveTracker.value ?: 0) + 1
                }, { error: Throwable ->
                    liveTracker.value = (liveTracker.value ?: 0) + 1
                    Log.d("DESTINATIONCONTENTLOAD", "Loading content error ${error.localizedMessage}")
                })
        // Keeping the subscription in the shared CompositeDisposable lets its owner dispose an
        // in-flight load together with every other load started here.
        disposables.add(disposable)
    }

    private fun createFetchObservable(tmaPreferences: TMAPreferences, refresh: Boolean, isEmpty: Boolean): Flowable<Resource<ArrayList<ContentFirestoreDestination>?>> {
        return object : NetworkBoundResource<java.util.ArrayList<ContentFirestoreDestination>?>(remoteConfig) {
            override fun saveCallResult(data: java.util.ArrayList<ContentFirestoreDestination>?) {
                if (data != null) {
                    filterByLanguage(data)
                }
            }

            override fun saveResponseHeaders(data: ArrayList<ContentFirestoreDestination>?, headers: Headers) {
                // The cached rows are replaced only when the response has at least one entry; a
                // null or empty body leaves the previous rows for the next loadFromDb.
                if (!data.isNullOrEmpty()) {
                    contentFirestoreDestinationDao.deleteAll()
                    contentFirestoreDestinationDao.insertAll(data)
                }

                if (headers != null) {
                    // A missing or empty ETag keeps the stored one, so the next non-refresh
                    // request sends the previous tag again.
                    val eTag = headers["ETag"]
                    if (!eTag.isNullOrEmpty()) {
                        tmaPreferences.setETagForCollection("contentDestinations", eTag)
                    }
                }
            }

            override fun shouldFetch() = !isEmpty

            /**
             * Wraps the DAO rows in a new ArrayList to match the ArrayList type the resource is
             * declared with.
             */
            override fun loadFromDb() = ArrayList(contentFirestoreDestinationDao.all)

            @Suppress("UNCHECKED_CAST")
            override fun createCall(): Flowable<Response<java.util.ArrayList<ContentFirestoreDestination>?>> {
                // With refresh set, the header value is the literal "refresh" instead of the
                // stored tag; the unchecked cast only retypes the service Flowable to the nullable
                // ArrayList element type.
                return tmaService.getFireStoreContentDestinations(
                        if (refresh) "refresh" else tmaPreferences.getETagForCollection("contentDestinations"),
                        this.remoteConfig.defaultHeaderMap()) as Flowable<Response<java.util.ArrayList<ContentFirestoreDestination>?>>
            }
        }.load(true)
    }

    private fun filterByLanguage(list: List<ContentFirestoreDestination>) {

        // The toList snapshot keeps the filter input intact when the caller passes
        // contentDestinations itself, which the clear below would otherwise empty first.
        list.toList().run {
            // Example: three entries in en, de and en with stored language en leave two entries;
            // an empty input keeps the previous list instead of clearing it.
            if (isNotEmpty()) {
                contentDestinations.clear()
                contentDestinations.addAll(
                        filter { it.language == localizationRepository.settingsRepository.getStoredLanguage().value })
                Resource.success(contentDestinations)
            }
        }
    }

    val isCacheEmpty: Boolean
        get() {
            // Queries the DAO on the calling thread at each access and is true when it returns no
            // rows.
            return contentFirestoreDestinationDao.all.isEmpty()
        }
}
