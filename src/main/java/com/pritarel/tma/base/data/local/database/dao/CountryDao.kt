package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.country.Country

import java.util.ArrayList

/**
 * Room data access for country_table. Inserts and updates replace rows with the same primary key;
 * deleteAll empties the table.
 */
@Dao
interface CountryDao {


    /**
     * Blocking read of every country; an empty table gives an empty list.
     */
    @get:Query("SELECT * FROM country_table")
    val all: List<Country>

    /**
     * Insert an item in the database. If the item already exists, replace it.
     *
     * @param country the item to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(country: Country)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<Country>)

    /**
     * Update an item in the database.
     *
     * @param country the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(country: Country)

    /**
     * Delete all Country.
     */
    @Query("DELETE FROM country_table")
    fun deleteAll()
}
