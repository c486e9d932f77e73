/*
 * Keeps an in-memory list of carriers filled from a network endpoint, with a local database as a
 * cache, and resolves display names for flight segments and legs from that list.
 * loadFireStoreCarriers subscribes on the io scheduler to a network-bound resource that always
 * calls the service. That resource writes non-empty results to the database and the response ETag
 * to preferences, and uses the database rows when the fetch fails. On the ui scheduler, each
 * emission's names are localized and copied into carriers, and the tracker is advanced. The
 * getCarrierName overloads only read carriers, so they fall back to codes until a load has filled
 * it.
 */
package com.pritarel.tma.base.repository

import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.pritarel.tma.base.data.local.database.dao.CarrierDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.content.Carrier
import com.pritarel.tma.base.models.shared.Leg
import com.pritarel.tma.base.models.shared.Segment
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
class CarriersRepository(
    private val tmaService: TMAService,
    private val carrierDao: CarrierDao,
    private val firestore: FirebaseFirestore,
    private val localizationRepository: LocalizationRepository,
    private val schedulersFacade: SchedulersFacade
) {
    /**
     * Created lazily on the first load; it collects each subscription made by
     * loadFireStoreCarriers.
     */
    private val disposables by lazy { CompositeDisposable() }

    /**
     * Public and mutable: loads both refill this list in place and replace the reference
     * (saveCallResult, onFetchFailed), so a caller holding an earlier reference can miss later
     * updates.
     */
    var carriers = ArrayList<Carrier>()

    fun loadFireStoreCarriers(tmaPreferences: TMAPreferences, liveTracker: SingleLiveEvent<Int>, refresh: Boolean = false) {
        disposables.add(
            loadFirestoreCarriersRX(tmaPreferences, refresh)
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())
                .subscribe(
                    {
                        // Name resolution order is the localized text for the stored name key,
                        // then fallbackName, and otherwise the raw name stays; a null data payload
                        // yields an empty list.
                        val items = it.data?.run {
                            map { carrier ->
                                val name = localizationRepository.getLocalized(carrier.name)
                                if (name.isNotEmpty()) {
                                    carrier.name = name
                                } else if (carrier.fallbackName.isNotEmpty()){
                                    carrier.name = carrier.fallbackName
                                }
                                carrier
                            }
                        }?.toList() ?: ArrayList<Carrier>()

                        // An empty emission leaves the current list as it is rather than wiping
                        // carriers that are already loaded.
                        if (items.isNotEmpty()) {
                            carriers.clear()
                            carriers.addAll(items)
                            Resource.success(carriers)
                        }
                        // Counts every successful emission, including empty ones, so observers can
                        // tell a load finished. An error advances the counter too.
                        liveTracker.value = (liveTracker.value ?: 0) + 1
                    },{
                        liveTracker.value = (liveTracker.value ?: 0) + 1
                        Log.d("CARRIERLOADING", "Loading carriers ${it.localizedMessage}")
                    }
                )
        )
    }

    private fun loadFirestoreCarriersRX(tmaPreferences: TMAPreferences, refresh: Boolean = false): Flowable<Resource<ArrayList<Carrier>>> {
        return object : NetworkBoundFlowableResource<ArrayList<Carrier>>() {
            override fun saveCallResult(data: ArrayList<Carrier>, headers: Headers?) {
                // Only a non-empty response replaces the table and the in-memory list, while the
                // ETag is saved either way, so an empty reply keeps the earlier rows.
                if (data.isNotEmpty()) {
                    carriers = data
                    carrierDao.deleteAll()
                    carrierDao.insertAll(data)
                }
                headers?.get("ETag")?.let { eTag ->
                    if (eTag.isNotEmpty()) {
                        tmaPreferences.setETagForCollection("carriers", eTag)
                    }
                }
            }

            /**
             * On failure the cached rows become the in-memory list; a null cache leaves the list
             * unchanged.
             */
            override fun onFetchFailed(dbData: ArrayList<Carrier>?) {
                dbData?.let {
                    this@CarriersRepository.carriers = dbData
                }
            }

            override fun loadFromDb(): ArrayList<Carrier> {
                return ArrayList(carrierDao.all)
            }

            /**
             * Always true, so every load goes to the service, and the database is read only
             * through loadFromDb and onFetchFailed.
             */
            override fun shouldFetch(): Boolean {
                return true
            }

            override fun createCall(): Flowable<Response<ArrayList<Carrier>>> {
                // A refresh sends the literal token "refresh" instead of the stored ETag under
                // "carriers", the same key that saveCallResult writes.
                val token = if (refresh) "refresh" else tmaPreferences.getETagForCollection("carriers")
                // A missing device id is sent as an empty header value rather than being dropped.
                return tmaService.getFireStoreCarriers(token, mapOf("device-id" to (tmaPreferences.getDeviceId() ?: "")))
            }
        }.loadData(true)
    }

    @Deprecated("Deprecated due to cost issues, use loadFireStoreCarriers() instead given that endpoint exists")
    suspend fun loadCarriers(): Resource<List<Carrier>> {
        // Reads the whole carriers collection in one request and suspends until the task
        // completes; a failed task throws out of this function.
        val carriersFlavor = firestore.collection("carriers").get().await()
        val carriers = carriersFlavor.filter {
            it.exists()
        }.map {
            val carrier = it.toObject(Carrier::class.java)
            val name = localizationRepository.getLocalized(carrier.name)
            if (name.isNotEmpty()) {
                carrier.name = name
            } else if (carrier.fallbackName.isNotEmpty()){
                carrier.name = carrier.fallbackName
            }
            return@map carrier
        }.toList()

        // Unlike the flowable path, an empty result is reported as an error and the current list
        // is kept.
        return if (carriers.isNotEmpty()) {
            this.carriers.clear()
            this.carriers.addAll(
                carriers
            )
            Resource.success(this.carriers)
        } else {
            Resource.error(106)
        }
    }

    fun getCarrierName(segment: Segment): String {
        // The operating carrier wins when it is set; for example, operatingCarrier "" with
        // carrierCode "XY" looks up XY.
        val code = if (segment.operatingCarrier.isNotEmpty()) segment.operatingCarrier else segment.flightInfo.carrierCode
        // Falls back to the operating carrier code when no carrier matches
        return carriers.firstOrNull { it.code == code }?.name ?: segment.operatingCarrier ?: ""
    }

    fun getCarrierName(leg: Leg): String {
        // Same lookup as the Segment overload: the code must match exactly, and the first carrier
        // with that code is used.
        val code = if (leg.operatingCarrier.isNotEmpty()) leg.operatingCarrier else leg.flightInfo.carrierCode
        // Falls back to the operating carrier code when no carrier matches
        return carriers.firstOrNull { it.code == code }?.name ?: leg.operatingCarrier ?: ""
    }
}
