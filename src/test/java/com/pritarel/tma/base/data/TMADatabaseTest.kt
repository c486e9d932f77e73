package com.pritarel.tma.base.data

import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.database.migrations.DatabaseMigrations
import org.robolectric.RuntimeEnvironment
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.booking.BookingCard
import com.pritarel.tma.base.models.booking.BookingCardButtons
import com.pritarel.tma.base.models.booking.BookingCardJourney
import com.pritarel.tma.base.models.flight.SearchFlightForm
import com.pritarel.tma.base.models.seats.SeatDetail
import com.pritarel.tma.base.models.seats.SeatsForSegment
import com.pritarel.tma.base.models.station.Coordinate
import com.pritarel.tma.base.models.station.Route
import com.pritarel.tma.base.models.station.Station
import com.welrarex.android.data.local.database.TMADatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The cache the jobs read offline: schema 17 as TMADatabase_Impl creates it, through the DAOs. */
@RunWith(RobolectricTestRunner::class)
class TMADatabaseTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), TMADatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun stationsKeepTheirRoutesAndAreReplacedByCode() {
        val dao = db.stationDao()
        dao.insertAll(arrayListOf(
            Station(code = "MEX", cityName = "Mexico City", coordinate = Coordinate(-99.07, 19.43), routes = listOf(Route("CUN"), Route("GDL"))),
            Station(code = "CUN", cityName = "Cancun")))
        dao.insert(Station(code = "CUN", cityName = "Cancún", routes = listOf(Route("MEX"))))

        val byCode = dao.all.associateBy { it.code }
        assertEquals(2, byCode.size)
        assertEquals(listOf("CUN", "GDL"), byCode.getValue("MEX").routes.map { it.code })
        assertEquals(19.43, byCode.getValue("MEX").coordinate.latitude, 0.0)
        assertEquals("Cancún", byCode.getValue("CUN").cityName)
        dao.deleteAll()
        assertEquals(0, dao.all.size)
    }

    @Test
    fun bookingsAreFoundByReferenceAndUserAndDeletedByReference() {
        val dao = db.bookingDao()
        dao.insert(Booking(reference = "ABC123", userId = "U1000", status = "Confirmed"))
        dao.insert(Booking(reference = "XYZ789", userId = "U1000"))
        dao.insert(Booking(reference = "QQQ111", userId = ""))

        assertEquals("Confirmed", dao.findById("ABC123").status)
        assertEquals(setOf("ABC123", "XYZ789"), dao.getAllById("U1000").map { it.reference }.toSet())
        dao.deleteByReference("ABC123")
        assertEquals(0, dao.exist("ABC123"))
        assertEquals(2, dao.count())
    }

    @Test
    fun aBookingCardKeepsItsSeats() {
        val dao = db.bookingCardDao()
        dao.insert(BookingCard(reference = "ABC123", name = "Ana", journey = BookingCardJourney("1", "J1", emptyList()),
            bookingCardButtons = BookingCardButtons(false, false, false, false, false), checkedIn = false,
            checkedInEndDate = "", checkedInStartDate = "", departed = false, departureTerminal = null, bookingName = null,
            seats = arrayListOf(SeatsForSegment("S1", mutableListOf(SeatDetail("12A", "Y", 0))))))

        assertEquals(listOf("12A"), dao.findById("ABC123").seats!!.flatMap { it.seatDetails }.map { it.seatDesignator })
    }

    @Test
    fun searchHistoryKeepsItsOrderAndDropsARoute() {
        val dao = db.searchFlightFormDao()
        dao.insert(SearchFlightForm(origin = "MEX", destination = "CUN", selectedDates = mutableListOf(Date())))
        dao.insert(SearchFlightForm(origin = "GDL", destination = "LAX", selectedDates = mutableListOf(Date())))

        assertEquals(listOf("MEX", "GDL"), dao.lastThree.map { it.origin })
        dao.deleteRoute("GDL", "LAX")
        assertEquals(1, dao.count())
    }

    @Test
    fun theUpgradeFrom13KeepsTheStoredContent() {
        val v13 = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
                .callback(object : SupportSQLiteOpenHelper.Callback(13) {
                    override fun onCreate(db: SupportSQLiteDatabase) {}
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                }).build()
        ).writableDatabase
        // The tables that the 13 to 14 step rebuilds or alters, with the columns it reads.
        listOf(
            "Booking (reference)", "Profile (id)", "BookingCard (reference)", "Station (code)",
            "BoardingPass (reference, flightInfo, barcodeAllowed, productClass, boardingPassTime, passenger, boardingPriority, journeyReference, barcodeData, segmentationInfo, status)",
            "SSRGroup (identifier, image, fallBackName, domesticOrder, subtitle, name, domesticName, subGroups, id, `order`)",
            "BookingClass (benefitsHeaders, code, baggage, active, fares, ssrs, subtitle, name, domesticName, codeShareFares, domesticFares, fallbackName, id)"
        ).forEach { v13.execSQL("CREATE TABLE $it") }
        val content = listOf("Promotion", "ContentModal", "Faq", "Destination", "BookingReservation")
        content.forEach {
            v13.execSQL("CREATE TABLE ContentFirestore$it (id TEXT NOT NULL, code TEXT NOT NULL, language TEXT NOT NULL, type TEXT NOT NULL, endDate TEXT, startDate TEXT, travelStart TEXT, travelEnd TEXT, html TEXT NOT NULL, images TEXT NOT NULL, promoCode TEXT, title TEXT NOT NULL, summary TEXT, deepLink TEXT, deepLinkText TEXT, bannerType TEXT, PRIMARY KEY(id))")
            v13.execSQL("INSERT INTO ContentFirestore$it (id, code, language, type, html, images, title) VALUES ('1', 'SALE', 'en', 'banner', '<p>Spring sale</p>', '[]', 'Spring sale')")
        }

        DatabaseMigrations.migration13To14.migrate(v13)

        val html = content.associateWith {
            v13.query("SELECT html FROM ContentFirestore$it").use { row -> if (row.moveToFirst()) row.getString(0) else null }
        }
        assertEquals(content.associateWith { "<p>Spring sale</p>" }, html)
        v13.close()
    }
}
