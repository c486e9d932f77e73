/*
 * Keeps an in-memory list of installments, filled from a network call cached in a local database
 * or straight from a Firestore collection, and looks entries up by code. The public loader
 * subscribes to a network-bound resource on the io scheduler. On the ui scheduler it swaps names
 * for localized text and replaces the shared list when the result is non-empty. It bumps a counter
 * event on success and on error. The resource callbacks also assign the list, so whichever step
 * writes last decides its contents.
 */
package com.pritarel.tma.base.repository

import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.pritarel.tma.base.data.local.database.dao.InstallmentDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.installments.Installment
import com.pritarel.tma.base.repository.resources.NetworkBoundFlowableResource
import com.pritarel.tma.base.utils.SchedulersFacade
import com.pritarel.tma.base.utils.SingleLiveEvent
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Singleton
import kotlinx.coroutines.tasks.await
import okhttp3.Headers

@Singleton
class InstallmentsRepository(
  private val tmaService: TMAService,
  private val installmentsDao: InstallmentDao,
  private val firestore: FirebaseFirestore,
  private val localizationRepository: LocalizationRepository,
  private val schedulersFacade: SchedulersFacade
) {

  private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

  /**
   * Read by getInstallmentsForCard and written by both loaders; empty until a load yields data.
   */
  var installments = mutableListOf<Installment>()

  fun loadFireStoreInstallments(tmaPreferences: TMAPreferences, liveTracker: SingleLiveEvent<Int>, refresh: Boolean = false) {
    disposables.add(
      loadFirestoreInstallmentsRX(tmaPreferences, refresh)
        .subscribeOn(schedulersFacade.io())
        .observeOn(schedulersFacade.ui())
        .subscribe({ resource ->
          val list = resource.data?.map { installment ->
            val translation = localizationRepository.getLocalized(installment.name)
            if (translation.isNotEmpty()) {
              installment.name = translation
            }
            installment
          }?.toList() ?: ArrayList<Installment>()

          if (list.isNotEmpty()) {
            installments.clear()
            installments.addAll(list)
            Resource.success(installments)
          }

          // Incremented after every result, empty or not, so observers count finished loads rather
          // than successful ones.
          liveTracker.value = (liveTracker.value ?: 0) + 1

        }, {
          // The error path bumps the same counter, so a waiting observer still advances.
          liveTracker.value = (liveTracker.value ?: 0) + 1
          Log.d("INSTALLMENTLOADING", "Loading installments ${it.localizedMessage}")
        })
    )
  }

  private fun loadFirestoreInstallmentsRX(tmaPreferences: TMAPreferences, refresh: Boolean = false): Flowable<Resource<ArrayList<Installment>>> {
    return object : NetworkBoundFlowableResource<ArrayList<Installment>>() {
      override fun saveCallResult(data: ArrayList<Installment>, headers: Headers?) {
        val hasData = data.isNotEmpty()

        // An empty response leaves the list and the database rows untouched.
        if (hasData) {
          this@InstallmentsRepository.installments = data
          installmentsDao.deleteAll()
          installmentsDao.insertAll(data)
        }

        // The ETag is saved only when the header exists and is non-empty, so createCall can send
        // it back on the next request.
        headers?.get("ETag")?.let { eTag ->
          if (eTag.isNotEmpty()) tmaPreferences.setETagForCollection("installments", eTag)
        }
      }

      override fun onFetchFailed(dbData: ArrayList<Installment>?) {
        dbData?.let {
          this@InstallmentsRepository.installments = it
        }
      }

      /**
       * Copies the DAO rows into a new ArrayList to match the resource type.
       */
      override fun loadFromDb(): ArrayList<Installment> = ArrayList(installmentsDao.all)

      /**
       * With refresh true the literal "refresh" replaces the stored tag; a null device id is sent
       * as an empty string.
       */
      override fun createCall() =
        tmaService.getFireStoreInstallments(
          ifNoneMatch = if (refresh) "refresh" else tmaPreferences.getETagForCollection("installments"),
          headers = mapOf("device-id" to (tmaPreferences.getDeviceId() ?: ""))
        )

      /**
       * Returns true unconditionally, so each load issues the network call.
       */
      override fun shouldFetch(): Boolean {
        return true
      }

    }.loadData(true)
  }

  @Deprecated(
    message = "Deprecated due to cost issues, use loadFireStoreInstallments() instead given that endpoint exists"
  )
  suspend fun load(): Resource<List<Installment>> {
    val result = firestore.collection("installments").get().await()
    // Skips snapshots that do not exist or fail to map to Installment, then localizes names as the
    // Rx path does.
    return result.documents.filter { it.exists() }.let { list ->
      list.mapNotNull { snapshot -> snapshot.toObject(Installment::class.java) }.map { installment ->
        val translation = localizationRepository.getLocalized(installment.name)
        if (translation.isNotEmpty()) {
          installment.name = translation
        }
        installment
      }
    }.let { installments ->
      if (installments.isNotEmpty()) {
        this.installments.clear()
        this.installments.addAll(installments)
        Resource.success(this.installments)
      } else {
        Resource.error("ssrs list is empty")
      }
    }
  }

  fun getInstallmentsForCard(code: String): Installment? {
    // Returns the first match, or null when none matches or nothing has loaded.
    return installments.firstOrNull { i -> i.code == code }
  }
}
