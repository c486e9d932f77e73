/*
 * Loads promo codes through a NetworkBoundResource that reads the promo code table and calls the
 * remote service with the stored "promoCodes" ETag. On a non-empty response it replaces both the
 * table and the in-memory list. fetchPromoCodes subscribes on the io scheduler, observes on the
 * main scheduler, and increments the supplied counter once per finished load, on success or
 * failure.
 */
package com.pritarel.tma.base.repository

import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.pritarel.tma.base.data.local.database.dao.PromoCodeDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.promocodes.PromoCode
import com.pritarel.tma.base.models.Resource
import io.reactivex.disposables.CompositeDisposable
import app.network3.NetworkBoundResource
import okhttp3.Headers
import com.pritarel.tma.base.utils.SchedulersFacade
import app.booking.dates.SingleLiveEvent

class PromoCodeRepository(private val tmaService: TMAService,
                          private val promoCodeDao: PromoCodeDao,
                          private val firestore: FirebaseFirestore?,
                          private val schedulersFacade: SchedulersFacade,
                          private val remoteConfig: RemoteConfig) {

    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * fetchPromoCodes refills this list in place, but the save hooks replace it with a new list
     * reference.
     */
    var promoCodes: ArrayList<PromoCode> = ArrayList()

    /**
     * Queries the table on every call, on the caller's thread.
     */
    fun isPromoCodesEmpty(): Boolean = promoCodeDao.all.isEmpty()

    /**
     * A non-empty result replaces the contents of promoCodes, and an empty or null one leaves
     * them. Both outcomes add one to liveTracker, counting from 0 when it is null.
     */
    fun fetchPromoCodes(
        tmaPreferences: TMAPreferences,
        liveTracker: SingleLiveEvent<Int>,
        refresh: Boolean = false,
        useCacheOnly: Boolean = false
    ) {
        val promoCodes =
            createPromoLoadObservable(tmaPreferences, refresh, useCacheOnly)
                .subscribeOn(schedulersFacade.ioScheduler)
                .observeOn(schedulersFacade.mainScheduler)
                .subscribe(
                    {
                        val pdfListFetched: MutableList<PromoCode> = it.data?.toMutableList() ?: mutableListOf()
                        if (pdfListFetched.isNotEmpty()) {
                            this.promoCodes.clear()
                            this.promoCodes.addAll(pdfListFetched)
                            Resource.success(this.promoCodes)
                        }
                        liveTracker.value = (liveTracker.value ?: 0) + 1
                    },
                    {
                        liveTracker.value = (liveTracker.value ?: 0) + 1
                        Log.d("PROMOLOADING", "Loading promocodes " + it.localizedMessage)
                    }
                )
        // All subscriptions share the repository's single CompositeDisposable.
        disposables.add(promoCodes)
    }

    private fun createPromoLoadObservable(
        preferences: TMAPreferences,
        refresh: Boolean,
        useCacheOnly: Boolean
    ) =
        object : NetworkBoundResource<ArrayList<PromoCode>>(remoteConfig) {
            override fun loadFromDb(): ArrayList<PromoCode> = ArrayList(promoCodeDao.all)

            // useCacheOnly makes shouldFetch false, so only the stored codes are offered.
            override fun shouldFetch(): Boolean = !useCacheOnly

            override fun saveCallResult(data: ArrayList<PromoCode>?) {
                if (data != null) {
                    promoCodes = data
                }
            }

            // Sends "refresh" in place of the stored ETag when refresh is true.
            override fun createCall() =
                tmaService.getFireStorePromoCodes(
                    if (refresh) "refresh" else preferences.getETagForCollection("promoCodes"),
                    remoteConfig.defaultHeaderMap()
                )

            // deleteAll before insertAll makes the table match the response exactly, and an empty
            // response keeps the old rows. A non-empty ETag header is stored for the next
            // createCall, even when data is empty.
            override fun saveResponseHeaders(data: ArrayList<PromoCode>, headers: Headers) {
                if (data.isNotEmpty()) {
                    promoCodes = data
                    promoCodeDao.deleteAll()
                    promoCodeDao.insertAll(data)
                }
                if (headers != null) {
                    val eTag = headers["ETag"]
                    if (eTag != null && eTag.isNotEmpty()) {
                        preferences.setETagForCollection("promoCodes", eTag)
                    }
                }
            }
        }.load(true)
}
