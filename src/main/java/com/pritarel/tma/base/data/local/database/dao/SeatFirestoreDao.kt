package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.seats.SeatFirestore

import java.util.ArrayList

/**
 * Room data access for SeatFirestore rows in seat_table. Writes replace rows sharing a key.
 */
@Dao
interface SeatFirestoreDao {

    /**
     * Blocking read of every seat; empty list when none stored.
     */
    @get:Query("SELECT * FROM seat_table")
    val all: List<SeatFirestore>

    /**
     * Replaces a row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(seat: SeatFirestore)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<SeatFirestore>)

    /**
     * Update an item in the database.
     *
     * @param seat the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(seat: SeatFirestore)

    /**
     * Delete all SeatFirestore.
     */
    @Query("DELETE FROM seat_table")
    fun deleteAll()
}
