package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.booking.Booking

import java.util.ArrayList

/**
 * Room data access for booking_table, keyed by id, with clears by reference or user.
 */
@Dao
interface BookingDao {

    /**
     * Rows matching id: 0 when absent.
     */
    @Query("SELECT COUNT(*) FROM booking_table WHERE id=:id")
    fun exist(id: String): Int

    /**
     * Blocking read of every booking; empty table gives an empty list.
     */
    @get:Query("SELECT * FROM booking_table")
    val all: List<Booking>

    /**
     * Declared non-null, so call only after exist reports a row for this id.
     */
    @Query("SELECT * FROM booking_table WHERE id=:id")
    fun findById(id: String): Booking

    /**
     * The id argument is compared with userId, returning every booking of that user.
     */
    @Query("SELECT * FROM booking_table WHERE userId=:id")
    fun getAllById(id: String): List<Booking>

    /**
     * Insert an item in the database. If the item already exists, replace it.
     *
     * @param booking the item to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(booking: Booking)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<Booking>)

    /**
     * Update items in the database.
     *
     * @param items the items to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(items: ArrayList<Booking>)

    /**
     * Update an item in the database.
     *
     * @param booking the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(booking: Booking)

    /**
     * Delete an item by id.
     *
     * @param booking the item to be deleted
     */
    @Delete
    fun delete(booking: Booking)

    /**
     * Delete all Booking.
     */
    @Query("DELETE FROM booking_table")
    fun deleteAll()

    /**
     * Counts every booking row.
     */
    @Query("SELECT COUNT(*) FROM booking_table")
    fun count(): Int

    /**
     * Same query as getAllById; the result depends only on the userId passed in.
     */
    @Query("SELECT * FROM booking_table Where userId=:userId")
    fun getAnonymousBookings(userId: String): List<Booking>

    /**
     * Removes every booking with this reference, whatever its user.
     */
    @Query("DELETE from booking_table where reference=:reference")
    fun deleteByReference(reference: String)

    @Query("DELETE FROM booking_table Where userId=:userId")
    fun deleteByUserId(userId: String)
}
