/*
 * Serves flight data by calling the remote service, keeping carrier and aircraft lists in memory,
 * and storing submitted search forms in a local table as a history. Carrier and aircraft loads run
 * through network-bound flowable resources whose callbacks replace the in-memory lists; the name
 * lookups then read those lists. A search runs through a network-bound single resource. When it
 * succeeds, the form is saved unless an equal one is already stored, the table is trimmed, and the
 * newest entries are posted to lastSearches. Each remote call passes the stored device id under
 * "device-id", or an empty string when none is stored.
 */
package com.pritarel.tma.base.repository

import androidx.lifecycle.MutableLiveData
import com.pritarel.tma.base.data.local.database.dao.SearchFlightFormDao
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.content.Aircraft
import com.pritarel.tma.base.models.content.Carrier
import com.pritarel.tma.base.models.flight.AvailableDatesResponse
import com.pritarel.tma.base.models.flight.LowFareRequest
import com.pritarel.tma.base.models.flight.LowFareResponse
import com.pritarel.tma.base.models.flight.SearchFlightForm
import com.pritarel.tma.base.models.flight.SearchItem
import com.pritarel.tma.base.models.flight.SearchResult
import com.pritarel.tma.base.repository.resources.NetworkBoundFlowableResource
import com.pritarel.tma.base.repository.resources.NetworkBoundSingleResource
import com.pritarel.tma.base.utils.SingleLiveEvent
import io.reactivex.Flowable
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Singleton
import okhttp3.Headers
import retrofit2.Response

