package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.content.ContentFirestore

import java.util.ArrayList

/**
 * Room data access for content_table. Inserts and updates replace rows with the same key;
 * deleteAll empties it.
 */
@Dao
interface ContentFirestoreDao {


    /**
     * Blocking read of every row; empty list when none stored.
     */
    @get:Query("SELECT * FROM content_table")
    val all: List<ContentFirestore>

    /**
     * Replaces a row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(content: ContentFirestore)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<ContentFirestore>)

    /**
     * Update an item in the database.
     *
     * @param content the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(content: ContentFirestore)

    /**
     * Delete all ContentFirestore.
     */
    @Query("DELETE FROM content_table")
    fun deleteAll()
}
