/*
 * Loads stations through a network-or-cache resource and stores them in the local database. Each
 * station's names are localized and the station is tagged with country data, then lookups by
 * station code are answered. loadStations subscribes to the resource from fetchStations on the io
 * scheduler and handles results on the ui scheduler. Non-error data goes through processStations,
 * which rebuilds stationsWithRoutes and stations and posts the routed list to the liveTracker
 * property. The lookup methods read those two volatile lists, so until a load has finished they
 * return their fallbacks: an empty string, an empty Station, the given code or the default time
 * zone.
 */
package com.pritarel.tma.base.repository

import android.util.Log
import com.pritarel.tma.base.utils.SchedulersFacade
import app.booking.dates.SingleLiveEvent
import app.network3.NetworkBoundResource
import com.google.firebase.firestore.FirebaseFirestore
import com.pritarel.tma.base.data.local.database.dao.StationDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.station.Route
import com.pritarel.tma.base.models.station.Station
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import okhttp3.Headers
import retrofit2.Response
import java.util.TimeZone

/**
 * The [StationRepository] is responsible for holding and managing the state of the stations
 * retrieved from Firebase.
 */
class StationRepository constructor(
    private val tmaService: TMAService,
    private val firestore: FirebaseFirestore?,
    private val stationDao: StationDao?,
    private val localizationRepository: LocalizationRepository,
    private val countryRepository: CountryRepository,
    private val schedulersFacade: SchedulersFacade,
    private val remoteConfig: RemoteConfig
) {

    private val disposables by lazy { CompositeDisposable() }

    /**
     * Reassigned as a whole, so a reader on another thread sees either the old list or the new
     * one. After processStations it holds only stations with at least one route.
     */
    @Volatile
    var stationsWithRoutes: MutableList<Station> = mutableListOf()

    /**
     * Holds every processed station, with or without routes; only getStationName reads it.
     */
    @Volatile
    private var stations: MutableList<Station> = mutableListOf()
    /**
     * Receives stationsWithRoutes after each non-empty processStations run. Inside loadStations,
     * the Int counter parameter of the same name shadows this property.
     */
    var liveTracker: SingleLiveEvent<List<Station>> = SingleLiveEvent()
        private set

    /**
     * Each station is changed in place, so the caller's objects end up with the localized names as
     * well. When a localized name is empty, the station name falls back to fallbackName, and the
     * terminal and route rule names keep their own unlocalized text.
     */
    private fun processStations(data: List<Station>) {
        data.map { station ->
            station.apply {
                name = localizationRepository.getLocalized(name).let {
                    if (it.isNotEmpty()) {
                        it
                    } else {
                        station.fallbackName
                    }
                }
                terminal = localizationRepository.getLocalized(terminal).let {
                    if (it.isNotEmpty()) {
                        it
                    } else {
                        terminal
                    }
                }
                routes.forEach {
                    it.rules.name = localizationRepository.getLocalized(it.rules.name).let { localized ->
                        if (localized.isNotEmpty()) localized else it.rules.name
                    }
                }
            }
        }.toList().apply {
            // An empty input returns without touching either list or posting anything.
            if (isNotEmpty()) {
                val newStationsWithRoutes = mutableListOf<Station>()
                val newStations = mutableListOf<Station>()
                forEach { station ->

                    if (station.country.length > 0) {
                        // Every country is checked, so if two share the station's code, the later
                        // one's order and name win. A station with an empty country code is left
                        // unchanged.
                        countryRepository.countries.forEach { c ->
                            if (c.countryCode == station.country) {
                                station.countryOrder = c.order
                                station.countryName = c.name
                            }
                        }
                    }

                    if (!station.routes.isNullOrEmpty()) {
                        newStationsWithRoutes.add(station)
                    }
                    newStations.add(station)
                }
                // Both lists are built in full before they are assigned, so a lookup never sees a
                // half-filled list.
                stationsWithRoutes = newStationsWithRoutes
                stations = newStations
                liveTracker.postValue(stationsWithRoutes)
                Resource.success(stationsWithRoutes)
            }
        }
    }

    private fun fetchStations(
        tmaPreferences: TMAPreferences,
        refresh: Boolean,
        useCache: Boolean
    ): Flowable<Resource<Any>> {
        return object : NetworkBoundResource<Any>(remoteConfig) {
            override fun saveCallResult(data: Any?) {
                onLoaded(data as ArrayList<Station>?)
            }

            override fun saveResponseHeaders(data: Any, headers: Headers) {
                saveResponse(data as ArrayList<Station>, headers)
            }

            /**
             * Returns null rather than an empty list when no DAO was supplied.
             */
            override fun loadFromDb(): ArrayList<Station>? {
                stationDao?.all?.let { return ArrayList(it) }
                return null
            }

            fun onLoaded(data: ArrayList<Station>?) {
                data?.let {
                    processStations(it)
                }
            }

            /**
             * For a non-empty list, stationsWithRoutes takes the raw list here, with names not yet
             * localized and routeless stations included, and the database is cleared and refilled.
             * The ETag is saved under the station key whenever the header has a value.
             */
            fun saveResponse(data: ArrayList<Station>, headers: Headers?) {
                if (data.isNotEmpty()) {
                    stationsWithRoutes = data
                    stationDao?.deleteAll()
                    //Inserting into DB
                    stationDao?.insertAll(data)
                }
                headers?.let {
                    if (!it["ETag"].isNullOrEmpty())
                        tmaPreferences.setETagForCollection("station", it["ETag"]!!)
                }
            }

            /**
             * useCache turns off the network request, and refresh sends the literal "refresh" in
             * place of the stored station ETag.
             */
            override fun shouldFetch(): Boolean {
                return !useCache
            }

            @Suppress("UNCHECKED_CAST")
            override fun createCall() = tmaService.getFireStoreStations(
                if (refresh) "refresh" else tmaPreferences.getETagForCollection("station"),
                remoteConfig.defaultHeaderMap()
            ) as Flowable<Response<Any>>
        }.load(true)
    }

    /**
     * Load stations with correctly localized names. Updates [stationsWithRoutes] with the data
     * retrieved from the TMA service.
     */
    fun loadStations(
        tmaPreferences: TMAPreferences,
        liveTracker: SingleLiveEvent<Int>,
        refresh: Boolean = false,
        useCache: Boolean = false
    ) {
        disposables.add(
            fetchStations(tmaPreferences, refresh, useCache)
                .subscribeOn(schedulersFacade.io)
                .observeOn(schedulersFacade.ui)
                .subscribe(
                    ({ response: Resource<*> ->
                        when (response.status) {
                            // An error (a 304 included) carries the cached stations that
                            // saveCallResult has already processed.
                            Resource.Status.ERROR -> {
                                // Nothing left to process
                            }
                            else -> (response.data as ArrayList<Station>?)?.let { processStations(it) }
                        }
                        // Adds one to the Int counter passed in, on success and error alike; a
                        // null value counts as 0.
                        liveTracker.value = (liveTracker.value ?: 0) + 1
                    }), { throwable ->
                        liveTracker.value = (liveTracker.value ?: 0) + 1
                        Log.d("STATIONLOADING", "Loading stations error " + throwable.localizedMessage)
                    }
                )
        )
    }

    /**
     * A station named Alpha with code ALP gives "Alpha (ALP)". With suffix North and displayCode
     * XYZ it gives "Alpha, North (XYZ)". An unknown code is returned as given, and null becomes an
     * empty string.
     */
    fun getStationDisplayName(stationCode: String?, displayCode: String = ""): String {
        val station = stationsWithRoutes.find {
            it.code == stationCode
        }
        return station?.let {
            if (station.suffix.isNullOrEmpty()) "${station.name} (${displayCode.ifEmpty { station.code }})" else "${station.name}, ${station.suffix} (${displayCode.ifEmpty{ station.code } })"
        } ?: stationCode.orEmpty()
    }

    /**
     * Get static instance of Station object for stationCode if exists else return an empty Station object
    */
    fun findStation(stationCode: String?): Station {
        // A null code never matches, and a miss yields a new empty Station rather than null.
        stationsWithRoutes.forEach {
            if (stationCode != null && it.code == stationCode) {
                return it
            }
        }
        return Station()
    }

    /**
     * Get name of the station for stationCode, or an empty string if not found
     */
    fun getStationName(stationCode: String?): String {
        // Searches all stations, so it also finds routeless stations that the other lookups miss.
        return stations.find { it.code == stationCode }?.name.orEmpty()
    }

    fun getCityName(stationCode: String?): String {
        return findStation(stationCode).cityName
    }

    fun getStationLabel(stationCode: String?): String {
        // A null or unknown code gives an empty string.
        if (stationCode != null) {
            stationsWithRoutes.forEach {
                if (it.code == stationCode) {
                    return "${it.name} ($stationCode)"
                }
            }
        }
        return ""
    }

    /**
     * Get timezone info for stationCode if exists else return default timezone
     */
    fun getStationTimeZone(stationCode: String?): TimeZone {
        // A found code whose timeZoneId Java does not recognise yields GMT from
        // TimeZone.getTimeZone, not the device default.
        stationsWithRoutes.forEach {
            if (stationCode != null && it.code == stationCode) {
                return TimeZone.getTimeZone(it.timeZoneId)
            }
        }
        return TimeZone.getDefault()
    }

    /**
     * True both when no DAO was supplied and when the table is empty. It queries the database on
     * the calling thread.
     */
    fun isStationsEmpty(): Boolean {
        return stationDao?.all.isNullOrEmpty()
    }
}
