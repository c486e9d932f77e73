package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.insurance.Insurance

import java.util.ArrayList

/**
 * Room data access for insurance_table. Writes replace rows with the same key; deleteAll empties
 * it.
 */
@Dao
interface InsuranceDao {

    /**
     * Blocking read of every row; empty list when none stored.
     */
    @get:Query("SELECT * FROM insurance_table")
    val all: List<Insurance>

    /**
     * Replaces a row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(insurance: Insurance)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<Insurance>)

    /**
     * Update an item in the database.
     *
     * @param insurance the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(insurance: Insurance)

    /**
     * Delete all Insurance.
     */
    @Query("DELETE FROM insurance_table")
    fun deleteAll()
}
