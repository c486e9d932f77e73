package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.ssr.SSRFireStore

import java.util.ArrayList

/**
 * Room data access for SSRFireStore rows in ssr_table. Writes replace rows sharing a key.
 */
@Dao
interface SSRDao {

    /**
     * Blocking read of every row; empty list when none stored.
     */
    @get:Query("SELECT * FROM ssr_table")
    val all: List<SSRFireStore>

    /**
     * Replaces a row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(ssr: SSRFireStore)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<SSRFireStore>)

    /**
     * Update an item in the database.
     *
     * @param ssr the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(ssr: SSRFireStore)

    /**
     * Delete all SSRFireStore.
     */
    @Query("DELETE FROM ssr_table")
    fun deleteAll()
}
