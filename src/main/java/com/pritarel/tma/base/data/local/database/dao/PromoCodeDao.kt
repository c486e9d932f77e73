package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.promocodes.PromoCode

import java.util.ArrayList

/**
 * Room data access for promocodes_table. Writes replace rows with the same key; deleteAll empties
 * it.
 */
@Dao
interface PromoCodeDao {

    /**
     * Blocking read of every row; empty list when none stored.
     */
    @get:Query("SELECT * FROM promocodes_table")
    val all: List<PromoCode>

    /**
     * Replaces a row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(promoCode: PromoCode)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<PromoCode>)

    /**
     * Update an item in the database.
     *
     * @param promoCode the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(promoCode: PromoCode)

    /**
     * Delete all PromoCode.
     */
    @Query("DELETE FROM promocodes_table")
    fun deleteAll()
}
