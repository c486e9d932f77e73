/*
 * Keeps the Android app version record, drawn from the configurations collection, in
 * appVersionLiveData and appVersions. Two sources feed it. When listenForUpdates is set, a
 * Firestore snapshot listener on a single document posts each change. loadConfigurations runs a
 * NetworkBoundResource that fetches configurations from tmaService with the stored ETag, caches
 * matching entries through the DAO and saves the returned ETag. Both paths keep only entries whose
 * id is "android_app_version", and observers receive the first such entry. The fetch is subscribed
 * on the IO scheduler and its results are handled on the main scheduler.
 */
package com.pritarel.tma.base.repository

import io.reactivex.disposables.CompositeDisposable
import okhttp3.Headers
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.pritarel.tma.base.data.local.database.dao.FirebaseAppversionDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.content.FirebaseAppVersion
import app.network3.NetworkBoundResource
import com.pritarel.tma.base.utils.LiveTracker
import com.pritarel.tma.base.utils.SchedulersFacade
import io.reactivex.Flowable

class AppVersionRepository(
   private val tmaService: TMAService,
   private val appVersionDao: FirebaseAppversionDao?,
   private val firestore: FirebaseFirestore?,
   private val schedulersFacade: SchedulersFacade,
   private val listenForUpdates: Boolean,
   private val remoteConfig: RemoteConfig
) {
   /**
    * Created on first use, and holds each subscription started by loadConfigurations.
    */
   private val disposables: CompositeDisposable by lazy {
      CompositeDisposable()
   }

   /**
    * Fed by both the snapshot listener and filterAppVersions; a null value means the listened
    * document does not exist.
    */
   val appVersionLiveData = MutableLiveData<FirebaseAppVersion?>()
   var appVersions = ArrayList<FirebaseAppVersion>()

   init {
      // The listener is attached once, at construction, and only when listenForUpdates is true and
      // firestore is non-null.
      if (listenForUpdates) {
         firestore?.collection("configurations")
            ?.document("android_app_version")
            ?.addSnapshotListener { snapshot: DocumentSnapshot?, e: FirebaseFirestoreException? ->
               if (e != null) {
                  // A listen error is only logged and nothing is posted, so observers keep the
                  // last value.
                  Log.w("DOCLISTEN", "Listen failed.", e)
                  return@addSnapshotListener
               }

               if (snapshot != null && snapshot.exists()) {
                  // If the snapshot cannot be turned into a FirebaseAppVersion, the exception is
                  // swallowed and no value is posted.
                  try {
                     appVersionLiveData.postValue(
                        snapshot.toObject(FirebaseAppVersion::class.java)
                     )
                  } catch (e: Exception) {
                     // no op
                  }
               } else {
                  appVersionLiveData.postValue(null)
               }
            }
      }
   }

   /**
    * Keeps only entries whose id is "android_app_version", and with no match leaves appVersions
    * and the LiveData untouched. Example: ids [a, android_app_version] leave one entry, which is
    * stored and posted.
    */
   private fun filterAppVersions(configs: List<FirebaseAppVersion>) {
      val listWithIProperties = configs.filter {
         it.id == "android_app_version"
      }
      if (listWithIProperties.isNotEmpty()) {
         appVersions.clear()
         appVersions.addAll(listWithIProperties)
         appVersionLiveData.postValue(appVersions.first())
      }
   }

   fun loadConfigurations(
      tmaPreferences: TMAPreferences,
      liveTracker: LiveTracker? = null,
      refresh: Boolean = false,
      cacheOnly: Boolean = false
   ) {
      // Emissions whose error code is 304 skip filtering, while any other emission with data is
      // filtered. Each emission and each error add one to liveTracker, so a caller can count
      // finished steps.
      val source = createConfigurationFetch(tmaPreferences, refresh, cacheOnly)
         .subscribeOn(schedulersFacade.ioScheduler)
         .observeOn(schedulersFacade.mainScheduler)
         .subscribe(
            { resp ->
               if (resp.error.errorCode != 304) {
                  resp.data?.let { configs -> filterAppVersions(configs) }
               }
               liveTracker?.let {
                  liveTracker.value = (liveTracker.value ?: 0) + 1
               }
            },
            { e ->
               liveTracker?.let {
                  liveTracker.value = (liveTracker.value ?: 0) + 1
               }
               Log.d("CONFIGURATIONSLOADING", "Loading configs ${e.localizedMessage}")
            }
         )

      disposables.add(source)
   }

   private fun createConfigurationFetch(
      tmaPreferences: TMAPreferences,
      refresh: Boolean,
      cacheOnly: Boolean
   ): Flowable<Resource<ArrayList<FirebaseAppVersion>>> {
      return object : NetworkBoundResource<ArrayList<FirebaseAppVersion>>(remoteConfig) {
         override fun shouldFetch(): Boolean {
            return !cacheOnly
         }

         /**
          * When refresh is set, the literal "refresh" is sent in place of the stored ETag for
          * "configurations".
          */
         override fun createCall() = tmaService.getFireStoreConfigurations(
               if (refresh) "refresh" else tmaPreferences.getETagForCollection("configurations"),
               remoteConfig.defaultHeaderMap()
            )

         override fun saveCallResult(item: ArrayList<FirebaseAppVersion>?) {
            item?.let { filterAppVersions(it) }
         }

         /**
          * This runs only when data is non-empty. appVersions becomes a new filtered list, and the
          * DAO is cleared and refilled with the same filtered entries, so a non-empty response
          * with no matching id leaves the cache empty.
          */
         override fun saveResponseHeaders(data: ArrayList<FirebaseAppVersion>, headers: Headers) {
            if (data.isNotEmpty()) {
               appVersions = ArrayList(data.filter {
                  it.id == "android_app_version"
               })

               appVersionDao?.deleteAll()
               appVersionDao?.insertAll(ArrayList(
                  data.filter {
                     it.id == "android_app_version"
                  }
               ))
            }

            // The ETag is saved only when the header is present and non-empty, and later
            // non-refresh calls send it.
            headers?.let { heads ->
               heads.get("ETag")?.takeIf { it.isNotEmpty() }?.let { eTag ->
                  tmaPreferences.setETagForCollection("configurations", eTag)
               }
            }
         }

         /**
          * Returns a copy of the DAO rows, or null when there is no DAO or it returns null.
          */
         override fun loadFromDb(): ArrayList<FirebaseAppVersion>? {
            val all = appVersionDao?.all

            if (all != null) {
               return ArrayList(all)
            }

            return null
         }
      }.load(true)
   }
}
