package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.ssr.SSRGroup

import java.util.ArrayList

/**
 * Room data access for ssr_group_table. Writes replace rows sharing a key; deleteAll empties it.
 */
@Dao
interface SSRGroupDao {

    /**
     * Blocking read of every group; empty list when none stored.
     */
    @get:Query("SELECT * FROM ssr_group_table")
    val all: List<SSRGroup>

    /**
     * Replaces a row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(group: SSRGroup)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<SSRGroup>)

    /**
     * Update an item in the database.
     *
     * @param group the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(group: SSRGroup)

    /**
     * Delete all SSRGroup.
     */
    @Query("DELETE FROM ssr_group_table")
    fun deleteAll()
}
