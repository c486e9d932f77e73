/*
 * Loads promotions through a NetworkBoundFlowableResource on the io scheduler and hands the
 * results to the ui scheduler, where only the entries in the system language are copied into the
 * shared promotions list. The anonymous resource asks the service for promotions, sending the
 * stored "contentPromotions" ETag, or the literal "refresh" when a refresh is requested. Non-empty
 * results replace the DAO's table, and a non-empty ETag header is remembered for the next call.
 * Every subscription lives in disposables, and the caller's liveTracker is incremented once per
 * emission or error.
 */
package com.pritarel.tma.base.repository

import android.util.Log
import com.pritarel.tma.base.data.local.database.dao.ContentFirestorePromotionDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.content.ContentFirestorePromotion
import com.pritarel.tma.base.repository.resources.NetworkBoundFlowableResource
import com.pritarel.tma.base.utils.SchedulersFacade
import com.pritarel.tma.base.utils.SingleLiveEvent
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import okhttp3.Headers
import retrofit2.Response
import javax.inject.Singleton

@Singleton
open class ContentPromotionsRepository(
    val tmaService: TMAService,
    val contentFirestorePromotionDao: ContentFirestorePromotionDao,
    val localizationRepository: LocalizationRepository,
    val schedulersFacade: SchedulersFacade
) {
    /**
     * Lazily created container for all subscriptions made by loadFireStoreContentPromotions, so
     * that they can be cleared at once.
     */
    val disposables by lazy {
        CompositeDisposable()
    }

    /**
     * Filled in place by the subscriber but reassigned by onFetchFailed, so earlier references to
     * it can go stale.
     */
    var promotions = ArrayList<ContentFirestorePromotion>()

    open fun loadFireStoreContentPromotions(
        tmaPreferences: TMAPreferences,
        liveTracker: SingleLiveEvent<Int>,
        refresh: Boolean = false
    ) {
        disposables.add(
            loadFirestoreContentPromotionsRX(
                tmaPreferences = tmaPreferences,
                refresh = refresh
            )
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())
                .subscribe({ resource ->
                    val result = resource.data?.toList() ?: listOf()
                    // Nothing changes on a null or empty emission; the old promotions stay.
                    if(result.isNotEmpty()) {
                        // Example: with system language "de", promotions tagged [de, en, de] leave
                        // two entries. The language lookup runs once per element.
                        val newContentPromotions = result.filter {
                            it.language == localizationRepository.settingsRepository.resolveSystemLanguage().value
                        }

                        promotions.clear()
                        promotions.addAll(newContentPromotions)
                        Resource.success(promotions)
                    }

                    // Each emission adds one to the tracker, treating an unset value as 0; a
                    // failure adds one too.
                    liveTracker.value = (liveTracker.value ?: 0) + 1
                }, { e ->
                    liveTracker.value = (liveTracker.value ?: 0) + 1
                    Log.d("PROMOCONTENTLOADING", "Loading content error ${e.localizedMessage}")
                })
        )
    }

    private fun loadFirestoreContentPromotionsRX(
        tmaPreferences: TMAPreferences,
        refresh: Boolean = false
    ): Flowable<Resource<ArrayList<ContentFirestorePromotion>>> {
        return object : NetworkBoundFlowableResource<ArrayList<ContentFirestorePromotion>>() {
            override fun saveCallResult(data: ArrayList<ContentFirestorePromotion>, headers: Headers?) {
                // An empty response doesn't clear the cache; a non-empty one fully replaces it.
                if (data.isNotEmpty()) {
                    contentFirestorePromotionDao.deleteAll()
                    contentFirestorePromotionDao.insertAll(data)
                }

                // Independent of the body: any non-empty ETag header overwrites the stored one for
                // "contentPromotions".
                headers?.let {
                    val eTag = headers["ETag"]
                    if (!eTag.isNullOrEmpty()) {
                        tmaPreferences.setETagForCollection("contentPromotions", eTag)
                    }
                }
            }

            /**
             * On failure the database rows become the new promotions list object; null keeps the
             * existing one.
             */
            override fun onFetchFailed(dbData: ArrayList<ContentFirestorePromotion>?) {
                if (dbData != null) {
                    promotions = dbData
                }
            }

            override fun loadFromDb(): ArrayList<ContentFirestorePromotion> {
                val dbData = contentFirestorePromotionDao.all
                return ArrayList(dbData)
            }

            override fun createCall(): Flowable<Response<ArrayList<ContentFirestorePromotion>>> {
                // "refresh" replaces the ETag when refresh is true; the device id defaults to an
                // empty value.
                return tmaService.getFireStoreContentPromotions(
                    if(refresh) "refresh" else tmaPreferences.getETagForCollection("contentPromotions"),
                    mapOf("device-id" to (tmaPreferences.getDeviceId() ?: ""))
                )
            }

            /**
             * Always true, so the resource is never told to skip the network.
             */
            override fun shouldFetch(): Boolean {
                return true
            }
        }.loadData(true)
    }
}
