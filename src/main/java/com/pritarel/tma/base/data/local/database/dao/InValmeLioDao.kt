package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.content.InValmeLio

import java.util.ArrayList

/**
 * Room data access for inflight_menu_table. Writes replace rows with the same key; deleteAll
 * empties it.
 */
@Dao
interface InValmeLioDao {

    /**
     * Blocking read of every menu row; empty list when none stored.
     */
    @get:Query("SELECT * FROM inflight_menu_table")
    val all: List<InValmeLio>

    /**
     * Replaces a row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(menu: InValmeLio)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<InValmeLio>)

    /**
     * Update an item in the database.
     *
     * @param menu the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(menu: InValmeLio)

    /**
     * Delete all InValmeLio.
     */
    @Query("DELETE FROM inflight_menu_table")
    fun deleteAll()
}
