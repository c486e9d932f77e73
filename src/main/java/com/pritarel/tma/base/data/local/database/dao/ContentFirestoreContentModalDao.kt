package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.content.ContentFirestoreContentModal

import java.util.ArrayList

/**
 * Room data access for ContentFirestoreContentModal rows, stored in community_community_table.
 * Inserts and updates replace rows with the same key.
 */
@Dao
interface ContentFirestoreContentModalDao {


    /**
     * Blocking read of every row; empty table gives an empty list.
     */
    @get:Query("SELECT * FROM community_community_table")
    val all: List<ContentFirestoreContentModal>

    /**
     * A row with an equal primary key is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(contentModal: ContentFirestoreContentModal)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<ContentFirestoreContentModal>)

    /**
     * Update an item in the database.
     *
     * @param contentModal the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(contentModal: ContentFirestoreContentModal)

    /**
     * Delete all ContentFirestoreContentModal.
     */
    @Query("DELETE FROM community_community_table")
    fun deleteAll()
}