@Singleton
class FlightRepository(
  private val tmaService: TMAService,
  private val searchFlightFormDao: SearchFlightFormDao,
  private val sharedPreferencesHelper: PreferencesHelper) {

  /**
   * Only the loadCarriers and loadAircrafts callbacks replace these lists. Until then, the name
   * lookups fall back to returning the code.
   */
  var carriers: ArrayList<Carrier> = ArrayList()
  var aircrafts: ArrayList<Aircraft> = ArrayList()
  var lastSearches = MutableLiveData<List<SearchFlightForm>>()
  var searchFlightForm: SearchFlightForm = SearchFlightForm()

  var searchResult: MutableLiveData<Resource<SearchResult>> = MutableLiveData()
  var availabilityResult = SingleLiveEvent<SearchItem?>()
  var searchResultsCache: MutableList<SearchItem> = mutableListOf()

  /**
   * Returns the raw Retrofit Response without wrapping it in a Resource, so the caller must check
   * whether it succeeded.
   */
  suspend fun getValidFlightDates(origin: String, destination: String): Response<AvailableDatesResponse> =
    tmaService.getValidDates(origin, destination,
    mapOf("device-id" to (sharedPreferencesHelper.getDeviceId() ?: "")))

  fun loadCarriers(): Flowable<Resource<ArrayList<Carrier>>> {
    return object : NetworkBoundFlowableResource<ArrayList<Carrier>>() {
      public override fun onFetchFailed(dbData: ArrayList<Carrier>?) {
        // If the failure brings no data, the list already held stays as it is.
        dbData?.let { carriers = it }
      }

      public override fun saveCallResult(data: ArrayList<Carrier>, headers: Headers?) {
        // An empty reply leaves the previous list in place, so names already resolved are not
        // lost.
        if (data.isNotEmpty()) {
          carriers = data
        }
      }

      /**
       * Nothing is read from local storage: the resource always starts from a new empty list.
       */
      public override fun loadFromDb() = ArrayList<Carrier>()

      public override fun createCall() = tmaService.getCarriers(mapOf("device-id" to (sharedPreferencesHelper.getDeviceId() ?: "")))

      public override fun shouldFetch(): Boolean {
        return true
      }
    }.loadData(true)
  }

  fun loadAircrafts(): Flowable<Resource<ArrayList<Aircraft>>> {
    return object : NetworkBoundFlowableResource<ArrayList<Aircraft>>() {
      public override fun onFetchFailed(dbData: ArrayList<Aircraft>?) {
        dbData?.let { aircrafts = it }
      }

      public override fun saveCallResult(data: ArrayList<Aircraft>, headers: Headers?) {
        if (data.isNotEmpty()) {
          aircrafts = data
        }
      }

      public override fun loadFromDb() = ArrayList<Aircraft>()

      public override fun createCall() = tmaService.getAircrafts(mapOf("device-id" to (sharedPreferencesHelper.getDeviceId() ?: "")))

      public override fun shouldFetch(): Boolean {
        return true
      }
    }.loadData(true)
  }

  fun search(searchFlightForm: SearchFlightForm): Single<Resource<SearchResult>> {
    return object : NetworkBoundSingleResource<SearchResult>() {
      public override fun saveCallResult(item: SearchResult) {
        val recentSearches = searchFlightFormDao.all
        // Dates are compared as day-level strings, so two forms for the same day at different
        // times count as equal.
        val dateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
        val checkDates = searchFlightForm.selectedDates.map { date -> dateFormat.format(date) }
        var exist = false
        for (recentSearch in recentSearches) {
          val recentDates = recentSearch.selectedDates.map { date -> dateFormat.format(date) }
          // A stored form is a duplicate only when all four fields and every formatted date match,
          // in the same order.
          if (recentSearch.origin == searchFlightForm.origin &&
              recentSearch.destination == searchFlightForm.destination &&
              recentSearch.promoCode == searchFlightForm.promoCode &&
              recentSearch.ticket == searchFlightForm.ticket &&
              recentDates == checkDates) {
            exist = true
            break
          }
        }
        if (!exist) {
          searchFlightFormDao.insert(searchFlightForm)
        }
        // This check runs after the insert. With five rows stored, a new search makes the count 6,
        // which is more than MAX_SEARCH_HISTORY, so deleteRows(1) is called.
        if (searchFlightFormDao.count() > MAX_SEARCH_HISTORY) {
          searchFlightFormDao.deleteRows(1)
        }
        // postValue is used because LiveData allows it from any thread, unlike setValue.
        lastSearches.postValue(searchFlightFormDao.lastThree)
      }

      public override fun createCall(): Single<Response<SearchResult>> {
        return tmaService.getAvailability(searchFlightForm.buildHashMap(null), mapOf("device-id" to (sharedPreferencesHelper.getDeviceId()
          ?: "")))
      }
    }.loadData();
  }

  fun loadLastSearches(): Flowable<List<SearchFlightForm>> {
    return searchFlightFormDao.lastThreeObservable
  }

  /**
   * Scans the list and returns the first match. If the code is unknown, it is returned as given,
   * so "XY" yields "XY". A null code yields an empty string.
   */
  fun getCarrierName(code: String?): String {
    if (code != null) {
      for (carrier in carriers) {
        if (carrier.code == code) {
          return carrier.name
        }
      }
    }
    return code ?: ""
  }

  fun getAircraftName(code: String?): String {
    if (code != null) {
      for (aircraft in aircrafts) {
        if (aircraft.code == code) {
          return aircraft.name
        }
      }
    }
    return code ?: ""
  }

  /**
   * Always emits a single empty list. Nothing is read from storage.
   */
  fun getSavedCarriers(): Flowable<ArrayList<Carrier>> {
    return Flowable.just(arrayListOf())
  }

  fun getSavedAircrafts(): Flowable<ArrayList<Aircraft>> {
    return Flowable.just(arrayListOf())
  }

  fun getLowFare(lowFareRequest: LowFareRequest): Single<Resource<LowFareResponse>> {
    return object : NetworkBoundSingleResource<LowFareResponse>() {
      public override fun createCall(): Single<Response<LowFareResponse>> {
        return tmaService.lowFare(lowFareRequest, mapOf("device-id" to (sharedPreferencesHelper.getDeviceId() ?: "")))
      }

      /**
       * Low fare results are passed through and never stored.
       */
      public override fun saveCallResult(item: LowFareResponse) {}
    }.loadData()
  }

  fun deleteRoute(origin: String, destination: String) {
    searchFlightFormDao.deleteRoute(origin, destination)
  }

  fun deleteAllLastSearches() {
    searchFlightFormDao.deleteAll()
  }

  companion object {
    /**
     * The largest row count the search history may reach before saveCallResult asks for a
     * deletion.
     */
    const val MAX_SEARCH_HISTORY = 5
  }
}
