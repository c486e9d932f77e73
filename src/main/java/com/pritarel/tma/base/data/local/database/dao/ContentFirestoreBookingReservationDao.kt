package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.content.ContentFirestoreBookingReservation

import java.util.ArrayList

/**
 * Room data access for content_booking_reservations_table. Inserts and updates replace a row that
 * has the same primary key, and deleteAll empties the table.
 */
@Dao
interface ContentFirestoreBookingReservationDao {


    /**
     * Blocking read of every row; an empty table gives an empty list.
     */
    @get:Query("SELECT * FROM content_booking_reservations_table")
    val all: List<ContentFirestoreBookingReservation>

    /**
     * A row with an equal primary key is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(reservation: ContentFirestoreBookingReservation)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<ContentFirestoreBookingReservation>)

    /**
     * Update an item in the database.
     *
     * @param reservation the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(reservation: ContentFirestoreBookingReservation)

    /**
     * Delete all ContentFirestoreBookingReservation.
     */
    @Query("DELETE FROM content_booking_reservations_table")
    fun deleteAll()
}
