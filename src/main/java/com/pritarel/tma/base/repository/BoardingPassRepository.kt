/*
 * Builds boarding pass requests from a booking and stores the returned passes under the booking
 * reference. fetchBoardingPasses picks one journey and fetchAllBoardingPasses takes every journey.
 * Both keep the segments whose reference matches a segmentInfo entry with at least one checked-in
 * passenger. Each then wraps the request in a NetworkBoundResource: createCall posts those
 * segments with the passenger numbers, saveResponseHeaders upserts the answer into the DAO, and
 * loadFromDb reads every pass stored for the booking. The fetch flag decides whether the network
 * is called at all.
 */
package com.pritarel.tma.base.repository

import app.network3.NetworkBoundResource
import com.pritarel.tma.base.data.local.database.dao.BoardingPassDao
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.boardingpass.BoardingPass
import com.pritarel.tma.base.models.boardingpass.BoardingPassRequest
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.flight.PassengerInfo
import com.pritarel.Segment
import io.reactivex.Flowable
import com.pritarel.Passenger
import retrofit2.Response
import okhttp3.Headers
import java.util.Locale

class BoardingPassRepository(
    private val tmaService: TMAService, private val boardingPassDao: BoardingPassDao,
    private val sharedPreferencesHelper: PreferencesHelper, private val remoteConfig: RemoteConfig
) {

    /**
     * A journeyIndex of -1 means the first journey. An index out of range, such as 5 with two
     * journeys, gives a null journey, so the request goes out with no segments.
     */
    fun fetchBoardingPasses(
        booking: Booking,
        passengers: List<PassengerInfo>,
        journeyIndex: Int,
        fetch: Boolean
    ): Flowable<Resource<ArrayList<BoardingPass>>> {

        val segments = ArrayList<Segment>()


        val journey = if (journeyIndex == -1) {
            booking.journeys.firstOrNull()
        } else {
            booking.journeys.getOrNull(journeyIndex)
        }

        // A segment is added once per matching segmentInfo entry, so two checked-in entries with
        // the same segmentRef put that segment in the list twice.
        for (segment in journey?.segments.orEmpty()) {
            for (segInfo in booking.segmentInfo) {
                // An entry where nobody has checked in adds nothing, even when its segmentRef
                // matches.
                if (segInfo.passengers.any { it.checkedIn }) {
                    if (segment.reference == segInfo.segmentRef) {
                        segments.add(segment)
                    }
                }
            }
        }

        return object :
            NetworkBoundResource<ArrayList<BoardingPass>>(remoteConfig) {
            override fun shouldFetch(): Boolean {
                return fetch
            }

            override fun saveResponseHeaders(data: ArrayList<BoardingPass>, headers: Headers) {
                for (boardingPass in data) {
                    // A null journeyReference is stored as an empty string, so saved rows never
                    // hold null in that field from this path.
                    if (boardingPass.journeyReference == null) {
                        boardingPass.journeyReference = ""
                    }

                    // Upsert keyed on reference plus barcode: an existing match is updated,
                    // otherwise the pass is inserted. Stored passes missing from the answer are
                    // kept.
                    if (boardingPassDao.exist(
                            boardingPass.reference,
                            boardingPass.barcodeData
                        ) > 0
                    ) {
                        boardingPassDao.update(boardingPass)
                    } else {
                        boardingPassDao.insert(boardingPass)
                    }
                }
            }

            override fun loadFromDb(): ArrayList<BoardingPass> {
                // Reads by booking reference only, so the result can include passes for other
                // journeys saved by earlier calls.
                return findBoardingPassesByReference(booking.reference)
            }

            override fun createCall(): Flowable<Response<ArrayList<BoardingPass>>> {

                val request = BoardingPassRequest(
                    booking.reference, segments, passengers.map { Passenger(passengerNumber = it.passengerNumber) }, if (Locale.getDefault()
                            .language == "EN"
                    ) "EN" else "EN"
                )

                return tmaService.getBoardingPass(
                    request = request,
                    headers = remoteConfig.defaultHeaderMap()
                )
            }
        }.load(true)
    }

    /**
     * Same flow as fetchBoardingPasses but over every journey of the booking; with fetch false
     * only stored passes are returned.
     */
    fun fetchAllBoardingPasses(
        booking: Booking,
        passengers: List<PassengerInfo>, fetch: Boolean
    ): Flowable<Resource<ArrayList<BoardingPass>>> {

        val segments = ArrayList<Segment>()

        for (journey in booking.journeys) {
            for (segment in journey.segments) {
                for (segInfo in booking.segmentInfo) {
                    if (segInfo.passengers.any { it.checkedIn }) {
                        if (segment.reference == segInfo.segmentRef) {
                            segments.add(segment)
                        }
                    }
                }
            }
        }

        return object :
            NetworkBoundResource<ArrayList<BoardingPass>>(remoteConfig) {
            override fun shouldFetch(): Boolean {
                return fetch
            }

            override fun saveResponseHeaders(data: ArrayList<BoardingPass>, headers: Headers) {

                // Replace every stored pass of this booking with the fresh ones; an empty answer
                // keeps the stored ones, which retrieveBoardingPass then shows
                if (data.isNotEmpty()) boardingPassDao.deleteWithReference(booking.reference)

                for (boardingPass in data) {
                    if (boardingPass.journeyReference == null) {
                        boardingPass.journeyReference = ""
                    }

                    // After the delete, the exist check still matters when the answer repeats a
                    // reference and barcode pair: the first copy is inserted and the second
                    // updates it.
                    if (boardingPassDao.exist(
                            boardingPass.reference,
                            boardingPass.barcodeData
                        ) > 0
                    ) {
                        boardingPassDao.update(boardingPass)
                    } else {
                        boardingPassDao.insert(boardingPass)
                    }
                }
            }

            override fun loadFromDb(): ArrayList<BoardingPass> {
                return findBoardingPassesByReference(booking.reference)
            }

            override fun createCall(): Flowable<Response<ArrayList<BoardingPass>>> {

                val request = BoardingPassRequest(
                    booking.reference, segments, passengers.map { Passenger(passengerNumber = it.passengerNumber) }, if (Locale.getDefault()
                            .language == "EN"
                    ) "EN" else "EN"
                )

                return tmaService.getBoardingPass(
                    request = request,
                    headers = remoteConfig.defaultHeaderMap()
                )
            }
        }.load(true)
    }

    /**
     * Copies the DAO rows into a new ArrayList, which is empty when none match the reference.
     */
    fun findBoardingPassesByReference(reference: String): ArrayList<BoardingPass> {
        return ArrayList<BoardingPass>().apply {
            addAll(boardingPassDao.findById(reference))
        }
    }
}
