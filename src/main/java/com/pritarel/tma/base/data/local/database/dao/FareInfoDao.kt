package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.content.FareInfo

import java.util.ArrayList

/**
 * Room data access for fare_info_table. Writes replace rows with the same key; deleteAll empties
 * it.
 */
@Dao
interface FareInfoDao {

    /**
     * Blocking read of every row; empty list when none stored.
     */
    @get:Query("SELECT * FROM fare_info_table")
    val all: List<FareInfo>

    /**
     * Replaces a row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(fareInfo: FareInfo)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<FareInfo>)

    /**
     * Update an item in the database.
     *
     * @param fareInfo the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(fareInfo: FareInfo)

    /**
     * Delete all FareInfo.
     */
    @Query("DELETE FROM fare_info_table")
    fun deleteAll()
}
