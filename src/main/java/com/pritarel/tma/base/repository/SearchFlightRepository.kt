/*
 * Runs flight availability and low-fare searches and keeps a short history of search forms in the
 * database. A successful availability search stores its form unless an equivalent one is already
 * saved. It trims the table once the count exceeds MAX_FORMS and posts the latest three forms to
 * resultsLiveData. Low-fare searches only return the network result.
 */
package com.pritarel.tma.base.repository

import androidx.lifecycle.MutableLiveData
import com.pritarel.tma.base.data.local.database.dao.SearchFlightFormDao
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.flight.ChangeFlightForm
import com.pritarel.tma.base.models.flight.LowFareRequest
import com.pritarel.tma.base.models.flight.LowFareResponse
import com.pritarel.tma.base.models.flight.SearchFlightForm
import com.pritarel.tma.base.models.flight.SearchResult
import app.network3.NetworkOnlyResource
import com.pritarel.tma.base.models.Resource
import retrofit2.Response
import io.reactivex.Single
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class SearchFlightRepository(val tmaService: TMAService,
                             val searchFlightFormDao: SearchFlightFormDao,
                             private val sharedPreferencesHelper: PreferencesHelper,
                             private val remoteConfig: RemoteConfig) {
    companion object {
        /**
         * Checked after each successful availability search; at six rows one row is deleted.
         */
        const val MAX_FORMS = 5
    }

    /**
     * Reads the DAO on every access.
     */
    val lastThreeSearchesObservable
        get() = searchFlightFormDao.lastThreeObservable

    fun deleteRoute(origin: String, destination: String) = searchFlightFormDao.deleteRoute(origin, destination)

    private val cachedResults = ArrayList<SearchResult>()
    private val cachedForms = ArrayList<SearchFlightForm>()
    val resultsLiveData = MutableLiveData<List<SearchFlightForm>>()
    /**
     * Inside searchAvailability the parameter of the same name shadows this property, so the
     * property is not what gets saved there.
     */
    var searchFlightForm = SearchFlightForm()

    private val changeFlightForm = ChangeFlightForm("")

    val fareLiveData = MutableLiveData<LowFareResponse>()
    val availabilityLiveData = MutableLiveData<SearchResult>()

    var recentSearches: List<SearchFlightForm> = ArrayList()

    /**
     * hashFlag goes into the form's request map and queryId is passed straight to the service.
     */
    fun searchAvailability(searchFlightForm: SearchFlightForm,
                           hashFlag: Boolean? = null,
                           queryId: String? = null,
                           skipInsert: Boolean = false): Single<Resource<SearchResult>> {
        return object : NetworkOnlyResource<SearchResult>(remoteConfig) {
            override fun saveCallResult(item: SearchResult?) {
                // A null result saves nothing and leaves resultsLiveData unchanged.
                item ?: return
                val allForms = searchFlightFormDao.all
                // Dates are compared as formatted text at day precision, so two dates on the same
                // calendar day with different times count as equal.
                val dateFormat: DateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
                val newDates = searchFlightForm.selectedDates.map { dateFormat.format(it) }
                var alreadyCached = false
                for (form in allForms) {
                    val currentDates = form.selectedDates.map { dateFormat.format(it) }
                    // A form counts as a duplicate only if all seven values match; the date lists
                    // are compared in order.
                    if (form.origin == searchFlightForm.origin &&
                            form.destination == searchFlightForm.destination &&
                            form.secondOrigin == searchFlightForm.secondOrigin &&
                            form.secondDestination == searchFlightForm.secondDestination &&
                            form.promoCode == searchFlightForm.promoCode &&
                            form.ticket == searchFlightForm.ticket &&
                            currentDates == newDates) {
                        //skip, its already in cache
                        alreadyCached = true
                        break
                    }
                }
                // skipInsert stops the insert even for a new form, but trimming and posting still
                // run.
                if (!alreadyCached && !skipInsert) {
                    searchFlightFormDao.insert(searchFlightForm)
                }
                // For example, five stored forms plus a new insert give a count of 6, which is
                // above 5, so one row is removed.
                if (searchFlightFormDao.count() > MAX_FORMS) {
                    searchFlightFormDao.deleteRows(1)
                }
                // postValue can be called from a background thread.
                resultsLiveData.postValue(searchFlightFormDao.lastThree)
            }

            override fun createCall() = tmaService.getAvailability(
                    searchFlightForm.buildHashMap(hashFlag),
                    remoteConfig.defaultHeaderMap(),
                    queryId
            )
        }.load()
    }

    /**
     * The response is not persisted; the caller gets only the Single result.
     */
    fun lowFare2(lowFareRequest: LowFareRequest, queryId: String?): Single<Resource<LowFareResponse>> {
        return object : NetworkOnlyResource<LowFareResponse>(remoteConfig) {
            override fun saveCallResult(item: LowFareResponse?) {
                // Low fare results are not stored
            }

            override fun createCall(): Single<Response<LowFareResponse>> {
                return tmaService.lowFare(
                        lowFareRequest,
                        remoteConfig.defaultHeaderMap(),
                        queryId
                )
            }
        }.load()
    }
}
