/*
 * Fetches booking reservation content from the remote service or the local database and keeps, in
 * memory, only the entries that match the resolved system language. Each call to
 * loadFireStoreBookingReservationsContent builds a NetworkBoundResource whose hooks handle the
 * rest: createCall sends a stored ETag or "refresh", saveResponseHeaders replaces the database
 * rows and stores the new ETag, and loadFromDb reads the cached rows. Results pass through
 * filterAndStoreReservations into bookingReservations. Every emission or error adds one to the
 * LiveTracker counter.
 */
package com.pritarel.tma.base.repository

import android.util.Log
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreBookingReservationDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.content.ContentFirestoreBookingReservation
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Flowable
import retrofit2.Response
import app.network3.NetworkBoundResource
import okhttp3.Headers
import com.pritarel.tma.base.utils.LiveTracker
import com.pritarel.tma.base.utils.SchedulersFacade

open class BookingReservationRepository(
        val tmaService: TMAService,
        val contentFirestoreBookingReservationDao: ContentFirestoreBookingReservationDao,
        private val localizationRepository: LocalizationRepository,
        private val schedulersFacade: SchedulersFacade,
        private val remoteConfig: RemoteConfig
) {

    /**
     * Created on first use; each load adds its subscription here.
     */
    val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Holds only the reservations that passed the language filter, not everything that was loaded.
     */
    val bookingReservations = arrayListOf<ContentFirestoreBookingReservation>()

    /**
     * Checks the database rows, not the in-memory list, so it can be true even while
     * bookingReservations still holds entries.
     */
    fun hasNoReservations(): Boolean {
        return contentFirestoreBookingReservationDao.all.isEmpty()
    }

    /**
     * Also called from saveCallResult, so the same data can be filtered twice for one load.
     */
    private fun filterAndStoreReservations(result: List<ContentFirestoreBookingReservation>) {
        val freshReservations = result.toList()
        // An empty result leaves the previous list untouched instead of clearing it.
        if (freshReservations.isNotEmpty()) {
            bookingReservations.clear()
            bookingReservations.addAll(freshReservations.filter {
                // The system language is resolved again for each element. For example, a resolved
                // RO keeps only the entries whose language equals RO's value.
                it.language == localizationRepository.settingsRepository.resolveSystemLanguage().value
            })
            Resource.success(bookingReservations)
        }
    }

    open fun loadFireStoreBookingReservationsContent(tmaPreferences: TMAPreferences, liveTracker: LiveTracker, fromRefresh : Boolean = false, withCache: Boolean = false) {
        disposables.add(buildBookingReservationsRequest(tmaPreferences, fromRefresh, withCache)
                .subscribeOn(schedulersFacade.ioScheduler)
                .observeOn(schedulersFacade.mainScheduler)
                .subscribe({
                    // HTTP 304 (Not Modified) means the server's copy matches the sent ETag, so
                    // the in-memory list is left as it is.
                    if (it.error.errorCode != 304) {
                        val result = it.data
                        if (result != null) {
                            filterAndStoreReservations(result)
                        }
                    }
                    // Counts completed loads on both the success and error paths, so a caller can
                    // tell when the load has finished.
                    liveTracker.value = (liveTracker.value ?: 0) + 1
                }, {
                    liveTracker.value = (liveTracker.value ?: 0) + 1
                    Log.d("BOOKINGRESCONTENTLOAD", "Loading content error ${it.localizedMessage}")
                })
        )
    }

    private fun buildBookingReservationsRequest(tmaPreferences: TMAPreferences, fromRefresh : Boolean, withCache: Boolean): Flowable<Resource<ArrayList<ContentFirestoreBookingReservation>>> {
        return object : NetworkBoundResource<java.util.ArrayList<ContentFirestoreBookingReservation>>(remoteConfig) {

            override fun saveCallResult(item: java.util.ArrayList<ContentFirestoreBookingReservation>?) {
                if (item != null) {
                    filterAndStoreReservations(item)
                }
            }

            override fun saveResponseHeaders(data: ArrayList<ContentFirestoreBookingReservation>, headers: Headers) {
                if (data.isNotEmpty()) {
                    // The table is replaced only when the response has rows, so an empty body
                    // keeps the old cache.
                    contentFirestoreBookingReservationDao.deleteAll()
                    contentFirestoreBookingReservationDao.insertAll(data)
                }
                val header = headers?.get("ETag")
                header?.let {
                    if (!it.isEmpty()) {
                        // This key must match the one read in createCall, or the next request
                        // would not send the ETag.
                        tmaPreferences.setETagForCollection("contentBookingReservations", it)
                    }
                }
            }

            override fun loadFromDb(): java.util.ArrayList<ContentFirestoreBookingReservation> {
                return java.util.ArrayList(contentFirestoreBookingReservationDao.all)
            }

            override fun shouldFetch(): Boolean {
                // With withCache set, shouldFetch reports false.
                return !withCache
            }

            override fun createCall(): Flowable<Response<java.util.ArrayList<ContentFirestoreBookingReservation>>> {
                return tmaService.getFireStoreContentBookingReservations(
                        if (fromRefresh) "refresh" else tmaPreferences.getETagForCollection("contentBookingReservations"),
                        remoteConfig.defaultHeaderMap()
                )
            }

        }.load(true)
    }
}
