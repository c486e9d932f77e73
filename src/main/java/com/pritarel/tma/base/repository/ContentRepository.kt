/*
 * Loads content modals through a network-or-cache resource, mirrors each fetched list into the
 * local database and keeps an in-memory copy filtered to the stored language. loadContent is the
 * entry point: it builds the resource in fetchContentModals, subscribes on the io scheduler and
 * handles results on the ui scheduler. Data from any non-304 result goes through processContent
 * into contentModals. saveResponse does the database write and stores the ETag, which is sent on
 * the next call unless refresh is set.
 */
package com.pritarel.tma.base.repository

import android.util.Log
import app.booking.dates.SingleLiveEvent
import app.network3.NetworkBoundResource
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreContentModalDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.utils.SchedulersFacade
import io.reactivex.Flowable
import retrofit2.Response
import com.pritarel.tma.base.models.content.ContentFirestoreContentModal
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import okhttp3.Headers

/**
 * The [ContentRepository] is responsible for holding and managing the state of the contentModals
 * retrieved from Firebase.
 */
open class ContentRepository constructor(
    val tmaService: TMAService,
    val contentDao: ContentFirestoreContentModalDao,
    private val localizationRepository: LocalizationRepository,
    private val schedulersFacade: SchedulersFacade,
    private val remoteConfig: RemoteConfig
) {

    /**
     * Holds the subscriptions made by loadContent and is created on first use.
     */
    val disposables by lazy { CompositeDisposable() }

    /**
     * Only processContent changes this list, and it clears and refills it rather than reassigning
     * it, so anyone holding this reference sees each new load.
     */
    var contentModals: ArrayList<ContentFirestoreContentModal> = arrayListOf()
        private set

    /**
     * An empty input leaves the current list untouched, so an empty response never wipes content
     * already loaded. Otherwise only modals whose language equals the stored language are kept:
     * modals tagged en, en and de with stored language en leave two.
     */
    private fun processContent(data: List<ContentFirestoreContentModal>) {
        data.toList().apply {
            if (isNotEmpty()) {
                contentModals.clear()
                contentModals.addAll(filter { it.language == localizationRepository.settingsRepository.getStoredLanguage().value })
                Resource.success(contentModals)
            }
        }
    }

    /**
     * useCache turns off the network call through shouldFetch, and refresh puts the literal
     * "refresh" in the request in place of the stored ETag.
     */
    private fun fetchContentModals(
        tmaPreferences: TMAPreferences,
        refresh: Boolean,
        useCache: Boolean
    ): Flowable<Resource<Any>> {
        return object : NetworkBoundResource<Any>(remoteConfig) {
            override fun saveCallResult(data: Any?) {
                onLoaded(data as ArrayList<ContentFirestoreContentModal>?)
            }

            override fun saveResponseHeaders(data: Any, headers: Headers) {
                saveResponse(data as ArrayList<ContentFirestoreContentModal>, headers)
            }

            override fun loadFromDb(): ArrayList<ContentFirestoreContentModal> {
                return ArrayList(contentDao.all)
            }

            fun onLoaded(data: ArrayList<ContentFirestoreContentModal>?) {
                data?.let {
                    processContent(it)
                }
            }

            /**
             * The database is cleared and refilled only for a non-empty list. The ETag is saved
             * under the contentModals key whenever the header has a value, even for an empty list.
             */
            fun saveResponse(data: ArrayList<ContentFirestoreContentModal>, headers: Headers?) {
                if (data.isNotEmpty()) {
                    contentDao.deleteAll()
                    contentDao.insertAll(data)
                }
                headers?.let {
                    if (!it["ETag"].isNullOrEmpty())
                        tmaPreferences.setETagForCollection("contentModals", it["ETag"]!!)
                }
            }

            override fun shouldFetch(): Boolean {
                return !useCache
            }

            @Suppress("UNCHECKED_CAST")
            override fun createCall() = tmaService.getFireStoreContentModals(
                if (refresh) "refresh" else tmaPreferences.getETagForCollection("contentModals"),
                remoteConfig.defaultHeaderMap()
            ) as Flowable<Response<Any>>
        }.load(true)
    }

    /**
     * Queries the database on the calling thread, so it reflects the last saved response rather
     * than the filtered in-memory list.
     */
    fun isContentEmpty(): Boolean {
        return contentDao.all.isEmpty()
    }

    open fun loadContent(
        tmaPreferences: TMAPreferences,
        liveTracker: SingleLiveEvent<Int>,
        refresh: Boolean = false,
        useCache: Boolean = false
    ) {
        disposables.add(
            fetchContentModals(tmaPreferences, refresh, useCache)
                .subscribeOn(schedulersFacade.io)
                .observeOn(schedulersFacade.ui)
                .subscribe(
                    ({ response: Resource<*> ->
                        when (response.error.errorCode) {
                            304 -> {
                                // Not modified, nothing to process
                            }
                            else -> (response.data as ArrayList<ContentFirestoreContentModal>?)?.let { processContent(it) }
                        }
                        // Counts completions, not successes, because the error branch also adds
                        // one; a null counter becomes 1 after the first load either way.
                        liveTracker.value = (liveTracker.value ?: 0) + 1
                    }), { throwable ->
                        liveTracker.value = (liveTracker.value ?: 0) + 1
                        Log.d("MODALSCONTENTLOADING", "Loading content error " + throwable.localizedMessage)
                    }
                )
        )
    }
}
