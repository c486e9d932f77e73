/*
 * Room data access for BookingCard rows, looked up by reference, by userId, or by reference
 * together with journey. Inserts and updates resolve primary-key conflicts by replacing the stored
 * row.
 */
package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.booking.BookingCard
import com.pritarel.tma.base.models.booking.BookingCardJourney

import java.util.ArrayList

/**
 * Reads and deletes run against BookingCard, but counts and the anonymous-bookings query run
 * against booking_table, so those apply to whatever table the names resolve to.
 */
@Dao
interface BookingCardDao {

    /**
     * Returns how many rows carry this reference, so callers should test for a value above zero
     * rather than for equality with one.
     */
    @Query("SELECT COUNT(*) FROM BookingCard WHERE reference=:id")
    fun exist(id: String): Int

    /**
     * Matches on the reference column, not an id column. If several rows share a reference, Room
     * maps only the first row the query returns.
     */
    @Query("SELECT * FROM BookingCard WHERE reference=:id")
    fun findById(id: String): BookingCard

    @Query("SELECT * FROM BookingCard")
    fun getAll(): List<BookingCard>

    @Query("SELECT * FROM BookingCard WHERE userId=:id")
    fun getAllById(id: String): List<BookingCard>

    @Query("SELECT * FROM BookingCard WHERE reference=:reference")
    fun getAllByReference(reference: String): List<BookingCard>

    /**
     * REPLACE deletes any stored row with the same primary key and then inserts this one in its
     * place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bookingCard: BookingCard)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<BookingCard>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(items: ArrayList<BookingCard>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(booking: BookingCard)

    @Delete
    fun delete(booking: BookingCard)

    @Query("DELETE FROM BookingCard")
    fun deleteAll()

    @Query("SELECT COUNT(*) FROM booking_table")
    fun count(): Int

    @Query("SELECT * FROM booking_table Where userId=:userId")
    fun getAnonymousBookings(userId: String): List<BookingCard>

    @Query("DELETE from BookingCard where reference=:reference")
    fun deleteByReference(reference: String)

    /**
     * Removes only the row for one journey of a booking and leaves other journeys under the same
     * reference in place.
     */
    @Query("DELETE from BookingCard where reference=:reference and journey=:journey")
    fun deleteByReferenceAndJourney(reference: String, journey: BookingCardJourney)

    @Query("DELETE FROM BookingCard Where userId=:userId")
    fun deleteByUserId(userId: String)

    @Query("SELECT COUNT(*) FROM booking_table WHERE reference=:reference And journey=:journey")
    fun existJourney(reference: String, journey: BookingCardJourney): Int
}
