package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.flight.SearchFlightForm
import com.pritarel.tma.base.models.flight.Ticket

import java.util.ArrayList
import java.util.Date

import io.reactivex.Flowable

/**
 * Room data access for saved flight searches in searchflight_table, including trimming old rows
 * and removing routes.
 */
@Dao
interface SearchFlightFormDao {

    /**
     * The date list and ticket are compared as whatever values their type converters store, so
     * matching needs identical converted values; the result may exceed 1 despite LIMIT.
     */
    @Query("SELECT COUNT(*) FROM searchflight_table WHERE origin = :origin AND destination = :destination AND dates = :dates AND travelClass = :travelClass AND ticket = :ticket LIMIT 1")
    fun existSearchFlight(origin: String, destination: String, dates: List<Date>, travelClass: String, ticket: Ticket): Int

    /**
     * There is no ORDER BY, so these are the first three rows SQLite returns, not necessarily the
     * newest.
     */
    @get:Query("SELECT * FROM searchflight_table LIMIT 3")
    val lastThree: List<SearchFlightForm>

    /**
     * Same three-row query as a stream that Room re-emits whenever the table changes.
     */
    @get:Query("SELECT * FROM searchflight_table LIMIT 3")
    val lastThreeObservable: Flowable<List<SearchFlightForm>>

    /**
     * Blocking read of every saved search; empty list when none stored.
     */
    @get:Query("SELECT * FROM searchflight_table")
    val all: List<SearchFlightForm>

    /**
     * Insert an item in the database. If the item already exists, replace it.
     *
     * @param searchFlightForm the item to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(searchFlightForm: SearchFlightForm)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<SearchFlightForm>)

    /**
     * Update an item in the database.
     *
     * @param searchFlightForm the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(searchFlightForm: SearchFlightForm)

    /**
     * Delete an item by id.
     *
     * @param searchFlightForm the item to be deleted
     */
    @Delete
    fun delete(searchFlightForm: SearchFlightForm)

    /**
     * Delete all SearchFlightForms
     */
    @Query("DELETE FROM searchflight_table")
    fun deleteAll()

    /**
     * Counts every saved search row.
     */
    @Query("SELECT COUNT(*) FROM searchflight_table")
    fun count(): Int

    /**
     * Deletes by primary key without needing the full entity; no match deletes nothing.
     */
    @Query("DELETE FROM searchflight_table WHERE id = :id")
    fun delete(id: Int)

    /**
     * Removes up to rowCount rows picked by the unordered subquery; 0 removes none, and a count
     * above the table size empties it.
     */
    @Query("DELETE FROM searchflight_table WHERE id IN(SELECT id FROM searchflight_table LIMIT :rowCount)")
    fun deleteRows(rowCount: Int)

    /**
     * Removes every saved search for this origin and destination, whatever dates or class.
     */
    @Query("DELETE FROM searchflight_table WHERE origin = :origin AND destination = :destination")
    fun deleteRoute(origin: String, destination: String)
}
