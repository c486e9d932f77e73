/*
 * Holds the carrier list that turns flight carrier codes into display names. loadCarriers runs a
 * NetworkBoundResource that fetches carriers from tmaService with the stored ETag for "carriers".
 * It writes a non-empty result to the DAO, saves the returned ETag and passes the list through
 * localizeCarriers, which swaps each name for localized text. carrierNameForLeg and
 * carrierNameForSegment look codes up in carriers, so until a load fills that list they return
 * only the fallback. The fetch is subscribed on the IO scheduler and results are handled on the
 * main scheduler.
 */
package com.pritarel.tma.base.repository

import io.reactivex.disposables.CompositeDisposable
import okhttp3.Headers
import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.pritarel.tma.base.data.local.database.dao.CarrierDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.content.Carrier
import com.pritarel.Leg
import com.pritarel.Segment
import app.network3.NetworkBoundResource
import com.pritarel.tma.base.utils.LiveTracker
import com.pritarel.tma.base.utils.SchedulersFacade
import io.reactivex.Flowable

class CarrierRepository(
   private val tmaService: TMAService,
   private val carrierDao: CarrierDao?,
   private val firestore: FirebaseFirestore?,
   private val localizationRepository: LocalizationRepository,
   private val schedulersFacade: SchedulersFacade,
   private val remoteConfig: RemoteConfig
) {
   private val disposables: CompositeDisposable by lazy {
      CompositeDisposable()
   }

   var carriers: ArrayList<Carrier> = ArrayList()

   /**
    * Each Carrier's name is changed in place: it takes the localized text of the current name if
    * that is non-empty, otherwise fallbackName if non-empty, otherwise it stays as is. The mapped
    * list is built before carriers is cleared, so passing this.carriers itself still works, and an
    * empty input leaves carriers unchanged.
    */
   private fun localizeCarriers(carriers: List<Carrier>) {
      val listLocalized = carriers.map {
         val name = localizationRepository.getLocalized(it.name)
         if (name.isNotEmpty()) {
            it.name = name
         } else if (it.fallbackName.isNotEmpty()) {
            it.name = it.fallbackName
         }
         it
      }
      if (listLocalized.isNotEmpty()) {
         this.carriers.clear()
         this.carriers.addAll(listLocalized)
         Resource.success(this.carriers)
      }
   }

   /**
    * Uses operatingCarrier when it is non-empty, otherwise the flight's carrier code, and returns
    * the name of the first matching carrier. With no match it returns operatingCarrier. Example:
    * an empty operatingCarrier with a carrier code absent from carriers gives an empty string.
    */
   fun carrierNameForLeg(leg: Leg): String {
      val carrierCode = if (leg.operatingCarrier.isNotEmpty()) {
         leg.operatingCarrier
      } else {
         leg.flightInfo.carrierCode
      }
      val carrier = carriers.firstOrNull { it.code == carrierCode }
      return carrier?.name ?: leg.operatingCarrier ?: ""
   }

   /**
    * The same lookup as carrierNameForLeg, applied to a segment.
    */
   fun carrierNameForSegment(segment: Segment): String {
      val carrierCode = if (segment.operatingCarrier.isNotEmpty()) {
         segment.operatingCarrier
      } else {
         segment.flightInfo.carrierCode
      }
      val carrier = carriers.firstOrNull { it.code == carrierCode }
      return carrier?.name ?: segment.operatingCarrier ?: ""
   }

   /**
    * Reads the DAO directly, so it reflects the stored rows and not the in-memory carriers; a
    * missing DAO counts as empty.
    */
   fun isCarrierCacheEmpty(): Boolean {
      val all = carrierDao?.all
      return all == null || all.isEmpty()
   }

   fun loadCarriers(
      tmaPreferences: TMAPreferences,
      liveTracker: LiveTracker,
      refresh: Boolean = false,
      cacheOnly: Boolean = false
   ) {
      val source = createCarrierFetch(tmaPreferences, refresh, cacheOnly)
         .subscribeOn(schedulersFacade.ioScheduler)
         .observeOn(schedulersFacade.mainScheduler)
         .subscribe(
            { resp ->
               // An error (a 304 included) carries the cached carriers that saveCallResult has
               // already localized.
               if (resp.isSuccessful) {
                  resp.data?.let { carrierList -> localizeCarriers(carrierList) }
               }
               // Incremented on every emission, whether or not carriers changed.
               liveTracker.value = (liveTracker.value ?: 0)+ 1
            },
            { e ->
               liveTracker.value = (liveTracker.value ?: 0) + 1
               // An error still advances liveTracker before it is logged, so a caller counting
               // steps is not left waiting.
               Log.d("CARRIERLOADING", "Loading carriers ${e.localizedMessage}")
            }
         )

      disposables.add(source)
   }

   private fun createCarrierFetch(
      tmaPreferences: TMAPreferences,
      refresh: Boolean,
      cacheOnly: Boolean
   ): Flowable<Resource<ArrayList<Carrier>>> {
      return object : NetworkBoundResource<ArrayList<Carrier>>(remoteConfig) {
         override fun shouldFetch(): Boolean {
            return !cacheOnly
         }

         /**
          * When refresh is set, the literal "refresh" replaces the stored ETag for "carriers".
          */
         override fun createCall() =
            tmaService.getFireStoreCarriers(
               if (refresh) "refresh" else tmaPreferences.getETagForCollection("carriers"),
               remoteConfig.defaultHeaderMap()
            )

         override fun saveCallResult(item: ArrayList<Carrier>?) {
            item?.let { localizeCarriers(it) }
         }

         /**
          * A non-empty response makes carriers refer to data and rewrites the DAO with it; an
          * empty response leaves both as they were.
          */
         override fun saveResponseHeaders(data: ArrayList<Carrier>, headers: Headers) {
            if (data.isNotEmpty()) {
               carriers = data
               carrierDao?.deleteAll()
               carrierDao?.insertAll(data)
            }

            // The ETag is saved only when the header is present and non-empty.
            headers?.let { heads ->
               heads.get("ETag")?.takeIf { it.isNotEmpty() }?.let { eTag ->
                  tmaPreferences.setETagForCollection("carriers", eTag)
               }
            }
         }

         /**
          * Returns a copy of the DAO rows, or null when there is no DAO or it returns null.
          */
         override fun loadFromDb(): ArrayList<Carrier>? {
            val all = carrierDao?.all

            if (all != null) {
               return ArrayList(all)
            }

            return null
         }
      }.load(true)
   }
}
