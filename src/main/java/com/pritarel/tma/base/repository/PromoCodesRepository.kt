/*
 * Loads promo codes either straight from a Firestore collection with a coroutine, or through an Rx
 * network-bound pipeline that calls the service, caches results in the local DAO and falls back to
 * database data on failure. Both paths write into the shared promoCodes list, which callers read
 * after loading. The Rx path finishes on the UI scheduler and bumps a counter event on both
 * success and error.
 */
package com.pritarel.tma.base.repository

import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.pritarel.tma.base.data.local.database.dao.PromoCodeDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.promocodes.PromoCode
import com.pritarel.tma.base.repository.resources.NetworkBoundFlowableResource
import com.pritarel.tma.base.utils.SchedulersFacade
import com.pritarel.tma.base.utils.SingleLiveEvent
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.tasks.await
import okhttp3.Headers
import retrofit2.Response
import javax.inject.Singleton

@Singleton
class PromoCodesRepository(
    private val tmaService: TMAService,
    private val promoCodeDao: PromoCodeDao,
    private val firestore: FirebaseFirestore,
    private val schedulersFacade: SchedulersFacade
) {

    /**
     * Holds each subscription made by loadFireStorePromoCodes.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Cleared and refilled in place by the loaders, but replaced by reference in saveCallResult
     * and onFetchFailed.
     */
    var promoCodes: ArrayList<PromoCode> = arrayListOf()

    @Deprecated(message = "Deprecated due to cost issues, use loadFireStorePromoCodes() instead given that endpoint exists")
    suspend fun loadPromoCodes() : Resource<List<PromoCode>> {
        val querySnapshot = firestore.collection("promoCodes")
            .get()
            .await()

        // Documents that do not exist, or that map to null, are dropped.
        val promoCodeList: List<PromoCode> = querySnapshot
            .filter { it.exists() }
            .mapNotNull { it.toObject(PromoCode::class.java) }
            .toList()

        return if (promoCodeList.isNotEmpty()) {
            promoCodes.clear()
            promoCodes.addAll(promoCodeList)
            Resource.success(promoCodes)
        } else {
            // An empty collection gives an error resource and leaves promoCodes unchanged.
            Resource.error(106)
        }
    }

    fun loadFireStorePromoCodes(tmaPreferences: TMAPreferences, liveTracker: SingleLiveEvent<Int>, refresh: Boolean = false) {
        disposables.add(
            loadFirestorePromoCodesRX(tmaPreferences = tmaPreferences, refresh).subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())
                .subscribe({
                    // Null data counts as empty, so the earlier codes stay in place.
                    val promoCodeList: List<PromoCode> = it.data?.toList() ?: listOf()

                    if (promoCodeList.isNotEmpty()) {
                        promoCodes.clear()
                        promoCodes.addAll(promoCodeList)
                        Resource.success(promoCodes)
                    }

                    // Runs on both success and error, so an observer can count finished loads, for
                    // example going from 0 to 1.
                    liveTracker.value = (liveTracker.value ?: 0) + 1
                }, {
                    liveTracker.value = (liveTracker.value ?: 0) + 1
                    Log.d("PROMOLOADING", "Loading promocodes " + it.localizedMessage)
                })
        )
    }

    private fun loadFirestorePromoCodesRX(tmaPreferences: TMAPreferences, refresh: Boolean = false,): Flowable<Resource<ArrayList<PromoCode>>> {

        return object: NetworkBoundFlowableResource<ArrayList<PromoCode>>(){

            override fun shouldFetch(): Boolean = true

            override fun saveCallResult(data: ArrayList<PromoCode>, headers: Headers?) {
                // An empty response never wipes the cached table.
                if (data.isNotEmpty()) {
                    promoCodes = data
                    promoCodeDao.deleteAll()
                    promoCodeDao.insertAll(data)
                }

                headers?.let { headers ->
                    val eTag = headers["ETag"]
                    // The saved ETag is sent on the next createCall unless refresh is set.
                    if (!eTag.isNullOrEmpty()) {
                        tmaPreferences.setETagForCollection("promoCodes", eTag)
                    }
                }
            }

            override fun onFetchFailed(dbData: ArrayList<PromoCode>?) {
                // On failure the database copy, if any, becomes the current list.
                dbData?.let { promoCodes  = it }
            }

            override fun loadFromDb(): ArrayList<PromoCode> = ArrayList(promoCodeDao.all)

            /**
             * With refresh set, the literal "refresh" is sent in place of the stored ETag, and a
             * missing device id is sent as an empty string.
             */
            override fun createCall(): Flowable<Response<ArrayList<PromoCode>>> = tmaService.getFireStorePromoCodes(
                if (refresh) "refresh" else tmaPreferences.getETagForCollection("promoCodes"),
                mapOf("device-id" to (tmaPreferences.getDeviceId() ?: ""))
            )

        }.loadData(true)

    }
}
