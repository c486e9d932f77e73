/*
 * Loads promotional content from a local database cache and from a remote call that carries an
 * ETag. It keeps only the entries in the user's stored language in a shared promotions list.
 * loadFireStoreContentPromotions builds a NetworkBoundResource whose overrides read the DAO, call
 * the service, store the response with its ETag and filter the data. The request runs on the io
 * scheduler and its result is handled on the main scheduler. Each new non-empty result replaces
 * the contents of the same list instance.
 */
package com.pritarel.tma.base.repository

import android.util.Log
import app.network3.NetworkBoundResource
import com.pritarel.tma.base.data.local.database.dao.ContentFirestorePromotionDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.content.ContentFirestorePromotion
import com.pritarel.tma.base.utils.LiveTracker
import com.pritarel.tma.base.utils.SchedulersFacade
import io.reactivex.disposables.CompositeDisposable
import okhttp3.Headers

open class PromotionRepository(
    val tmaService: TMAService,
    val contentFirestorePromotionDao: ContentFirestorePromotionDao,
    private val localizationRepository: LocalizationRepository,
    private val schedulersFacade: SchedulersFacade,
    private val remoteConfig: RemoteConfig
) {

    val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * The same list instance lives for the whole repository. Only its contents are replaced, so
     * anyone holding a reference sees each update.
     */
    val promotions = arrayListOf<ContentFirestorePromotion>()

    // Keeps only the promotions in the currently selected language
    private fun filterPromotionsByLanguage(promotions: List<ContentFirestorePromotion>) {
        // Taking a snapshot first matters if the caller passes this.promotions itself, because
        // clear would otherwise empty the input before it is filtered.
        val output = promotions.toList()
        if (output.isNotEmpty()) {
            this.promotions.clear()
            // The stored language is read for each element. For example, with "en" stored, entries
            // tagged "en" and "fr" reduce to the "en" one only.
            this.promotions.addAll(
                output.filter { it.language == localizationRepository.settingsRepository.getStoredLanguage().value }
            )
            Resource.success(this.promotions)
        }
    }

    /**
     * The DAO is not nullable here, unlike in the country repository.
     */
    fun isCacheEmpty() = contentFirestorePromotionDao.all.isEmpty()


    open fun loadFireStoreContentPromotions(
        tmaPreferences: TMAPreferences,
        liveTracker: LiveTracker,
        refresh: Boolean = false,
        useCache: Boolean = false
    ) {
        disposables.add(
            createPromotionsRequest(
                tmaPreferences,
                refresh,
                useCache
            )
                .subscribeOn(schedulersFacade.ioScheduler)
                .observeOn(schedulersFacade.mainScheduler)
                .subscribe(
                    {
                        // 304: nothing changed since the stored ETag
                        if (it.error.errorCode != 304) {
                            // Results other than 304 with data are filtered into the shared list
                            // again.
                            it.data?.let { promotionRes ->
                                filterPromotionsByLanguage(promotionRes)
                            }
                        }
                        // pending goes up whether the load succeeds or fails.
                        liveTracker.pending = (liveTracker.pending ?: 0) + 1
                    },
                    {
                        liveTracker.pending = (liveTracker.pending ?: 0) + 1
                        Log.d("PROMOCONTENTLOADING", "Loading content error ${it.localizedMessage}")
                    }
                )
        )
    }

    private fun createPromotionsRequest(
        tmaPreferences: TMAPreferences,
        refresh: Boolean,
        useCache: Boolean
    ) =
        object :
            NetworkBoundResource<ArrayList<ContentFirestorePromotion>>(remoteConfig) {
            override fun saveCallResult(data: ArrayList<ContentFirestorePromotion>?) {
                data?.let { filterPromotionsByLanguage(it) }
            }

            override fun saveResponseHeaders(
                data: ArrayList<ContentFirestorePromotion>,
                headers: Headers
            ) {
                // An empty response leaves the cached promotions in place.
                if (data.isNotEmpty()) {
                    contentFirestorePromotionDao.deleteAll()
                    contentFirestorePromotionDao.insertAll(data)
                }
                headers?.let {
                    it["ETag"]?.let { etag ->
                        if (etag.isNotEmpty()) {
                            // This ETag is sent by createCall on the next load that is not a
                            // refresh.
                            tmaPreferences.setETagForCollection("contentPromotions", etag)
                        }
                    }
                }
            }

            // Setting useCache to true skips the network fetch.
            override fun shouldFetch() = !useCache

            override fun loadFromDb(): ArrayList<ContentFirestorePromotion> {
                return contentFirestorePromotionDao.all.toCollection(arrayListOf())
            }

            // When refresh is true, the literal "refresh" goes in place of the stored ETag.
            override fun createCall() =
                tmaService.getFireStoreContentPromotions(
                    if (refresh) "refresh" else tmaPreferences.getETagForCollection("contentPromotions"),
                    remoteConfig.defaultHeaderMap()
                )

        }.load(true)
}
