package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.content.FeeFirestore

import java.util.ArrayList

/**
 * Room data access for FeeFirestore rows in fee_table. Writes replace rows sharing a key.
 */
@Dao
interface FeeDao {

    /**
     * Blocking read of every fee; empty list when none stored.
     */
    @get:Query("SELECT * FROM fee_table")
    val all: List<FeeFirestore>

    /**
     * Replaces a row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(fee: FeeFirestore)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<FeeFirestore>)

    /**
     * Update an item in the database.
     *
     * @param fee the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(fee: FeeFirestore)

    /**
     * Delete all FeeFirestore.
     */
    @Query("DELETE FROM fee_table")
    fun deleteAll()
}
