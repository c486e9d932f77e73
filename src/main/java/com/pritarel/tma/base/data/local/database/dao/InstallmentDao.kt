package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.installments.Installment

import java.util.ArrayList

/**
 * Room data access for installment_table. Writes replace rows with the same key; deleteAll empties
 * it.
 */
@Dao
interface InstallmentDao {

    /**
     * Blocking read of every installment; empty list when none stored.
     */
    @get:Query("SELECT * FROM installment_table")
    val all: List<Installment>

    /**
     * Replaces a row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(installment: Installment)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<Installment>)

    /**
     * Update an item in the database.
     *
     * @param installment the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(installment: Installment)

    /**
     * Delete all Installment.
     */
    @Query("DELETE FROM installment_table")
    fun deleteAll()
}
