/*
 * Loads booking-reservation content from the remote service, stores rows for every language in the
 * database, and keeps in memory only the rows for the current system language.
 * loadFireStoreBookingReservationsContent subscribes to a NetworkBoundFlowableResource on the io
 * scheduler and handles results on the ui scheduler. The resource hooks build the call with an
 * ETag or the refresh marker, replace the table and save the new ETag. handleBookingReservations
 * then filters the rows by language. The liveTracker counter rises once for each delivered item
 * and once on error, so a caller waiting on several loads can count completions.
 */
package com.pritarel.tma.base.repository

import android.util.Log
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreBookingReservationDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.content.ContentFirestoreBookingReservation
import com.pritarel.tma.base.repository.resources.NetworkBoundFlowableResource
import com.pritarel.tma.base.utils.SchedulersFacade
import com.pritarel.tma.base.utils.SingleLiveEvent
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Singleton
import okhttp3.Headers
import retrofit2.Response

@Singleton
open class ContentBookingReservationsRepository(
        val tmaService: TMAService,
        val contentFirestoreBookingReservationDao: ContentFirestoreBookingReservationDao,
        val localizationRepository: LocalizationRepository,
        val schedulersFacade: SchedulersFacade
) {

    val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * onFetchFailed swaps this for the raw database list, which holds every language, while the
     * handler clears it and refills it in place with rows filtered by language.
     */
    var bookingReservations: ArrayList<ContentFirestoreBookingReservation> = ArrayList()

    open fun loadFireStoreBookingReservationsContent(
        tmaPreferences: TMAPreferences,
        liveTracker: SingleLiveEvent<Int>,
        refresh: Boolean = false
    ) {
        disposables.add(loadFirestoreBookingReservationsContentRX(tmaPreferences, refresh)
            .subscribeOn(schedulersFacade.io())
            .observeOn(schedulersFacade.ui())
            .subscribe({ handleBookingReservations(liveTracker, it) }, {
                // Errors still raise the counter, so a caller that counts loads is not left
                // waiting.
                liveTracker.value = (liveTracker.value ?: 0) + 1
                Log.d("BOOKINGRESCONTENTLOAD", "Loading content error ${it.localizedMessage}")
            }))
    }

    private fun handleBookingReservations(liveTracker: SingleLiveEvent<Int>, resource: Resource<ArrayList<ContentFirestoreBookingReservation>>) {
        // A null data yields an empty list, which leaves bookingReservations unchanged.
        val bookingReservationsContent: List<ContentFirestoreBookingReservation> = resource.data?.toList() ?: ArrayList()
        if(bookingReservationsContent.isNotEmpty()) {
            bookingReservations.clear()
            // The system language is resolved again for each row, and only matching rows are kept.
            // For example, rows in en and de with a system language of de keep only the de rows.
            // If no row matches, the list ends up empty.
            bookingReservations.addAll(bookingReservationsContent.filter { it.language == localizationRepository.settingsRepository.resolveSystemLanguage().value })
            Resource.success(bookingReservations)
        }
        // Raised on every delivery, whether or not anything was kept.
        liveTracker?.value = (liveTracker?.value ?: 0) + 1
    }

    private fun loadFirestoreBookingReservationsContentRX(tmaPreferences: TMAPreferences, refresh: Boolean = false): Flowable<Resource<ArrayList<ContentFirestoreBookingReservation>>> {
        return object : NetworkBoundFlowableResource<ArrayList<ContentFirestoreBookingReservation>>() {
            override fun onFetchFailed(dbData: ArrayList<ContentFirestoreBookingReservation>?) {
                dbData?.let {
                    bookingReservations = it
                }
            }

            override fun saveCallResult(data: ArrayList<ContentFirestoreBookingReservation>, headers: Headers?) {
                // An empty response keeps the stored rows, so the cached content survives.
                if(data.isNotEmpty()) {
                    // Replaces the whole table with all languages; filtering by language happens
                    // only in memory.
                    contentFirestoreBookingReservationDao.deleteAll()
                    contentFirestoreBookingReservationDao.insertAll(data)
                }
                // The ETag is saved under the "contentBookingReservations" key, the same key
                // createCall reads.
                headers?.get("ETag")?.also {
                    if(it.isNotEmpty()) {
                        tmaPreferences.setETagForCollection("contentBookingReservations", it)
                    }
                }
            }

            /**
             * Every load goes to the network.
             */
            override fun shouldFetch(): Boolean = true

            override fun loadFromDb(): ArrayList<ContentFirestoreBookingReservation> = ArrayList(contentFirestoreBookingReservationDao.all)

            override fun createCall(): Flowable<Response<ArrayList<ContentFirestoreBookingReservation>>> {
                // With refresh set, the literal "refresh" replaces the stored ETag; a missing
                // device id is sent as an empty string.
                return tmaService.getFireStoreContentBookingReservations(if(refresh) "refresh" else tmaPreferences.getETagForCollection("contentBookingReservations"), mapOf("device-id" to (tmaPreferences.getDeviceId() ?: "")))
            }

        }.loadData(true)
    }
}
