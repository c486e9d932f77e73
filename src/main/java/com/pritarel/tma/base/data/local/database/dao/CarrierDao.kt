package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.content.Carrier

import java.util.ArrayList

import io.reactivex.Flowable

/**
 * Room data access for carrier_table, with both a blocking read and a change stream.
 */
@Dao
interface CarrierDao {

    /**
     * Rows with this id: 0 when the carrier is absent.
     */
    @Query("SELECT COUNT(*) FROM carrier_table WHERE id=:id")
    fun exist(id: String): Int

    /**
     * Room re-emits the full list whenever carrier_table changes.
     */
    @get:Query("SELECT * FROM carrier_table")
    val allCarriersObservable: Flowable<List<Carrier>>

    /**
     * Blocking read of all carriers; empty table gives an empty list.
     */
    @get:Query("SELECT * FROM carrier_table")
    val all: List<Carrier>

    /**
     * Insert an item in the database. If the item already exists, replace it.
     *
     * @param carrier the item to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(carrier: Carrier)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<Carrier>)

    /**
     * Update items in the database.
     *
     * @param items the items to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(items: ArrayList<Carrier>)

    /**
     * Update an item in the database.
     *
     * @param carrier the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(carrier: Carrier)

    /**
     * Delete an item by id.
     *
     * @param carrier the item to be deleted
     */
    @Delete
    fun delete(carrier: Carrier)

    /**
     * Delete all Carrier.
     */
    @Query("DELETE FROM carrier_table")
    fun deleteAll()

    /**
     * Counts every carrier row.
     */
    @Query("SELECT COUNT(*) FROM carrier_table")
    fun count(): Int
}
