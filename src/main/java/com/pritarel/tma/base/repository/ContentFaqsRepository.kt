/*
 * Fetches FAQ content from the remote service, caches it in the local FAQ table and exposes the
 * entries matching the system language. loadFireStoreFaqContent subscribes to the flowable from
 * loadFirestoreFaqContentRX off the ui scheduler and receives results back on it. Non-empty
 * results refill faqs after language filtering. liveTracker goes up by one for each emission or
 * error. The resource object sends the stored ETag under the key "contentFaqs", replaces cached
 * rows only on non-empty responses, and on fetch failure points faqs at the database rows.
 */
package com.pritarel.tma.base.repository

import android.util.Log
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreFaqDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.content.ContentFirestoreFaq
import com.pritarel.tma.base.repository.resources.NetworkBoundFlowableResource
import com.pritarel.tma.base.utils.SchedulersFacade
import com.pritarel.tma.base.utils.SingleLiveEvent
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import okhttp3.Headers
import retrofit2.Response
import javax.inject.Singleton

@Singleton
open class ContentFaqsRepository(
    val tmaService: TMAService,
    val contentFirestoreFaqDao: ContentFirestoreFaqDao,
    val localizationRepository: LocalizationRepository,
    val schedulersFacade: SchedulersFacade
) {

    /**
     * Holds the subscription made by each load call.
     */
    val disposables by lazy { CompositeDisposable() }
    /**
     * Filled by the subscriber with system-language entries, or replaced wholesale by
     * onFetchFailed.
     */
    var faqs: ArrayList<ContentFirestoreFaq> = arrayListOf()

    open fun loadFireStoreFaqContent(tmaPreferences: TMAPreferences, liveTracker: SingleLiveEvent<Int>, refresh: Boolean = false) {
        disposables.add(loadFirestoreFaqContentRX(
                tmaPreferences = tmaPreferences,
                refresh = refresh
        ).subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())
                .subscribe({
                    // toList gives a copy. Missing data yields an empty list.
                    val faqs = it.data?.toList() ?: emptyList()
                    // Skipping empty results keeps the earlier faqs visible.
                    if (faqs.isNotEmpty()){
                        this.faqs.clear()
                        // Only entries whose language equals the resolved system language survive.
                        // With "de" resolved, "en" entries are removed.
                        this.faqs.addAll(faqs
                                .filter { faq -> faq.language == localizationRepository.settingsRepository.resolveSystemLanguage().value  })
                        Resource.success(this.faqs)
                    }
                    // Counts every successful emission, even empty ones, so observers can tell a
                    // step finished; an error advances it too.
                    liveTracker.value = (liveTracker.value ?: 0) + 1
                }, {
                    liveTracker.value = (liveTracker.value ?: 0) + 1
                    // Logs the failure message; faqs is left unchanged.
                    Log.d("FAQCONTENTLOADING", "Loading content error ${it.localizedMessage}")
                }))
    }

    private fun loadFirestoreFaqContentRX(tmaPreferences: TMAPreferences, refresh: Boolean = false): Flowable<Resource<ArrayList<ContentFirestoreFaq>>> {
        return object : NetworkBoundFlowableResource<ArrayList<ContentFirestoreFaq>>() {
            override fun saveCallResult(data: ArrayList<ContentFirestoreFaq>, headers: Headers?) {
                // Delete then insert happens only for non-empty data, so the cache is never
                // emptied by a blank response.
                if (data.isNotEmpty()) {
                    contentFirestoreFaqDao.deleteAll()
                    contentFirestoreFaqDao.insertAll(data)
                }
                // Missing or blank ETag headers leave the previously stored tag untouched.
                headers?.let { headers ->
                    headers["ETag"]?.let {
                        if (!it.isNullOrEmpty()) {
                            tmaPreferences.setETagForCollection("contentFaqs", it)
                        }
                    }
                }
            }

            /**
             * The cached list becomes faqs directly, unfiltered by language.
             */
            override fun onFetchFailed(dbData: ArrayList<ContentFirestoreFaq>?) {
                dbData?.let {
                    this@ContentFaqsRepository.faqs = it
                }
            }

            /**
             * Wraps the DAO rows in a new ArrayList.
             */
            override fun loadFromDb(): ArrayList<ContentFirestoreFaq> {
                return ArrayList(contentFirestoreFaqDao.all)
            }

            override fun createCall(): Flowable<Response<ArrayList<ContentFirestoreFaq>>> {
                return tmaService.getFireStoreContentFaqs(
                        ifNoneMatch =  if (refresh) "refresh" else tmaPreferences.getETagForCollection("contentFaqs"),
                        headers =  mapOf("device-id" to (tmaPreferences.getDeviceId() ?: ""))
                )
            }

            /**
             * Always true, so a network request is made on each load.
             */
            override fun shouldFetch(): Boolean {
                return true
            }

        }.loadData(true)
    }
}
