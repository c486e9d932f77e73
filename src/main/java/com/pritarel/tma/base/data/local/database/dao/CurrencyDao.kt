package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.currencies.Currency

import java.util.ArrayList

/**
 * Room data access for currencies_table. Writes replace rows with the same key; deleteAll empties
 * it.
 */
@Dao
interface CurrencyDao {

    /**
     * Blocking read of every currency; empty list when none stored.
     */
    @get:Query("SELECT * FROM currencies_table")
    val all: List<Currency>

    /**
     * Replaces a row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(currency: Currency)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<Currency>)

    /**
     * Update an item in the database.
     *
     * @param currency the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(currency: Currency)

    /**
     * Delete all Currency.
     */
    @Query("DELETE FROM currencies_table")
    fun deleteAll()
}
