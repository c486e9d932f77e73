/*
 * Room data access for Timatic validation results, where each row is tied to a booking reference,
 * a journey reference and a participant id. Queries return whole rows, distinct participant ids
 * with or without the rows whose result is 'NO', or a single row for one participant. Deletes
 * clear one booking or the whole table.
 */
package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.timatic.TimaticValidation

import java.util.ArrayList

@Dao
interface TimaticValidationDao {

    @Query("SELECT * FROM timatic_validation_table WHERE bookingReference = :reference")
    fun getAllForPnr(reference: String): List<TimaticValidation>

    /**
     * DISTINCT collapses a participant who has rows for several journeys into a single id.
     */
    @Query("SELECT DISTINCT participantId FROM timatic_validation_table WHERE bookingReference = :reference")
    fun getPaxIdsForPnr(reference: String): List<String>

    /**
     * A participant is listed if any of their rows has a result other than 'NO'. Rows with a null
     * result also fail the != test in SQL and are dropped.
     */
    @Query("SELECT DISTINCT participantId FROM timatic_validation_table WHERE bookingReference = :reference AND result != 'NO'")
    fun getPaxIdsForPnrExcludeNo(reference: String): List<String>

    /**
     * When a participant has several rows, ORDER BY id DESC returns the one with the highest id.
     * The result is null when no row matches.
     */
    @Query("SELECT * FROM timatic_validation_table WHERE bookingReference = :reference AND participantId = :paxId ORDER BY id DESC LIMIT 1")
    fun getPaxForPnr(reference: String, paxId: String): TimaticValidation?

    @Query("SELECT * FROM timatic_validation_table WHERE bookingReference = :reference AND journeyReference = :journey")
    fun getAllForReference(reference: String, journey: String): List<TimaticValidation>

    @Query("SELECT DISTINCT participantId FROM timatic_validation_table WHERE bookingReference = :reference AND journeyReference = :journey AND result != 'NO'")
    fun getPaxIdsForReferenceExcludeNo(reference: String, journey: String): List<String>

    @Query("SELECT DISTINCT participantId FROM timatic_validation_table WHERE bookingReference = :reference AND journeyReference = :journey")
    fun getPaxIdsForReference(reference: String, journey: String): List<String>

    /**
     * There is no ORDER BY here, so when duplicates exist, the row LIMIT 1 returns is whichever
     * one SQLite yields first.
     */
    @Query("SELECT * FROM timatic_validation_table WHERE bookingReference = :reference AND journeyReference = :journey AND participantId = :paxId LIMIT 1")
    fun getPaxForPnrRef(reference: String, journey: String, paxId: String): TimaticValidation?

    @Query("SELECT * FROM timatic_validation_table")
    fun getAll(): List<TimaticValidation>

    /**
     * Insert an item in the database. If the item already exists, replace it.
     *
     * @param validation the item to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(validation: TimaticValidation)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<TimaticValidation>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(items: ArrayList<TimaticValidation>)

    /**
     * Update an item in the database.
     *
     * @param validation the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(validation: TimaticValidation)

    /**
     * Delete an item by id.
     *
     * @param validation the item to be deleted
     */
    @Delete
    fun delete(validation: TimaticValidation)

    @Query("DELETE FROM timatic_validation_table")
    fun deleteAll()

    @Query(
        "SELECT EXISTS(SELECT 1 FROM timatic_validation_table " +
            "WHERE bookingReference = :pnr AND journeyReference = :reference " +
            "AND participantId = :paxId )"
    )
    /**
     * Here pnr binds bookingReference and reference binds journeyReference, unlike the other
     * queries, where reference means the booking reference. EXISTS yields 0 or 1, which is read as
     * a Boolean.
     */
    fun validationExists(pnr: String, reference: String, paxId: String): Boolean

    /**
     * Removes the rows for every journey and participant under one booking reference.
     */
    @Query("DELETE FROM timatic_validation_table WHERE bookingReference = :pnr")
    fun deleteForPnr(pnr: String)
}
