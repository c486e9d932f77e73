package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.station.Station

import java.util.ArrayList

/**
 * Room data access for station_table. Writes replace rows sharing a key; deleteAll empties it.
 */
@Dao
interface StationDao {

    /**
     * Blocking read of every station; empty list when none stored.
     */
    @get:Query("SELECT * FROM station_table")
    val all: List<Station>

    /**
     * Replaces a row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(station: Station)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<Station>)

    /**
     * Update an item in the database.
     *
     * @param station the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(station: Station)

    /**
     * Delete all Station.
     */
    @Query("DELETE FROM station_table")
    fun deleteAll()
}
