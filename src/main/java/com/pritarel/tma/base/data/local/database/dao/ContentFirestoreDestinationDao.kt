package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.content.ContentFirestoreDestination

import java.util.ArrayList

/**
 * Room data access for ContentFirestoreDestination rows in community_destination_table. Writes
 * replace rows sharing a primary key.
 */
@Dao
interface ContentFirestoreDestinationDao {


    /**
     * Blocking read of every destination; an empty table gives an empty list.
     */
    @get:Query("SELECT * FROM community_destination_table")
    val all: List<ContentFirestoreDestination>

    /**
     * A row with an equal primary key is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(destination: ContentFirestoreDestination)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<ContentFirestoreDestination>)

    /**
     * Update an item in the database.
     *
     * @param destination the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(destination: ContentFirestoreDestination)

    /**
     * Delete all ContentFirestoreDestination.
     */
    @Query("DELETE FROM community_destination_table")
    fun deleteAll()
}
