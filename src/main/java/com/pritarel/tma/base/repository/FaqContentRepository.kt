/*
 * Loads FAQ entries through a NetworkBoundResource that reads the DAO cache and, unless cacheOnly
 * is set, requests the collection from TMAService with an ETag. fetchFaqs builds that resource,
 * and loadFireStoreFaqContent subscribes to it on the io scheduler and observes on the main one.
 * Incoming lists pass through processList, which keeps in faqs only the entries in the stored
 * language. saveResponseHeaders replaces the DAO contents and stores the ETag under "contentFaqs".
 * Every finished load, whether it succeeds or fails, bumps liveTracker by one.
 */
package com.pritarel.tma.base.repository

import android.util.Log
import app.network3.NetworkBoundResource
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreFaqDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.content.ContentFirestoreFaq
import com.pritarel.tma.base.utils.LiveTracker
import com.pritarel.tma.base.utils.SchedulersFacade
import retrofit2.Response
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import okhttp3.Headers

open class FaqContentRepository(
    val tmaService: TMAService,
    val contentFirestoreFaqDao: ContentFirestoreFaqDao,
    private val localizationRepository: LocalizationRepository,
    private val schedulersFacade: SchedulersFacade,
    private val remoteConfig: RemoteConfig,
) {
    /**
     * Created on first access; holds each subscription made by loadFireStoreFaqContent.
     */
    val disposables by lazy { CompositeDisposable() }

    /**
     * The list instance is kept for the life of the repository; processList replaces its contents
     * in place, and only this class can reassign it.
     */
    var faqs : ArrayList<ContentFirestoreFaq> = arrayListOf()
        private set

    /**
     * An empty list leaves faqs untouched, so a failed or empty load keeps the previous entries.
     * Example: stored language "en" and entries en, de, en leave faqs holding two entries.
     */
    private fun processList(list: List<ContentFirestoreFaq>) {
        // The copy lets the filter still see every entry when the argument is faqs itself, because
        // faqs is cleared before addAll.
        list.toList().also {
            if (it.isNotEmpty()) {
                faqs.clear()
                faqs.addAll(it.filter { s -> s.language == localizationRepository.settingsRepository.getStoredLanguage().value })
                Resource.success(faqs)
            }
        }
    }

    private fun fetchFaqs(preferences: TMAPreferences, forceRefresh: Boolean, cacheOnly: Boolean) = object : NetworkBoundResource<ArrayList<ContentFirestoreFaq>>(remoteConfig) {
        override fun saveCallResult(data: ArrayList<ContentFirestoreFaq>?) {
            data?.let {
                processList(it)
            }
        }

        // Only non-empty data replaces the DAO rows, so an empty response keeps the old cache.
        override fun saveResponseHeaders(data: ArrayList<ContentFirestoreFaq>, headers: Headers) {
            if (data.isNotEmpty()) {
                contentFirestoreFaqDao.deleteAll()
                contentFirestoreFaqDao.insertAll(data)
            }

            headers?.let { h ->
                val eTag = h.get("ETag")
                // A missing or empty ETag keeps the one stored earlier.
                if (!eTag.isNullOrEmpty()) {
                    preferences.setETagForCollection("contentFaqs", eTag)
                }
            }
        }

        override fun loadFromDb(): ArrayList<ContentFirestoreFaq>? {
            return ArrayList(contentFirestoreFaqDao.all)
        }

        // With cacheOnly set, no request is made.
        override fun shouldFetch(): Boolean {
            return !cacheOnly
        }

        // forceRefresh sends the literal "refresh" in place of the stored "contentFaqs" ETag.
        override fun createCall(): Flowable<Response<ArrayList<ContentFirestoreFaq>>> {
            return tmaService.getFireStoreContentFaqs(
                if (forceRefresh)
                    "refresh"
                else
                    preferences.getETagForCollection("contentFaqs"),
                remoteConfig.defaultHeaderMap()
            )
        }
    }.load(true)

    /**
     * Reads the DAO, not faqs, so it reports on the cache rather than on the filtered list in
     * memory.
     */
    fun isFaqsEmpty(): Boolean {
        return contentFirestoreFaqDao.all.isEmpty()
    }

    open fun loadFireStoreFaqContent(tmaPreferences: TMAPreferences, liveTracker: LiveTracker, forceRefresh: Boolean = false, cacheOnly: Boolean = false) {
        disposables.add(
            fetchFaqs(tmaPreferences, forceRefresh, cacheOnly)
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.getMain())
                .subscribe(
                    {
                        // 304: the collection is unchanged since the stored ETag
                        if (it.error.errorCode != 304) {
                            it.data?.let { data ->
                                processList(data)
                            }
                        }

                        // The counter rises even when nothing was processed, so a null value
                        // becomes 1 and each load adds exactly one.
                        liveTracker.value = (liveTracker.value ?: 0) + 1
                    },
                    {
                        // The error path also increments the counter, so anything waiting on the
                        // count still advances when a load fails.
                        liveTracker.value = (liveTracker.value ?: 0) + 1
                        Log.d("FAQCONTENTLOADING", "Loading content error ${it.localizedMessage}")
                    }
                )
        )
    }
}
