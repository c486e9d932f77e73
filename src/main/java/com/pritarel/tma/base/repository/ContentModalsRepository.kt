/*
 * Loads content modals through a NetworkBoundFlowableResource, subscribing on the io scheduler and
 * observing on the ui scheduler, and keeps only the entries whose language matches the resolved
 * system language in the shared contentModals list. The anonymous resource builds the service call
 * from either the stored "contentModals" ETag or the literal "refresh". It replaces the DAO's rows
 * with any non-empty response and stores a new ETag taken from the response headers. Subscriptions
 * are collected in disposables, and the caller's liveTracker goes up by one on each emission or
 * error, so it can count finished loads.
 */
package com.pritarel.tma.base.repository

import android.util.Log
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreContentModalDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.content.ContentFirestoreContentModal
import com.pritarel.tma.base.repository.resources.NetworkBoundFlowableResource
import com.pritarel.tma.base.utils.SchedulersFacade
import com.pritarel.tma.base.utils.SingleLiveEvent
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import okhttp3.Headers
import retrofit2.Response
import javax.inject.Singleton

@Singleton
open class ContentModalsRepository(
    val tmaService: TMAService,
    val contentFirestoreContentModalDao: ContentFirestoreContentModalDao,
    val localizationRepository: LocalizationRepository,
    val schedulersFacade: SchedulersFacade
) {
    /**
     * Created on first access; it holds the subscription from every call to
     * loadFireStoreContentModalContent so that all of them can be disposed together.
     */
    val disposables by lazy {
        CompositeDisposable()
    }

    /**
     * Shared result list. The subscriber clears and refills it in place, but onFetchFailed swaps
     * in a new reference, so code still holding the old list won't see that change.
     */
    var contentModals = ArrayList<ContentFirestoreContentModal>()

    open fun loadFireStoreContentModalContent(
        tmaPreferences: TMAPreferences,
        liveTracker: SingleLiveEvent<Int>,
        refresh: Boolean = false
    ) {
        disposables.add(
            loadFirestoreContentModalContentRX(
                tmaPreferences = tmaPreferences,
                refresh = refresh
            )
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())
                .subscribe({ resource ->
                    val result = resource.data?.toList() ?: listOf()
                    // A null or empty emission leaves the previous list as it was instead of
                    // wiping it.
                    if(result.isNotEmpty()) {
                        // The language is resolved again for every element. Example: for emissions
                        // in [en, de, en] with system language "en", two entries remain.
                        val newContentModals = result.filter {
                            it.language == localizationRepository.settingsRepository.resolveSystemLanguage().value
                        }

                        contentModals.clear()
                        contentModals.addAll(newContentModals)
                        Resource.success(contentModals)
                    }

                    // The tracker counts completed emissions, starting from 0 when unset; an error
                    // counts as one too.
                    liveTracker.value = (liveTracker.value ?: 0) + 1
                }) { e ->
                    liveTracker.value = (liveTracker.value ?: 0) + 1
                    Log.d("MODALSCONTENTLOADING", "Loading content error ${e.localizedMessage}")
                }
        )
    }

    private fun loadFirestoreContentModalContentRX(
        tmaPreferences: TMAPreferences,
        refresh: Boolean = false
    ): Flowable<Resource<ArrayList<ContentFirestoreContentModal>>> {
        return object :
            NetworkBoundFlowableResource<ArrayList<ContentFirestoreContentModal>>() {
            override fun saveCallResult(
                data: ArrayList<ContentFirestoreContentModal>,
                headers: Headers?
            ) {
                // Only a non-empty response replaces the table, so an empty body keeps the cached
                // rows; deleteAll before insertAll drops rows missing from the new response.
                if (data.isNotEmpty()) {
                    contentFirestoreContentModalDao.deleteAll()
                    contentFirestoreContentModalDao.insertAll(data)
                }

                // The ETag is saved even when the body was empty; a missing or empty header keeps
                // the old tag.
                headers?.let {
                    val eTag = headers["ETag"]
                    if (!eTag.isNullOrEmpty()) {
                        tmaPreferences.setETagForCollection("contentModals", eTag)
                    }
                }
            }

            /**
             * Falls back to the database copy by replacing the list reference; a null argument
             * keeps the current list.
             */
            override fun onFetchFailed(dbData: ArrayList<ContentFirestoreContentModal>?) {
                if (dbData != null) {
                    contentModals = dbData
                }
            }

            override fun loadFromDb(): ArrayList<ContentFirestoreContentModal> {
                val dbData = contentFirestoreContentModalDao.all
                return ArrayList(dbData)
            }

            override fun createCall(): Flowable<Response<ArrayList<ContentFirestoreContentModal>>> {
                // With refresh set, "refresh" is sent in place of the stored ETag; the device-id
                // header falls back to an empty value when no id is stored.
                return tmaService.getFireStoreContentModals(
                    if(refresh) "refresh" else tmaPreferences.getETagForCollection("contentModals"),
                    mapOf("device-id" to (tmaPreferences.getDeviceId() ?: ""))
                )
            }

            /**
             * Unconditionally true, so this resource never chooses a database-only path.
             */
            override fun shouldFetch(): Boolean {
                return true
            }
        }.loadData(true)
    }
}
