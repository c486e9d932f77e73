/*
 * Loads content security entries from the remote service, caches them in the local database and
 * keeps the device language's entries in the shared securities list. loadFireStoreContentSecurity
 * subscribes on the io scheduler to a NetworkBoundFlowableResource whose overrides supply the
 * network call, database read, save step and failure step, and handles emissions on the ui
 * scheduler. The collection's stored ETag goes out with each request and is updated from response
 * headers.
 */
package com.pritarel.tma.base.repository

import android.util.Log
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreSecurityDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.content.ContentFirestoreSecurity
import com.pritarel.tma.base.repository.resources.NetworkBoundFlowableResource
import com.pritarel.tma.base.utils.SchedulersFacade
import com.pritarel.tma.base.utils.SingleLiveEvent
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import okhttp3.Headers
import retrofit2.Response
import javax.inject.Singleton

@Singleton
open class ContentSecurityRepository(
    val tmaService: TMAService,
    val contentFirestoreSecurityDao: ContentFirestoreSecurityDao,
    val localizationRepository: LocalizationRepository,
    val schedulersFacade: SchedulersFacade
) {
    val disposables by lazy {
        CompositeDisposable()
    }

    /**
     * Shared state: cleared and refilled per emission, and replaced outright by the database list
     * in onFetchFailed, which keeps every language.
     */
    var securities: ArrayList< ContentFirestoreSecurity> = arrayListOf()

    open fun loadFireStoreContentSecurity(tmaPreferences: TMAPreferences, liveTracker:SingleLiveEvent<Int>, refresh: Boolean = false) {

        disposables.add(
            loadFirestoreContentSecurityRX(tmaPreferences, refresh)
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())
                .subscribe({
                    // A null payload becomes an empty list, so it leaves securities untouched.
                    val data = it.data?.toList() ?: arrayListOf()

                    // An empty result keeps the previous entries rather than wiping them.
                    if(data.isNotEmpty()){
                        securities.clear()
                        // Keep only the entries for the device language
                        securities.addAll(data.filter {
                            it.language == localizationRepository.settingsRepository.resolveSystemLanguage().value
                        })

                        Resource.success(securities)

                    }

                    // Counts every successful emission, empty or not, starting from 0 when unset:
                    // null becomes 1, then 2; errors never bump it.
                    liveTracker.value = (liveTracker.value ?: 0) + 1
                }, {
                    // Failures are only logged, so the tracker does not advance.
                    Log.d("SECURITYCONTENTLOADING", "Loading content error " + it.localizedMessage)
                })
        )

    }


    private fun loadFirestoreContentSecurityRX(
        tmaPreferences: TMAPreferences,
        refresh: Boolean = false
    ): Flowable<Resource<ArrayList<ContentFirestoreSecurity>>> =
        object : NetworkBoundFlowableResource<ArrayList<ContentFirestoreSecurity>>() {
            public override fun createCall(): Flowable<Response<ArrayList<ContentFirestoreSecurity>>> {
                return tmaService.getFireStoreContentSecurities(
                    if (refresh) "refresh" else tmaPreferences.getETagForCollection("contentSecurity"),
                    mapOf("device-id" to (tmaPreferences.getDeviceId() ?: "")),
                )
            }

            override fun shouldFetch(): Boolean = true

            override fun loadFromDb(): ArrayList<ContentFirestoreSecurity> {
                return arrayListOf<ContentFirestoreSecurity>().apply {
                    addAll(contentFirestoreSecurityDao.all)
                }

            }

            override fun saveCallResult(
                data: ArrayList<ContentFirestoreSecurity>,
                headers: Headers?
            ) {
                // A full replace happens only for non-empty data; an empty response keeps the
                // cached rows.
                if (data.isNotEmpty()){
                    contentFirestoreSecurityDao.deleteAll()
                    contentFirestoreSecurityDao.insertAll(data)
                }
                // Storing only a present, non-empty ETag lets the next non-refresh call send it.
                headers?.get("ETag")?.let {
                    if (it.isNotEmpty()) {
                        tmaPreferences.setETagForCollection("contentSecurity", it)
                    }
                }
            }

            override fun onFetchFailed(dbData: ArrayList<ContentFirestoreSecurity>?) {
                dbData?.let {
                    securities = it
                }
            }

        }.loadData(true)

}
