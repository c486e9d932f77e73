/*
 * Loads the app-version configuration records from the remote service, stores them through the DAO
 * and exposes the first matching record as LiveData. loadFireStoreConfigurations builds a
 * NetworkBoundFlowableResource whose hooks make the call, save the result and its ETag, and read
 * the database copy. The stream runs on the io scheduler and is delivered on the ui scheduler to
 * handleConfigurations. The resource hooks and the handler both write the shared configurations
 * list. The handler also raises an optional counter so callers can tell that a load was delivered.
 */
package com.pritarel.tma.base.repository

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.pritarel.tma.base.data.local.database.dao.FirebaseAppversionDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.content.FirebaseAppVersion
import com.pritarel.tma.base.repository.resources.NetworkBoundFlowableResource
import com.pritarel.tma.base.utils.SchedulersFacade
import com.pritarel.tma.base.utils.SingleLiveEvent
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Singleton
import okhttp3.Headers
import retrofit2.Response

@Singleton
class ConfigurationsRepository(
        private val tmaService: TMAService,
        private val firebaseAppversionDao: FirebaseAppversionDao,
        private val schedulersFacade: SchedulersFacade
) {

    /**
     * Created on first use, holding each subscription started by loadFireStoreConfigurations.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * saveCallResult replaces this with the "android_app_version" records and onFetchFailed
     * replaces it with the database list as is, while handleConfigurations refills it in place.
     */
    var configurations: ArrayList<FirebaseAppVersion> = ArrayList()
    var appVersion: MutableLiveData<FirebaseAppVersion> = MutableLiveData()

    fun loadFireStoreConfigurations(
        tmaPreferences: TMAPreferences,
        liveTracker: SingleLiveEvent<Int>? = null,
        refresh: Boolean = false
    ) {
        disposables.add(loadFirestoreConfigurationsRX(tmaPreferences, refresh)
            .subscribeOn(schedulersFacade.io())
            .observeOn(schedulersFacade.ui())
            .subscribe({ handleConfigurations(liveTracker, it) }, { Log.d("CONFIGURATIONSLOADING", "Loading configs ${it.localizedMessage}") }))
    }

    private fun handleConfigurations(liveTracker: SingleLiveEvent<Int>?, resource: Resource<ArrayList<FirebaseAppVersion>>) {
        // A null data yields an empty list, which leaves configurations and appVersion untouched
        // so that only the counter moves.
        val configs: List<FirebaseAppVersion> = resource.data?.filter { it.id == "android_app_version" } ?: ArrayList()
        if (configs.isNotEmpty()) {
            configurations.clear()
            configurations.addAll(configs)
            // postValue hands the value to the main thread; since the list was just filled,
            // firstOrNull returns its first matching record here.
            appVersion.postValue(configurations.firstOrNull())
        }
        // Counts deliveries even when nothing matched: a tracker at null becomes 1, then 2 on the
        // next item; errors only reach the log and leave it unchanged.
        liveTracker?.value = (liveTracker?.value ?: 0) + 1
    }

    private fun loadFirestoreConfigurationsRX(tmaPreferences: TMAPreferences, refresh: Boolean = false): Flowable<Resource<ArrayList<FirebaseAppVersion>>> {
        return object : NetworkBoundFlowableResource<ArrayList<FirebaseAppVersion>>() {
            override fun onFetchFailed(dbData: ArrayList<FirebaseAppVersion>?) {
                // Falls back to whatever the database returned, without the id filter used on
                // fresh data.
                dbData?.let { configurations = it }
            }

            override fun saveCallResult(data: ArrayList<FirebaseAppVersion>, headers: Headers?) {
                // An empty response keeps both the in-memory list and the stored rows as they
                // were.
                if(data.isNotEmpty()) {
                    configurations = ArrayList(data.filter { it.id == "android_app_version" })
                    // Deleting before inserting makes the table hold only the latest matching
                    // records.
                    firebaseAppversionDao.deleteAll()
                    firebaseAppversionDao.insertAll(ArrayList(data.filter { it.id == "android_app_version" }))
                }
                // Stores the ETag only when the header exists and is non-empty.
                headers?.get("ETag")?.also {
                    if(it.isNotEmpty()) {
                        tmaPreferences.setETagForCollection("configurations", it)
                    }
                }
            }

            override fun shouldFetch(): Boolean = true

            override fun loadFromDb(): ArrayList<FirebaseAppVersion> = ArrayList(firebaseAppversionDao.all)

            override fun createCall(): Flowable<Response<ArrayList<FirebaseAppVersion>>> {
                // With refresh set, the literal "refresh" is sent in place of the stored ETag; a
                // missing device id is sent as an empty string.
                return tmaService.getFireStoreConfigurations(if(refresh) "refresh" else tmaPreferences.getETagForCollection("configurations"), mapOf("device-id" to (tmaPreferences.getDeviceId() ?: "")))
            }

        }.loadData(true)
    }
}
