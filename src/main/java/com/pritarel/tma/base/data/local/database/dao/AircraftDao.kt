package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.content.Aircraft

import java.util.ArrayList

import io.reactivex.Observable

/**
 * Room data access for aircraft_table. Writes replace rows that share a primary key, so
 * re-inserting a fetched list refreshes it without duplicates.
 */
@Dao
interface AircraftDao {

    /**
     * Returns the number of rows with this id: 0 when absent, otherwise 1 if id is the primary
     * key.
     */
    @Query("SELECT COUNT(*) FROM aircraft_table WHERE id=:id")
    fun exist(id: String): Int

    /**
     * Room re-queries this stream whenever aircraft_table changes, so observers see every insert,
     * update and delete.
     */
    @get:Query("SELECT * FROM aircraft_table")
    val allAircraftObservable: Observable<List<Aircraft>>

    /**
     * Blocking read of the whole table; an empty table gives an empty list.
     */
    @get:Query("SELECT * FROM aircraft_table")
    val all: List<Aircraft>

    /**
     * Declared non-null, so calling it for an id that has no row is not something callers should
     * rely on; check exist first.
     */
    @Query("SELECT * FROM aircraft_table WHERE id=:id")
    fun findById(id: String): Aircraft

    /**
     * Insert an item in the database. If the item already exists, replace it.
     *
     * @param aircraft the item to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(aircraft: Aircraft)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<Aircraft>)

    /**
     * Update items in the database.
     *
     * @param items the items to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(items: ArrayList<Aircraft>)

    /**
     * Update an item in the database.
     *
     * @param aircraft the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(aircraft: Aircraft)

    /**
     * Delete an item by id.
     *
     * @param aircraft the item to be deleted
     */
    @Delete
    fun delete(aircraft: Aircraft)

    /**
     * Delete all Aircraft.
     */
    @Query("DELETE FROM aircraft_table")
    fun deleteAll()

    /**
     * Counts every row in the table.
     */
    @Query("SELECT COUNT(*) FROM aircraft_table")
    fun count(): Int
}
