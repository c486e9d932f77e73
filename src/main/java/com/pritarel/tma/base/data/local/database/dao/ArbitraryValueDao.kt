package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.arbitraryValue.ArbitraryValue

import java.util.ArrayList

/**
 * Room data access for arbitrary_value_table, with a read, replacing inserts and updates, and a
 * full clear.
 */
@Dao
interface ArbitraryValueDao {


    /**
     * Blocking read of every row; an empty table gives an empty list.
     */
    @get:Query("SELECT * FROM arbitrary_value_table")
    val all: List<ArbitraryValue>

    /**
     * The conflict strategy value 1 is OnConflictStrategy.REPLACE, so this behaves like the other
     * inserts.
     */
    @Insert(onConflict = 1)
    fun insert(arbitraryValue: ArbitraryValue)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<ArbitraryValue>)

    /**
     * Update an item in the database.
     *
     * @param arbitraryValue the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(arbitraryValue: ArbitraryValue)

    /**
     * Delete all ArbitraryValue.
     */
    @Query("DELETE FROM arbitrary_value_table")
    fun deleteAll()
}
