package com.pritarel.tma.base.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.pritarel.tma.base.models.content.ContentFirestoreFaq

import java.util.ArrayList

/**
 * Room data access for faq_table. Inserts and updates replace rows with the same key; deleteAll
 * empties it.
 */
@Dao
interface ContentFirestoreFaqDao {


    /**
     * Blocking read of every row; empty list when none stored.
     */
    @get:Query("SELECT * FROM faq_table")
    val all: List<ContentFirestoreFaq>

    /**
     * Replaces a row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(faq: ContentFirestoreFaq)

    /**
     * Insert items in the database. If an item already exists, replace it.
     *
     * @param items the items to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<ContentFirestoreFaq>)

    /**
     * Update an item in the database.
     *
     * @param faq the item to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(faq: ContentFirestoreFaq)

    /**
     * Delete all ContentFirestoreFaq.
     */
    @Query("DELETE FROM faq_table")
    fun deleteAll()
}
